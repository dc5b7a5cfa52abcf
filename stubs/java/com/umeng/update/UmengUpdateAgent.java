/*
 * Plain stand-in for Umeng's update service, which is not rebuilt here: it only says that the
 * update service is not available.
 */
package com.umeng.update;

import android.content.Context;
import android.widget.Toast;

public class UmengUpdateAgent {

	public static void forceUpdate(Context context) {
		Toast.makeText(context, "此版本无法检查更新", Toast.LENGTH_SHORT).show();
	}
}
