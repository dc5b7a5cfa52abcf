package co.galveren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ScreensTest extends ScreenTestBase {

	@Test
	public void webScreenLoadsTheUrlHidesLoadingAndBackCloses() {
		String url = "http://blog.jobbole.com/1001/";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
				.putExtra("url", url).putExtra("tag", "job");
		WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
		WebView view = web.findViewById(R.id.webview);

		assertEquals(url, shadowOf(view).getLastLoadedUrl());
		assertEquals(View.VISIBLE, web.findViewById(R.id.loading).getVisibility());
		shadowOf(view).getWebViewClient().onPageFinished(view, url);
		assertEquals(View.GONE, web.findViewById(R.id.loading).getVisibility());
		web.onBackPressed();
		assertTrue(web.isFinishing());
	}

	@Test
	public void faqPhrasesOpenTheirAddressesAndBackArrowCloses() {
		QuestionActivity faq = Robolectric.buildActivity(QuestionActivity.class).setup().get();
		TextView view = faq.findViewById(R.id.test_text);
		Spanned text = (Spanned) view.getText();
		String[][] links = {
				{ "湾区日报IOS版", "https://itunes.apple.com/app/apple-store/idYOUR_APP_ID?mt=8" },
				{ "@湾区日报BayArea", "http://www.weibo.com/examplenews" },
				{ "湾区日报的官方博客", "http://dailynews.example/issues/" },
				{ "伯乐在线", "http://blog.jobbole.com/" },
				{ "http://dailynews.example/donate/", "http://dailynews.example/donate/" } };

		for (String[] link : links) {
			int at = text.toString().indexOf(link[0]) + 1;
			text.getSpans(at, at, ClickableSpan.class)[0].onClick(view);
			Intent open = shadowOf(faq).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, open.getAction());
			assertEquals(link[1], open.getDataString());
		}
		faq.findViewById(R.id.iv_back).performClick();
		assertTrue(faq.isFinishing());
	}

	@Test
	public void feedbackRefusesAnEmptyEntryAndThanksForText() {
		FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();

		feedback.findViewById(R.id.tv_feed_back).performClick();
		assertEquals("您未填写反馈信息", ShadowToast.getTextOfLatestToast());
		assertFalse(feedback.isFinishing());
		((EditText) feedback.findViewById(R.id.feedback_text)).setText("很好用");
		feedback.findViewById(R.id.tv_feed_back).performClick();
		assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void contactsCooperationAndAboutShowTheirTextAndBackArrowCloses() {
		Object[][] screens = { { ConcactsActivity.class, R.string.about_email },
				{ CooperationActivity.class, R.string.cooperation }, { AboutActivity.class, R.string.about_info } };

		for (Object[] screen : screens) {
			Activity activity = Robolectric.buildActivity(((Class<?>) screen[0]).asSubclass(Activity.class))
					.setup().get();
			assertTrue(texts(activity.getWindow().getDecorView()).contains(activity.getString((Integer) screen[1])));
			activity.findViewById(R.id.iv_back).performClick();
			assertTrue(activity.isFinishing());
		}
	}
}
