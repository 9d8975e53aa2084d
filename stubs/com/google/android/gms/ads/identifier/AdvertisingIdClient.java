// Stand-in for Google Play services' advertising ID client, a service of the device (see README: stubs/).
// The device's advertising ID is a random UUID made on the first call and kept in the app's SharedPreferences.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {

	public static synchronized Info getAdvertisingIdInfo(Context context) throws IOException,
			IllegalStateException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
		if( Looper.myLooper() == Looper.getMainLooper() )
			throw new IllegalStateException("getAdvertisingIdInfo blocks: call it off the main thread");
		SharedPreferences prefs = context.getSharedPreferences("advertising_id", Context.MODE_PRIVATE);
		String id = prefs.getString("id", null);
		if( id == null ){
			id = UUID.randomUUID().toString();
			prefs.edit().putString("id", id).commit();
		}
		return new Info(id);
	}

	/**
	 * Info here holds only the id; in Google Play services, Info also reports
	 * isLimitAdTrackingEnabled, which this stub lacks.
	 */
	public static final class Info {
		private final String id;

		Info(String id){
			this.id = id;
		}

		public String getId(){
			return id;
		}
	}
}
