/*
 * Checks whether Google Play services can be used. The Context overload gives a silent yes or no,
 * while the Activity overload also logs the error code and may show one dialog. A single static
 * flag limits those dialogs to one per process across both dialog branches. The update dialog's
 * yes button opens the Play services store page through showActivityForMarked.
 */
package com.se.struxureon.helpers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.helpers.views.DialogHelper;
import com.se.struxureon.logging.ALogger;

public class GooglePlayServiceHelper
{
    /**
     * Set before the first dialog is shown and never reset, so later failing checks stay silent
     * for the rest of the process.
     */
    private static boolean haveSeenDialog = false;
    public static boolean checkGooglePlayAvailability(Context context)
    {
        final GoogleApiAvailability api = GoogleApiAvailability.getInstance();
        final int resultCode = api.isGooglePlayServicesAvailable(context);
        // Any result other than SUCCESS, including resolvable ones, counts as unavailable here.
        return resultCode == ConnectionResult.SUCCESS;
    }

    public static boolean checkGooglePlayAvailability(Activity context)
    {
        // Starts true; only the other-resolvable and unresolvable branches set it to false.
        boolean available = true;
        final GoogleApiAvailability api = GoogleApiAvailability.getInstance();
        final int resultCode = api.isGooglePlayServicesAvailable(context);

        if (resultCode != ConnectionResult.SUCCESS)
        {
            ALogger.e("GOOGLE PLAY SERVICES", "ERROR IS : " +resultCode);
            if (api.isUserResolvableError(resultCode))
            {
                // an outdated or updating service still counts as available
                if (resultCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED ||
                    resultCode == ConnectionResult.SERVICE_UPDATING)
                {
                    if (!haveSeenDialog)
                    {
                        haveSeenDialog = true;

                        DialogHelper.createDialogWithYesNo(context,
                            R.string.outdated_gms,
                            R.string.outdated_gms_message,
                            (dialog, y) -> showActivityForMarked(context),
                            null).show();
                    }
                }
                else
                {
                    if (!haveSeenDialog)
                    {
                        haveSeenDialog = true;
                        DialogHelper.createDialogWithOk(context,
                            R.string.generic_error_title,
                            R.string.missing_play_service_error)
                            .show();
                    }
                    available = false;
                }
            }
            else
            {
                // Errors the user cannot resolve return false without showing any dialog.
                available = false;
            }
        }
        return available;
    }

    private static void showActivityForMarked(Activity context)
    {
        final String urlName = "market://details?id=com.google.android.gms";
        try
        {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlName)));
        }
        catch (ActivityNotFoundException anfe)
        {
            // Runs when no installed app handles the market scheme, and opens the same listing as
            // a web page instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gms")));
        }
    }
}
