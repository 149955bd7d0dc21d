/*
 * Tries to get a position from the network location provider. When a fix is found, it stores the
 * latitude and longitude as a JSON string under "loactionInfo" in MemoryStorage. It registers a
 * listener and polls the last known location for up to 4800 ms, blocking the calling thread, then
 * unregisters the listener.
 */
package com.jalvirex.mobile.account.tools;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.android.thinkive.framework.storage.MemoryStorage;

import org.json.JSONObject;

public class LocationUtil {
    /**
     * Last stored coordinates; they stay 0.0 until a fix is found and change only when one is.
     */
    private static double latitude = 0.0;
    private static double longitude = 0.0;
    private static LocationManager locationManager;
    private static Location currentLocation;

    public static void getLocation(Context mContext) {
        try {
            locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            // If the network provider is disabled, nothing is requested or stored.
            if (locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {

                // The listener is removed once the wait ends, so no updates arrive after this
                // method returns.
                LocationListener locationListener = new LocationListener() {
                    public void onLocationChanged(Location location) {
                        // Called when a new location is found by the network location provider.
                        if (location != null) {
                            currentLocation = location;
                        }
                    }

                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }

                    public void onProviderEnabled(String provider) {
                    }

                    public void onProviderDisabled(String provider) {
                    }
                };

                // Register the listener with the Location Manager to receive location updates
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);

                // A cached fix, if present, ends the wait before the loop starts.
                currentLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                long ct = System.currentTimeMillis();
                // Either the listener or getLastKnownLocation can fill currentLocation. With no
                // fix at all, the loop spins about 4.8 s and exits with it still null, so nothing
                // is saved.
                while (null == currentLocation && System.currentTimeMillis() - ct < 4800) {
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,0, 0, locationListener);
                    currentLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
                locationManager.removeUpdates(locationListener);

                if (currentLocation != null) {
                    JSONObject obj = new JSONObject();
                    latitude = currentLocation.getLatitude();
                    longitude = currentLocation.getLongitude();
                    obj.put("latitude", latitude);
                    obj.put("longitude", longitude);
                    MemoryStorage mMemoryStorage = new MemoryStorage();
                    mMemoryStorage.saveData("loactionInfo", obj.toString());
                    Log.e("asos", obj.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
