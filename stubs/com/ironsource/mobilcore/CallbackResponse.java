// Stand-in for the mobileCore ad SDK's callback: told how the offer wall ended.
package com.ironsource.mobilcore;

public interface CallbackResponse {

	enum TYPE {
		OFFERWALL_CLOSED
	}

	void onConfirmation(TYPE type);
}
