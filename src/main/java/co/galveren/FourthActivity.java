/*
 * Builds a menu of tappable rows and shows the app's version text. Every row shares one click
 * handler that opens another screen, starts a share, opens the store listing, hands an update
 * check to the Umeng agent or shows the app wall ad, whose APPWall object is made once in onCreate
 * from the IDs in Constants. Screens it opens slide in through the parent activity's transition.
 */
package co.galveren;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.e.ads.appwall.APPWall;
import com.umeng.update.UmengUpdateAgent;

public class FourthActivity extends Activity implements View.OnClickListener {
	private APPWall wall;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fourth);
		// 传入APPID和应用墙广告位id
		wall = new APPWall(this, Constants.APPID,
				Constants.APPWallPosID);
		
		
		// Ten menu rows and one version label; all rows route to onClick below, told apart by view
		// ID.
		LinearLayout ll_more_tag_message = (LinearLayout) findViewById(R.id.ll_more_tag_message);
		LinearLayout ll_more_tag_faq = (LinearLayout) findViewById(R.id.ll_more_tag_faq);
		LinearLayout ll_more_tag_contacts = (LinearLayout) findViewById(R.id.ll_more_tag_contacts);
		LinearLayout ll_more_tag_feedback = (LinearLayout) findViewById(R.id.ll_more_tag_feedback);
		LinearLayout ll_more_tag_setting = (LinearLayout) findViewById(R.id.ll_more_tag_setting);
		LinearLayout ll_more_tag_score = (LinearLayout) findViewById(R.id.ll_more_tag_score);
		LinearLayout ll_more_tag_invitation = (LinearLayout) findViewById(R.id.ll_more_tag_invitation);
		LinearLayout ll_more_tag_cooperation = (LinearLayout) findViewById(R.id.ll_more_tag_cooperation);
		LinearLayout ll_more_tag_sponsor_us = (LinearLayout) findViewById(R.id.ll_more_tag_sponsor_us);
		LinearLayout ll_more_tag_about = (LinearLayout) findViewById(R.id.ll_more_tag_about);
		TextView tv_version_name = (TextView) findViewById(R.id.tv_version_name);

		tv_version_name.setText(getVersion());//version
		//setLisetener
		ll_more_tag_message.setOnClickListener(this);
		ll_more_tag_faq.setOnClickListener(this);
		ll_more_tag_contacts.setOnClickListener(this);
		ll_more_tag_feedback.setOnClickListener(this);
		ll_more_tag_setting.setOnClickListener(this);
		ll_more_tag_score.setOnClickListener(this);
		ll_more_tag_invitation.setOnClickListener(this);
		ll_more_tag_cooperation.setOnClickListener(this);
		ll_more_tag_sponsor_us.setOnClickListener(this);
		ll_more_tag_about.setOnClickListener(this);
	}

	
	@Override
	public void onClick(View v) {
		Intent toQuestionActivity;
		switch (v.getId()) {
		// The message row is wired to this handler but its case does nothing.
		case R.id.ll_more_tag_message:
			break;
		case R.id.ll_more_tag_faq:
			toQuestionActivity = new Intent(this, QuestionActivity.class);
			startActivity(toQuestionActivity);
			// getParent must be non-null here, so this screen has to run embedded in a parent
			// activity; the slide-in-right transition is applied on that parent.
			getParent().overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		case R.id.ll_more_tag_contacts:
			Intent toConcactsActivity = new Intent(this, ConcactsActivity.class);
			startActivity(toConcactsActivity);
			getParent().overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		case R.id.ll_more_tag_feedback:
			Intent toFeedBackActivity = new Intent(this, FeedBackActivity.class);
			startActivity(toFeedBackActivity);
			getParent().overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		case R.id.ll_more_tag_setting:
			//友盟
			UmengUpdateAgent.forceUpdate(this);
			break;

		case R.id.ll_more_tag_score:
			Uri uri=Uri.parse("market://details?id="+getPackageName());
			Intent intent=new Intent(Intent.ACTION_VIEW, uri);
			// NEW_TASK lets the store listing open in its own task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// No app store is installed to open the listing.
				e.printStackTrace();
			}
			break;
		case R.id.ll_more_tag_invitation:
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.setType("text/*");
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, "好友推荐");
			sendIntent.putExtra(Intent.EXTRA_TEXT, "嗨，我正在使用湾区日报，你也来下载这个应用看看吧！http://a.app.qq.com/o/simple.jsp?pkgname=co.galveren");
			startActivity(sendIntent);
			break;
		case R.id.ll_more_tag_cooperation:
			Intent toCooperationActivity = new Intent(this, CooperationActivity.class);
			startActivity(toCooperationActivity);
			getParent().overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		case R.id.ll_more_tag_sponsor_us:
			// Every tap reuses the one APPWall made in onCreate.
			wall.doShowAppWall();
			break;
		case R.id.ll_more_tag_about:
			Intent toAboutActivity = new Intent(this, AboutActivity.class);
			startActivity(toAboutActivity);
			getParent().overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;

		default:
			break;
		}
	}
	
	
	
	
	/**
	 * 获取用于显示的版本号文本
	 * @return 带前缀的版本名，找不到时为提示文本
	 */
	public String getVersion() {
		// The result is the version_name resource followed directly by versionName with no
		// separator; a null versionName becomes the text null through Java string concatenation.
		String version = null;
		try {
			PackageManager packageManager = getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(
					getPackageName(), 0);
			version = packInfo.versionName;
			version = getString(R.string.version_name) + version;
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception from the lookup, including an unknown package name, leaves the
			// can_not_find_version_name text instead.
			version = getString(R.string.can_not_find_version_name);
		}
		return version;
	}
}
