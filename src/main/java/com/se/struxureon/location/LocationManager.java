/*
 * Keeps one process-wide instance that connects to Google Play services. Once connected, it
 * requests fused location updates every 30 seconds after at least 300 metres of movement. Callers
 * must call connectToLocationServices, and updates are requested only in onConnected when coarse
 * location permission is granted. Each reading is filtered by useNewLocation against
 * lastSentLocation before it is uploaded, and onDestroy removes the updates and disconnects.
 */
package com.se.struxureon.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.se.struxureon.helpers.StringHelper;
import com.se.struxureon.server.MainApi;
import com.se.struxureon.server.callback.AlwaysCallAbleCallback;
import com.se.struxureon.server.callback.CallBackError;
import com.se.struxureon.server.models.location.GeoLocation;
import com.se.struxureon.server.models.location.UserLocation;

import org.joda.time.DateTime;

public class LocationManager implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient
        .OnConnectionFailedListener, LocationListener {

    private final LocationRequest locationRequest;
    private final GoogleApiClient googleApiClient;
    private final Context context;

    /**
     * Stays null until the first upload callback runs, so every reading that arrives before then
     * is uploaded.
     */
    Location lastSentLocation;
    private static LocationManager instance;
    /**
     * In milliseconds; it serves as the request interval and as the age gap that useNewLocation
     * treats as a significantly newer reading.
     */
    private final long updateInterval = 30000;


    /**
     * Singleton get a location instance
     *
     * @param context An context to use
     * @return The location manager instance
     */
    public static LocationManager getInstance( Context context ){
        // The context of the first call is kept for the life of the instance; later contexts are
        // ignored.
        if( instance == null ){
            instance = new LocationManager( context );
        }

        return instance;
    }

    private LocationManager( Context context ){
        this.context = context;

        locationRequest = new LocationRequest();


        locationRequest.setInterval( updateInterval );
        locationRequest.setFastestInterval( updateInterval );
        locationRequest.setPriority( LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY );
        locationRequest.setSmallestDisplacement( 300 );

        googleApiClient = new GoogleApiClient.Builder( context )
                .addConnectionCallbacks( this )
                .addOnConnectionFailedListener( this )
                .addApi( LocationServices.API )
                .build();
    }

    public void connectToLocationServices(){
        googleApiClient.connect();
    }

    public void onDestroy(){
        // Only a connected client has its updates removed and is disconnected.
        if( googleApiClient.isConnected() ){
            LocationServices.FusedLocationApi.removeLocationUpdates( googleApiClient, this );
            googleApiClient.disconnect();
        }
    }

    public boolean isConnected(){
        return googleApiClient.isConnected();
    }


    /**
     * Accuracy is a radius in metres, so lower is better. Example with a last accuracy of 50: a
     * new reading of 40 gives -10 and is accepted. A reading of 220 gives 170 and is accepted only
     * if it is more than 30000 ms newer. A reading of 300 gives 250 and is always rejected. The
     * int cast truncates, so a difference of 0.9 becomes 0 and counts as more accurate.
     */
    private boolean useNewLocation( Location location ){

        //Everything gets a first update
        if( lastSentLocation == null ){
            return true;
        }

        boolean significantNewerReading = (location.getTime() - lastSentLocation.getTime()) > updateInterval;
        //Negative is better!
        boolean moreAccurate = (int) (location.getAccuracy() - lastSentLocation.getAccuracy()) <= 0;


        //Take a more accurate reading, or a significantly newer one that is not much less accurate
        return moreAccurate || (significantNewerReading && ((int) (location.getAccuracy() - lastSentLocation.getAccuracy())) <= 200);
    }

    @Override
    public void onLocationChanged( Location location ){

        if( location != null && useNewLocation( location ) ){
            uploadNewUserLocation( location );
        }

    }

    /**
     * Creates a user location and uploads it, remembering it as the last sent location
     * whether the upload succeeds or fails
     *
     * @param location The new location to upload for user
     */
    private void uploadNewUserLocation( Location location ){
        // Only latitude and longitude are sent, and the timestamp is the upload time rather than
        // location.getTime().
        final UserLocation userLocation = new UserLocation(
                null,
                //The time is taken at upload time
                StringHelper.getISO8601( DateTime.now() ),
                "",
                new GeoLocation( null, location.getLatitude(), location.getLongitude() ) );

        MainApi.getInstanceWithSafeContext( context )
                .updateUserLocation( userLocation, new AlwaysCallAbleCallback<Void>() {
                    @Override
                    public void onSuccess( Void aVoid ){
                        LocationManager.this.lastSentLocation = location;
                    }

                    @Override
                    public void onFailed( CallBackError callBackError ){
                        // Recording the location on failure too means the next reading is judged
                        // against this one, and nothing resends it.
                        LocationManager.this.lastSentLocation = location;
                    }
                } );
    }

    @Override
    public void onConnected( Bundle bundle ){
        // Without permission nothing is requested until onConnected runs again.
        if( ActivityCompat.checkSelfPermission( context, Manifest.permission.ACCESS_COARSE_LOCATION )
                == PackageManager.PERMISSION_GRANTED ){

            LocationServices.FusedLocationApi.requestLocationUpdates(
                    googleApiClient, locationRequest, this );

        }

    }

    /**
     * Suspension and connection failure are ignored here, so no reconnect is attempted.
     */
    @Override
    public void onConnectionSuspended( int i ){

    }

    @Override
    public void onConnectionFailed( ConnectionResult connectionResult ){

    }


}
