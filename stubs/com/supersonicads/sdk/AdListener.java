// Stand-in for the Supersonic ads SDK's listener (see README: stubs/): the callbacks the network makes.
package com.supersonicads.sdk;

public interface AdListener {
	void onRVInitSuccess();

	void onRVInitFail(String description);

	void onRVNoMoreOffers();

	void onRVAdCredited(int amount);

	void onOWAdCredited(int credits);
}
