package co.galveren;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import me.maxwin.view.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

public class ListScreensTest extends ScreenTestBase {

	@Test
	public void blogListPagesRefreshesAndOpensArticles() throws InterruptedException {
		FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
		settle();
		XListView list = first.findViewById(R.id.xlistView);

		assertEquals(3, rows(list));
		View row = row(list, 0);
		assertEquals("写给新手的 Git 入门", text(row, R.id.tv_article_title));
		assertEquals("从提交到分支，十分钟理解 Git 的基本用法。", text(row, R.id.tv_article_content));
		row.performClick();
		assertOpens(first, WebActivity.class, "http://blog.jobbole.com/1001/", "job");
		ImageView thumbnail = list.getChildAt(1).findViewById(R.id.iv_article_photo);
		for (int wait = 0; wait < 100 && thumbnail.getDrawable() == null; wait++) {
			Thread.sleep(50);
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		assertNotNull(thumbnail.getDrawable());

		View header = list.getAdapter().getView(0, null, list);
		long now = SystemClock.uptimeMillis();
		for (int[] touch : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 210 },
				{ MotionEvent.ACTION_MOVE, 410 }, { MotionEvent.ACTION_UP, 410 } }) {
			list.dispatchTouchEvent(MotionEvent.obtain(now, now, touch[0], 10, touch[1], 0));
		}
		shadowOf(getMainLooper()).idle();
		assertTrue(header.getHeight() > 0);
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(0, header.getHeight());

		assertTrue(footer(list).getHeight() > 0);
		footer(list).performClick();
		settle();
		assertEquals(5, rows(list));
		assertEquals("Linux 命令行小技巧", text(row(list, 4), R.id.tv_article_title));

		RelativeLayout frame = first.findViewById(R.id.rl_xlistView);
		View ad = frame.getChildAt(frame.getChildCount() - 1);
		assertTrue(ad instanceof AdView);
		assertEquals(RelativeLayout.TRUE,
				((RelativeLayout.LayoutParams) ad.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
		assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("onAdFailed")));
	}

	@Test
	public void blogPagesThatDoNotPairOrDoNotLoadAddNothingAndAFailedPageIsAskedForAgain() {
		FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
		settle();
		XListView list = first.findViewById(R.id.xlistView);
		for (int page = 2; page <= 4; page++) {
			footer(list).performClick();
			settle();
			shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
		}

		assertEquals(5, rows(list));
		assertEquals(4, first.page);
		assertEquals(View.INVISIBLE, first.findViewById(R.id.xlistview_footer_progressbar).getVisibility());
	}

	@Test
	public void aPullWhileAPageLoadsAddsThatPageOnceAndRowsAreAddedOnTheUiThread() {
		XListView blog = Robolectric.buildActivity(FirstActivity.class).setup().get().findViewById(R.id.xlistView);
		XListView past = Robolectric.buildActivity(ThirdActivity.class).setup().get().findViewById(R.id.xlistView);
		settle();
		for (XListView list : new XListView[] { blog, past }) {
			int before = rows(list);
			footer(list).performClick();
			shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
			footer(list).performClick();
			pageLoads.runAll();
			assertEquals(before, rows(list));
			settle();
			assertEquals(list == blog ? 5 : 3, rows(list));
		}
	}

	@Test
	public void latestIssueWithNoIssueOnTheIndexAsksAgainAfterAPauseUntilTheScreenCloses() throws IOException {
		AtomicInteger fetches = new AtomicInteger();
		HttpServer site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		site.createContext("/", exchange -> {
			fetches.incrementAndGet();
			byte[] page = "<html><body></body></html>".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, page.length);
			exchange.getResponseBody().write(page);
			exchange.close();
		});
		site.start();
		System.setProperty("http.proxyPort", String.valueOf(site.getAddress().getPort()));
		ActivityController<SecondActivity> screen = Robolectric.buildActivity(SecondActivity.class).setup();
		for (int run = 0; run < 3; run++) {
			shadowOf(getMainLooper()).idle();
			pageLoads.runAll();
		}
		assertEquals(1, fetches.get());
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
		pageLoads.runAll();
		assertEquals(2, fetches.get());
		screen.pause().stop().destroy();
		shadowOf(getMainLooper()).idle();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
		pageLoads.runAll();
		assertEquals(2, fetches.get());
		site.stop(0);
	}

	@Test
	public void latestIssueListsTheFirstIssuesArticles() {
		SecondActivity second = Robolectric.buildActivity(SecondActivity.class).setup().get();
		settle();
		XListView list = second.findViewById(R.id.xlistView);

		assertEquals(2, rows(list));
		assertEquals(0, list.getAdapter().getView(0, null, list).getHeight());
		assertEquals(0, footer(list).getHeight());
		View row = row(list, 1);
		assertEquals("远程办公一年记", text(row, R.id.tv_text));
		assertEquals("时差、文档和沟通节奏的经验。", text(row, R.id.tv_buffer));
		row.performClick();
		assertOpens(second, WebActivity.class, "http://dailynews.example/articles/1012", "galveren");
	}

	@Test
	public void pastIssuesPageAndOpenAnIssue() {
		ThirdActivity third = Robolectric.buildActivity(ThirdActivity.class).setup().get();
		settle();
		XListView list = third.findViewById(R.id.xlistView);

		assertEquals(2, rows(list));
		assertEquals("第101期", text(row(list, 0), R.id.tv_text));
		assertEquals("开源项目的第一份贡献。远程办公一年记。", text(row(list, 0), R.id.tv_buffer));
		footer(list).performClick();
		settle();
		assertEquals(3, rows(list));
		assertEquals("小团队的发布流程。读懂火焰图。", text(row(list, 2), R.id.tv_buffer));
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
		footer(list).performClick();
		settle();
		assertEquals(3, third.page);
		row(list, 1).performClick();
		Intent detail = shadowOf(third).getNextStartedActivity();
		assertEquals(IssueDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("http://dailynews.example/issues/102/", detail.getStringExtra("url"));
		assertEquals("第102期", detail.getStringExtra("text"));
	}

	@Test
	public void issueDetailShowsTitleAndArticlesAndBackCloses() {
		IssueDetailActivity detail = issue("http://dailynews.example/issues/102/");

		assertEquals("第102期", text(detail.getWindow().getDecorView(), R.id.tv_title));
		XListView list = detail.findViewById(R.id.xlistView);
		assertEquals(2, rows(list));
		assertEquals("数据库索引入门", text(row(list, 0), R.id.tv_text));
		row(list, 0).performClick();
		assertOpens(detail, WebActivity.class, "http://dailynews.example/articles/1021", "galveren");
		detail.findViewById(R.id.iv_back).performClick();
		assertTrue(detail.isFinishing());
	}

	@Test
	public void issueThatFailsToLoadShowsAnEmptyList() {
		IssueDetailActivity detail = issue("http://dailynews.example/issues/999/");

		assertEquals(0, rows((XListView) detail.findViewById(R.id.xlistView)));
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.xlistview_footer_progressbar).getVisibility());
	}

	private IssueDetailActivity issue(String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), IssueDetailActivity.class)
				.putExtra("url", url).putExtra("text", "第102期");
		IssueDetailActivity detail = Robolectric.buildActivity(IssueDetailActivity.class, intent).setup().get();
		settle();
		return detail;
	}

	private static void assertOpens(Activity from, Class<?> screen, String url, String tag) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		assertEquals(url, next.getStringExtra("url"));
		assertEquals(tag, next.getStringExtra("tag"));
	}
}
