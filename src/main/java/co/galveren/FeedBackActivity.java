/*
 * Shows a feedback form with a back arrow and a submit label; both taps and the system back key
 * leave through onBackPressed, which closes the screen with a slide animation.
 */
package co.galveren;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class FeedBackActivity extends Activity implements View.OnClickListener{

	private EditText feedback_text;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
		TextView tv_feed_back = (TextView) findViewById(R.id.tv_feed_back);
		feedback_text = (EditText) findViewById(R.id.feedback_text);
		//setListener
		iv_back.setOnClickListener(this);
		tv_feed_back.setOnClickListener(this);
	}
	@Override
	public void onBackPressed() {
		finish();
		// The slide animations replace the default closing transition of this screen.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		super.onBackPressed();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.tv_feed_back:
			// Only emptiness is checked, so a single space counts as filled in and gets the
			// thank-you toast before the screen closes.
			if(TextUtils.isEmpty(feedback_text.getText().toString())){
				Toast.makeText(this, "您未填写反馈信息", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(this,"感谢您的反馈", Toast.LENGTH_SHORT).show();
				onBackPressed();
			}
			break;

		default:
			break;
		}
	}

}
