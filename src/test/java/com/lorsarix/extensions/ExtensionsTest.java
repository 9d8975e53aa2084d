/*
 * Tests Supersonic and TapJoy against the stub ad network and ID client, with ShadowSupersonic
 * recording the credits that reach the game. Every piece of state involved is static: Supersonic's
 * fields, the network's queues and the shadow's lists. cleanState therefore resets all of it
 * before each test so that nothing leaks from one test to the next. start() builds and starts
 * Supersonic, then waits for the user id. deviceId() fetches the id that Supersonic should have
 * received, so the tests can compare against it.
 */
package com.lorsarix.extensions;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.supersonicads.sdk.AdNetwork;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.FutureTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSupersonic.class)
public class ExtensionsTest {
	private Activity activity;

	@Before
	public void cleanState() throws Exception {
		// videoAvailable is not accessible from here, so it is reset by reflection.
		Supersonic.me = null;
		Supersonic.userId = null;
		Field videoAvailable = Supersonic.class.getDeclaredField( "videoAvailable" );
		videoAvailable.setAccessible( true );
		videoAvailable.set( null, false );
		AdNetwork.videos.clear();
		AdNetwork.offers.clear();
		ShadowSupersonic.rewards.clear();
		ShadowSupersonic.offerwallRewards.clear();
		activity = Robolectric.buildActivity( Activity.class ).setup().get();
	}

	private void start() throws InterruptedException {
		new Supersonic( activity, "key" ).onStart();
		ShadowSupersonic.awaitUserId();
	}

	private String deviceId() throws Exception {
		// Runs on a new thread because the stub client throws on the main looper. The stub keeps
		// the id in the app's SharedPreferences, so this call returns the same id that Supersonic
		// already fetched.
		FutureTask<String> id = new FutureTask<String>( () -> AdvertisingIdClient.getAdvertisingIdInfo( activity ).getId() );
		new Thread( id ).start();
		return id.get();
	}

	@Test
	public void onStartMakesTheAdvertisingIdTheUserIdOnTheUiThread() throws Exception {
		new Supersonic( activity, "key" ).onStart();
		// Checked immediately after onStart: the id is still null, and it arrives only after
		// awaitUserId has idled the main looper.
		assertNull( Supersonic.userId );
		ShadowSupersonic.awaitUserId();
		assertEquals( deviceId(), Supersonic.userId );
	}

	@Test
	public void videoIsAvailableUntilTheNetworkHasNoMore() throws Exception {
		AdNetwork.videos.add( 5 );
		start();
		// With one 5-credit video queued, availability is true; after one play the queue is empty,
		// so availability becomes false.
		assertTrue( Supersonic.isVideoAvailabled() );
		Supersonic.playAd();
		assertFalse( Supersonic.isVideoAvailabled() );
	}

	@Test
	public void playAdCreditsReachTheGame() throws Exception {
		AdNetwork.videos.addAll( Arrays.asList( 10, 20 ) );
		start();
		Supersonic.playAd();
		// The queue holds 10 and 20; one play credits 10 once the looper runs, and 20 stays
		// queued, so availability remains true.
		shadowOf( getMainLooper() ).idle();
		assertEquals( Arrays.asList( 10 ), ShadowSupersonic.rewards );
		assertTrue( Supersonic.isVideoAvailabled() );
	}

	@Test
	public void showInterstitialShowsOne() {
		// No onStart here, so showInterstitial works with only a constructed instance; the stub
		// logs exactly one line under the "AdNetwork" tag.
		new Supersonic( activity, "key" );
		Supersonic.showInterstitial();
		assertEquals( 1, ShadowLog.getLogsForTag( "AdNetwork" ).size() );
	}

	@Test
	public void offerwallCreditsReachTheGame() throws Exception {
		AdNetwork.offers.add( 50 );
		start();
		Supersonic.showOfferwall();
		shadowOf( getMainLooper() ).idle();
		assertEquals( Arrays.asList( 50 ), ShadowSupersonic.offerwallRewards );
	}

	@Test
	public void staticCallsDoNothingWithoutAnInstance() throws Exception {
		AdNetwork.videos.add( 5 );
		start();
		// The network stays initialised, but once me is cleared, playAd consumes no video and
		// isVideoAvailabled reports false.
		Supersonic.me = null;
		Supersonic.playAd();
		assertEquals( 1, AdNetwork.videos.size() );
		assertFalse( Supersonic.isVideoAvailabled() );
	}

	@Test
	public void getterIdFetchesTheAdvertisingIdOnAWorkerThread() throws Exception {
		TapJoy.GetterID getter = new TapJoy( activity, "app", "secret" ).new GetterID( "ad" );
		Thread worker = new Thread( getter );
		worker.start();
		worker.join();
		Field adId = TapJoy.GetterID.class.getDeclaredField( "AdID" );
		adId.setAccessible( true );
		assertEquals( deviceId(), adId.get( getter ) );
	}

	@Test(expected = IllegalStateException.class)
	public void getIdThreadThrowsOnTheMainThread() throws Exception {
		// Under Robolectric the test thread is the main looper, so calling getIdThread directly
		// must throw IllegalStateException.
		new TapJoy( activity, "app", "secret" ).new GetterID( "ad" ).getIdThread();
	}
}
