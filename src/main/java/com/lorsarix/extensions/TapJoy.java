/*
 * Holds the activity statically so that the inner GetterID task can look up the device advertising
 * id through Play services, run as a Runnable.
 */
package com.lorsarix.extensions;

import android.app.Activity;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class TapJoy {
	private String appId = null;
	private String secretKey = null;
	private static Activity app = null;
	
	public TapJoy(Activity activity, String appId, String secretKey) 
			throws IllegalStateException, GooglePlayServicesRepairableException{	
		app = activity;
	}

	


	/**
	 * Non-static inner class, so a TapJoy must be constructed first, which also sets the app used
	 * for the lookup.
	 */
	public class GetterID implements Runnable{
		private String AdKey;
		private String AdID;
		
		public GetterID(String adKey){
			this.AdKey = adKey;
		}
		
		public void getIdThread() 
				throws IllegalStateException, GooglePlayServicesRepairableException{
			AdvertisingIdClient.Info adInfo = null;
			try {
				adInfo = AdvertisingIdClient.getAdvertisingIdInfo(app);
			} catch (IOException e) {
				// Unrecoverable error connecting to Google Play services
			} catch (GooglePlayServicesNotAvailableException e) {}
			
			// IOException and Play services being unavailable are swallowed, leaving AdID null;
			// the other two errors propagate to run, which logs them.
			if (adInfo != null)
				AdID = adInfo.getId();
		}// End of getIdThread
			
		@Override
		public void run() {
			 try {
				getIdThread();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (GooglePlayServicesRepairableException e) {
				e.printStackTrace();
			}
			
		}
	}
}
