/*
 * Plain stand-in for the Baidu ad SDK's banner listener: the calls that the app's listeners mark
 * as overriding.
 */
package com.baidu.mobads;

import org.json.JSONObject;

public interface AdViewListener {
	void onAdSwitch();

	void onAdShow(JSONObject info);

	void onAdReady(AdView adView);

	void onAdFailed(String reason);

	void onAdClick(JSONObject info);
}
