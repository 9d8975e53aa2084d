// Stand-in for the Supersonic ads SDK, an ad network whose ads come from its servers (see README: stubs/).
// Whoever plays the network fills its inventory; the stand-in fixes no amount.
package com.supersonicads.sdk;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.Queue;

public class AdNetwork {
	/** Credits of each rewarded video ready to play, in order. */
	public static final Queue<Integer> videos = new ArrayDeque<Integer>();
	/** Credits of each offer that the offerwall completes. */
	public static final Queue<Integer> offers = new ArrayDeque<Integer>();
	private static AdListener videoListener = null;

	public static void initRewardedVideo(String appKey, String userId, AdListener listener){
		videoListener = null;
		if( appKey == null || appKey.isEmpty() || userId == null || userId.isEmpty() ){
			listener.onRVInitFail("app key and user id are required");
			return;
		}
		videoListener = listener;
		if( videos.isEmpty() )
			listener.onRVNoMoreOffers();
		else
			listener.onRVInitSuccess();
	}

	public static void showRewardedVideo(){
		if( videoListener == null )
			return;
		Integer credits = videos.poll();
		if( credits != null )
			videoListener.onRVAdCredited(credits);
		if( videos.isEmpty() )
			videoListener.onRVNoMoreOffers();
	}

	public static void showOfferwall(String appKey, String userId, AdListener listener){
		while( !offers.isEmpty() )
			listener.onOWAdCredited(offers.poll());
	}

	public static void showInterstitial(){
		Log.i("AdNetwork", "interstitial shown");
	}
}
