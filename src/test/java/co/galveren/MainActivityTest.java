package co.galveren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends ScreenTestBase {

	@Test
	public void launcherShowsFourTabsAndChoosingOneShowsItsScreen() throws Exception {
		MainActivity main = launchFromLauncher();

		assertEquals(4, main.getTabWidget().getTabCount());
		assertTrue(main.getCurrentActivity() instanceof FirstActivity);
		main.getTabWidget().getChildTabViewAt(3).performClick();
		assertTrue(main.getCurrentActivity() instanceof FourthActivity);
		assertSame(main, main.getCurrentActivity().getParent());
	}

	@Test
	public void moreTabShowsVersionAndEachRowDoesItsJob() throws Exception {
		MainActivity main = launchFromLauncher();
		main.getTabWidget().getChildTabViewAt(3).performClick();
		Activity more = main.getCurrentActivity();
		ShadowActivity host = shadowOf((Activity) main);

		assertEquals(more.getString(R.string.version_name) + "1.0", text(more.getWindow().getDecorView(), R.id.tv_version_name));
		int[] rows = { R.id.ll_more_tag_faq, R.id.ll_more_tag_contacts, R.id.ll_more_tag_feedback,
				R.id.ll_more_tag_cooperation, R.id.ll_more_tag_about };
		Class<?>[] screens = { QuestionActivity.class, ConcactsActivity.class, FeedBackActivity.class,
				CooperationActivity.class, AboutActivity.class };
		for (int i = 0; i < rows.length; i++) {
			more.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), host.getNextStartedActivity().getComponent().getClassName());
		}
		more.findViewById(R.id.ll_more_tag_score).performClick();
		Intent score = host.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, score.getAction());
		assertEquals("market://details?id=co.galveren", score.getDataString());
		more.findViewById(R.id.ll_more_tag_invitation).performClick();
		assertEquals(Intent.ACTION_SEND, host.getNextStartedActivity().getAction());

		more.findViewById(R.id.ll_more_tag_setting).performClick();
		assertEquals("此版本无法检查更新", ShadowToast.getTextOfLatestToast());
		more.findViewById(R.id.ll_more_tag_sponsor_us).performClick();
		assertEquals("此版本没有应用墙", ShadowToast.getTextOfLatestToast());
		more.findViewById(R.id.ll_more_tag_message).performClick();
		assertEquals(2, ShadowToast.shownToastCount());
		assertNull(host.getNextStartedActivity());
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		more.findViewById(R.id.ll_more_tag_score).performClick();
		assertNull(host.getNextStartedActivity());
	}
}
