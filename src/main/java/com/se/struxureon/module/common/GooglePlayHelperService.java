package com.se.struxureon.module.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.se.struxureon.R;
import com.se.struxureon.helpers.views.DialogHelper;

public class GooglePlayHelperService
{
    /**
     * Checks availability of Google Play without leading the user anywhere.
     *
     * @return True when Google Play is available, else false.
     */
    public boolean checkGooglePlayAvailability( Context context )
    {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable( context ) == ConnectionResult.SUCCESS;
    }

    /**
     * The flag belongs to the instance. CommonModule creates a new instance per injection, so each
     * injected instance may show its own dialog.
     */
    private boolean haveSeenDialog = false; // Only the first problem found shows a dialog.

    /**
     * Checks availability of Google Play from an Activity. Will give the user an
     * opportunity to update GMS.
     *
     * @return Returns true, when GMS is available or may be updated by the user. When it returns false
     * we do not expect GMS is available, and the user may be shown an error.
     */
    public boolean checkGooglePlayAvailability( final Activity activity )
    {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable( activity );
        if ( result == ConnectionResult.SUCCESS )
            return true;

        if ( googleAPI.isUserResolvableError( result ) )
        {
            // A GMS that is outdated or updating still counts as usable. The user is only offered
            // the Play Store page, and true is returned.
            if ( result == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED || result == ConnectionResult.SERVICE_UPDATING )
            {
                if ( ! haveSeenDialog )
                {
                    haveSeenDialog = true;

                    // Yes opens the Play Store page. No has no listener and only closes the
                    // dialog.
                    DialogHelper.createDialogWithYesNo( activity, R.string.outdated_gms, R.string.outdated_gms_message,
                            (dialog, which) -> showActivityForMarked( activity ),
                            null ).show();
                }

                return true;
            }
            else
            {
                // Other user-resolvable errors show a generic error once, then fall through to
                // false.
                if ( !haveSeenDialog )
                {
                    haveSeenDialog = true;

                    DialogHelper.createDialogWithOk( activity, R.string.generic_error_title, R.string.missing_play_service_error ).show();
                }
            }
        }

        // Errors that are not user-resolvable return false without any dialog.
        return false;
    }

    /**
     * Opens the Play Store details page of Google Play services.
     */
    private void showActivityForMarked( Activity activity )
    {
        String marketPackageURI = "market://details?id=com.google.android.gms";
        try
        {
            activity.startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( marketPackageURI ) ) );
        }
        catch ( ActivityNotFoundException e )
        {
            activity.startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( "https://play.google.com/store/apps/details?id=com.google.android.gms" ) ) );
        }
    }
}
