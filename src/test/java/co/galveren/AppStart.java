package co.galveren;

import android.widget.ListView;
import android.widget.TabWidget;

import org.junit.Test;

/**
 * The README's start command (not one of the tests): the app from its launcher intent, with the
 * web-site stand-in serving the lists. It prints the tabs and the first tab's rows.
 */
public class AppStart extends ScreenTestBase {

	@Test
	public void start() throws Exception {
		MainActivity main = launchFromLauncher();
		settle();
		TabWidget tabs = main.getTabWidget();
		for (int i = 0; i < tabs.getTabCount(); i++) {
			System.out.println("tab " + texts(tabs.getChildTabViewAt(i)));
		}
		ListView list = main.getCurrentActivity().findViewById(R.id.xlistView);
		for (int i = 0; i < rows(list); i++) {
			System.out.println("  " + texts(row(list, i)));
		}
	}
}
