/*
 * Runs both extensions end to end under Robolectric and prints what happens instead of asserting
 * it. The stub network gets two videos (10 and 25 credits) and one offer (40) before Supersonic
 * starts. Supersonic's calls then drive the network, and ShadowSupersonic records the credits that
 * reach the game's native functions. TapJoy's GetterID runs on its own worker thread, and its
 * private AdID is then read by reflection.
 */
package com.lorsarix.extensions;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.supersonicads.sdk.AdNetwork;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** The README's example: a game's activity uses both extensions; it also plays the ad network's part. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSupersonic.class)
public class Example {
	@Test
	public void run() throws Exception {
		Activity activity = Robolectric.buildActivity( Activity.class ).setup().get();
		// Sends Robolectric's captured log output, including the stub's "interstitial shown" line,
		// to standard output.
		ShadowLog.stream = System.out;
		AdNetwork.videos.add( 10 );
		AdNetwork.videos.add( 25 );
		AdNetwork.offers.add( 40 );

		new Supersonic( activity, "example-app-key" ).onStart();
		// onStart does not set userId by itself; awaitUserId idles the main looper until it is
		// set.
		ShadowSupersonic.awaitUserId();
		System.out.println( "userId: " + Supersonic.userId );
		System.out.println( "video available: " + Supersonic.isVideoAvailabled() );
		// The tests show that each play takes the next queued video, so 10 is credited first and
		// then 25; the second play empties the queue, so the later availability line should print
		// false.
		Supersonic.playAd();
		Supersonic.playAd();
		Supersonic.showOfferwall();
		Supersonic.showInterstitial();
		// Credits reach the shadow's lists only after the main looper runs, so it is idled before
		// the lists are printed.
		shadowOf( getMainLooper() ).idle();
		System.out.println( "nativeSonicReward got: " + ShadowSupersonic.rewards );
		System.out.println( "nativeSonicRewardOfferwall got: " + ShadowSupersonic.offerwallRewards );
		System.out.println( "video still available: " + Supersonic.isVideoAvailabled() );

		TapJoy tapJoy = new TapJoy( activity, "example-app-id", "example-secret-key" );
		TapJoy.GetterID getter = tapJoy.new GetterID( "example-ad-key" );
		// GetterID runs on its own thread because the stub ID client throws IllegalStateException
		// on the main looper; join waits for it to finish before AdID is read.
		Thread worker = new Thread( getter );
		worker.start();
		worker.join();
		Field adId = TapJoy.GetterID.class.getDeclaredField( "AdID" );
		adId.setAccessible( true );
		System.out.println( "TapJoy AdID: " + adId.get( getter ) );
	}
}
