/*
 * Plain stand-in for the GDT ad SDK's app wall: the ad service is not rebuilt here, so it only
 * says that no app wall is available.
 */
package com.qq.e.ads.appwall;

import android.app.Activity;
import android.widget.Toast;

public class APPWall {

	private final Activity activity;

	public APPWall(Activity activity, String appId, String posId) {
		this.activity = activity;
	}

	public void doShowAppWall() {
		Toast.makeText(activity, "此版本没有应用墙", Toast.LENGTH_SHORT).show();
	}
}
