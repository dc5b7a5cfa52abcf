package co.galveren;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import stubs.SiteServer;

/**
 * Runs the screens against the web-site stand-in, with the page loads run on the test's call.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {

	protected final PausedExecutorService pageLoads = new PausedExecutorService();

	@Before
	public void setUpHost() throws IOException {
		SiteServer.startAsProxy();
		ShadowPausedAsyncTask.overrideExecutor(pageLoads);
		// Robolectric's getParent() reads its own field: hand it the tab host that the framework set.
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new LifecycleAdapter() {
			@Override
			public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
				Activity parent = ReflectionHelpers.getField(activity, "mParent");
				if (parent != null) {
					shadowOf(activity).setParent(parent);
				}
			}
		});
	}

	/** Runs the queued page loads, and what they post, until none is left. */
	protected void settle() {
		do {
			shadowOf(getMainLooper()).idle();
		} while (pageLoads.runAll() > 0);
	}

	protected MainActivity launchFromLauncher() throws ClassNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> start = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		return (MainActivity) Robolectric.buildActivity(start, launch).setup().get();
	}

	protected static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	protected static View row(ListView list, int position) {
		return list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
	}

	protected static View footer(ListView list) {
		ListAdapter adapter = list.getAdapter();
		return adapter.getView(adapter.getCount() - 1, null, list);
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Every text that the views under root show. */
	protected static List<String> texts(View root) {
		List<String> texts = new ArrayList<>();
		if (root instanceof TextView) {
			texts.add(((TextView) root).getText().toString());
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
			}
		}
		return texts;
	}

	private static class LifecycleAdapter implements Application.ActivityLifecycleCallbacks {
		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		}

		@Override
		public void onActivityStarted(Activity activity) {
		}

		@Override
		public void onActivityResumed(Activity activity) {
		}

		@Override
		public void onActivityPaused(Activity activity) {
		}

		@Override
		public void onActivityStopped(Activity activity) {
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
		}
	}
}
