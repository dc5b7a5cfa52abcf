package co.galveren;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

/**
 * The start: four tabs hosting the blog's articles, the latest issue, the past issues and "more".
 */
public class MainActivity extends TabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addTab(R.string.tab_a_text, FirstActivity.class);
		addTab(R.string.tab_b_text, SecondActivity.class);
		addTab(R.string.tab_c_text, ThirdActivity.class);
		addTab(R.string.tab_d_text, FourthActivity.class);
	}

	private void addTab(int label, Class<?> screen) {
		TabHost tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec(screen.getSimpleName()).setIndicator(getString(label))
				.setContent(new Intent(this, screen)));
	}
}
