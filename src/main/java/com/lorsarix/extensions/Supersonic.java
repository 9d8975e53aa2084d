/*
 * Bridges a rewarded-ad network to native code. The constructor records the activity, key and
 * instance in static fields. onStart fetches the advertising id on a background thread, and
 * finished then starts rewarded video on the UI thread with this object as the listener. Listener
 * callbacks either flip the shared videoAvailable flag or forward credited amounts through the
 * handler to the two native reward methods. The static show methods do nothing until an instance
 * has been constructed, since each checks me first.
 */
package com.lorsarix.extensions;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.supersonicads.sdk.AdListener;
import com.supersonicads.sdk.AdNetwork;

import java.io.IOException;

@SuppressLint("HandlerLeak")
public class Supersonic implements AdListener{
	private static Activity app = null;
	static Supersonic me = null;
	private static boolean videoAvailable = false;
	static String appKey = null;
	static String userId = null;
	
	public Supersonic(Activity activity, String appKey){
		app = activity;
		Supersonic.me = this;
		Supersonic.appKey = appKey;
		// Passing null makes finished skip its work, so initialization waits for onStart to supply
		// the advertising id.
		finished( null );
	}

	// --Start-- Handler Methods ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	public final int MSG_SONIC_ONREWARD = 1;
	public final int MSG_SONIC_ONREWARD_OFFERWALL = 2;
	/**
	 * Created without a looper argument, so its messages run on the thread that constructed this
	 * object, whichever thread the listener method was called on.
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch ( msg.what )
			{
				case MSG_SONIC_ONREWARD:
					if( me != null )
						Supersonic.nativeSonicReward( msg.arg1 );
					break;
				case MSG_SONIC_ONREWARD_OFFERWALL:
					if( me != null )
						Supersonic.nativeSonicRewardOfferwall( msg.arg1 );
					break;
				default:
					break;
			}
		}
	};
	// --End-- Handler Methods ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	
	
	// --Start-- Service Methods ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	public void onStart(){
		// The advertising id lookup blocks and is not allowed on the main thread, hence the worker
		// thread; once userId has been set, later calls skip the lookup.
		if( me != null && userId == null)
			new Thread(new Runnable() {
				
				@Override
				public void run() {
		
				        try {
				            finished( AdvertisingIdClient.getAdvertisingIdInfo(
				            		app.getApplicationContext()) );
				            
				        } catch (IllegalStateException e) {
				            e.printStackTrace();
				        } catch (GooglePlayServicesRepairableException e) {
				            e.printStackTrace();
				        } catch (IOException e) {
				            e.printStackTrace();
				        } catch (GooglePlayServicesNotAvailableException e) {
				        	e.printStackTrace();
						}
				}
			}).start();
			
	}
	
	private void finished( final AdvertisingIdClient.Info adInfo ) {

		if( me != null && adInfo != null )
			app.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Assigning userId here also gives showOfferwall the same id, which stays null
					// until this has run.
					userId = adInfo.getId();
					AdNetwork.initRewardedVideo( appKey, userId, me );
				}
			});
	}
	
	public static boolean isVideoAvailabled(){
		// True only after onRVInitSuccess and before a later init failure or no-more-offers
		// callback.
		return me != null && videoAvailable;
	}

	public static void playAd(){
		if( me == null )
			return;
		app.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdNetwork.showRewardedVideo();
			}
		});
	}
	
	public static void showInterstitial(){
		if( me == null )
			return;
		app.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdNetwork.showInterstitial();
			}
		});
	}

	public static void showOfferwall(){
		if( me == null )
			return;
		app.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdNetwork.showOfferwall( appKey, userId, me );
			}
		});
	}
	// --End-- Service Methods ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

	// --Start-- Listener ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	public void onRVInitSuccess() {
		if( me != null )
			videoAvailable = true;
	}

	/**
	 * Called by the ad network with the credited amount; for example, 50 reaches
	 * nativeSonicReward(50) on the handler's thread.
	 */
	public void onRVAdCredited(int amount) {
		if( me != null ){
			// arg1 carries the amount to the handler thread.
			handler.sendMessage( handler.obtainMessage( MSG_SONIC_ONREWARD, amount, 0, null ) );
		}
	}

	public void onRVInitFail(String description) {
		if( me != null )
			videoAvailable = false;
		
	}

	public void onRVNoMoreOffers() {
		if( me != null )
			videoAvailable = false;
		
	}

	public void onOWAdCredited(int credits) {
		if( me != null )
			handler.sendMessage( handler.obtainMessage( MSG_SONIC_ONREWARD_OFFERWALL, credits, 0, null ) );
	}
	
	public static native void nativeSonicReward( int rewardAmount );
	public static native void nativeSonicRewardOfferwall( int rewardAmount );
	// --End-- Listener ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

}
