/*
 * Replaces Supersonic's two native reward functions under Robolectric so that tests can see each
 * credited amount. The two static lists are shared by every test, and ExtensionsTest clears them
 * before each one. awaitUserId repeatedly idles the main looper until Supersonic's asynchronous
 * user-id fetch is delivered.
 */
package com.lorsarix.extensions;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The game's part: its two native reward functions, recording each amount that reaches them. */
@Implements(Supersonic.class)
public class ShadowSupersonic {
	static final List<Integer> rewards = new ArrayList<Integer>();
	static final List<Integer> offerwallRewards = new ArrayList<Integer>();

	@Implementation
	protected static void nativeSonicReward( int rewardAmount ){
		rewards.add( rewardAmount );
	}

	@Implementation
	protected static void nativeSonicRewardOfferwall( int rewardAmount ){
		offerwallRewards.add( rewardAmount );
	}

	/** The game waits for onStart's fetch: the main looper runs until userId is set. */
	static void awaitUserId() throws InterruptedException {
		// Makes up to 500 passes with a 10 ms sleep each, about five seconds in all, and stops
		// early once userId is set. If userId is never set, it returns silently.
		for( int i = 0; i < 500 && Supersonic.userId == null; i++ ){
			Thread.sleep( 10 );
			shadowOf( getMainLooper() ).idle();
		}
	}
}
