package co.galveren;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Shows the contact addresses; the back arrow closes the screen. The cooperation and about screens
 * are the same screen with their own layouts.
 */
public class ConcactsActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout());
		findViewById(R.id.iv_back).setOnClickListener(this);
	}

	protected int layout() {
		return R.layout.activity_concacts;
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		onBackPressed();
	}
}
