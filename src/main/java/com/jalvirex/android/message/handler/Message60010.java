/*
 * Answers a framework message with the device's latitude and longitude from the network location
 * provider. If that provider is disabled, it fails at once with code -1. Otherwise it registers a
 * listener, reads the last known location repeatedly for up to 4800 ms, then removes the listener.
 * It returns code 1 with a one-element JSON array of lat and lon, or -1 if no location was found.
 * The listener and the polling loop both write the shared currentLocation field.
 */
package com.jalvirex.android.message.handler;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  获取经纬度
 *
 */
public class Message60010 implements IMessageHandler 
{

	/**
	 * These are fields, so the manager, location and coordinates stay on the instance between
	 * calls, and latitude and longitude change only when a location is found.
	 */
	private LocationManager locationManager;
    private Location currentLocation;
    private double latitude;//纬度
    private double longitude;//经度
    
    public Message60010(){
    	latitude = 0;
    	longitude = 0;
    }

	@Override
	public String handlerMessage(Context context, AppMessage appMessage) {
		String resultString = null;
		locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
		if(!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			resultString = MessageManager.getInstance(context).buildMessageReturn(-1, "获取经纬度失败", null);
		}else {
			
			LocationListener locationListener = new LocationListener() {
				
				@Override
				public void onStatusChanged(String provider, int status, Bundle extras) {
					Log.e("asos", "onStatusChanged");
				}
				
				@Override
				public void onProviderEnabled(String provider) {
					Log.e("asos", "onProviderEnabled");
				}
				
				@Override
				public void onProviderDisabled(String provider) {
					Log.e("asos", "onProviderDisabled");
				}
				
				@Override
				public void onLocationChanged(Location location) {
					if(location != null) {
						currentLocation = location;
					}
				}
			};
			
			//获取经纬度   
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
            currentLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            long reqStartTime = System.currentTimeMillis();
            // If no location is cached when polling starts, the loop keeps asking until one
            // appears or 4800 ms (about 4.8 seconds) have passed.
            int timeInterval = 4800;
            while (currentLocation == null && (System.currentTimeMillis()-reqStartTime<timeInterval))
            {
            	locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
                currentLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            // The listener is removed before returning, whether or not a location was found.
            locationManager.removeUpdates(locationListener);
            if(currentLocation != null) {
                latitude = currentLocation.getLatitude();
                longitude = currentLocation.getLongitude();
                //转化为json格式
                JSONArray jsonArray = new JSONArray();
        		JSONObject jsonObject = new JSONObject();
        		// If put throws, the stack trace is printed and the reply still carries the array,
        		// which may then be empty.
        		try {
        			jsonObject.put("lat", latitude);
					jsonObject.put("lon", longitude);
					jsonArray.put(jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
        		resultString = MessageManager.getInstance(context).buildMessageReturn(1, null, jsonArray);
            }else {
				resultString = MessageManager.getInstance(context).buildMessageReturn(-1, "获取经纬度失败", null);
			}
        }
        return resultString;
	}

}
