// Stand-in for the mobileCore ad SDK, which no registry serves: it shows no offer wall and
// reports at once through the callback that the wall was closed.
package com.ironsource.mobilcore;

import android.app.Activity;

public class MobileCore {

	public static void showOfferWall(Activity activity, CallbackResponse callback) {
		callback.onConfirmation(CallbackResponse.TYPE.OFFERWALL_CLOSED);
	}
}
