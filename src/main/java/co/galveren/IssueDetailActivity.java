/*
 * Shows one issue page as a plain list of linked entries. onCreate reads the page address from the
 * url extra and the bar title from the text extra, starts a single MyAsyncTask and turns both
 * pulls of the list off. The task scrapes each entry's lead link text, address and summary into
 * issues off the UI thread; onPostExecute then attaches the adapter and hides the progress bar.
 * Tapping a row opens WebActivity on that entry's address.
 */
package co.galveren;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import me.maxwin.view.XListView;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class IssueDetailActivity extends Activity implements XListView.IXListViewListener,
		View.OnClickListener {
	boolean getdata;
	private ProgressBar xlistview_footer_progressbar;
	private Myadapter myadapter;
	private XListView xListView;
	private String params = "";
	private String str_title = "";
	ArrayList<HashMap<String, Object>> issues = new ArrayList<HashMap<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_issue_detail);
		// 要解析的页面地址
		params = getIntent().getStringExtra("url");
		// 设置标注栏的标题
		str_title = getIntent().getStringExtra("text");
		xlistview_footer_progressbar = (ProgressBar) findViewById(R.id.xlistview_footer_progressbar);
		// The task starts before the list is looked up; its onPostExecute runs only after onCreate
		// returns, by which time xListView is set.
		new MyAsyncTask().execute(params);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		xListView = (XListView) findViewById(R.id.xlistView);
		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title.setText(str_title);
		// setListener
		iv_back.setOnClickListener(this);
		xListView.setDivider(null);
		xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(false);
		xListView.setXListViewListener(this);
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;

		default:
			break;
		}

	}

	class MyAsyncTask extends AsyncTask<String, String, String> {
		/**
		 * Holds only the last row's address between rows; each row's own address goes into its
		 * map.
		 */
		private String url = "";

		@Override
		protected String doInBackground(String... params) {
			getdata = false;
			try {
				Document doc = Jsoup.connect(params[0]).get();
				// Exact-value selectors: only elements whose whole class attribute is list-group,
				// list-group-item or summary-text match.
				Elements els_list_group = doc.select("[class=list-group]");

				Elements els_list_group_item = els_list_group
						.select("[class=list-group-item]");
				Elements els_summary_text = els_list_group
						.select("[class=summary-text]");

				// Rows pair the i-th item with the i-th summary, so there must be at least as many
				// items as summaries; with fewer items nothing is added, e.g. 5 items and 6
				// summaries give an empty list, while items past the summary count are dropped.
				if (els_list_group_item.size() < els_summary_text.size()) {
					return null;
				}
				for (int i = 0; i < els_summary_text.size(); i++) {
					// text() joins the text of every lead element inside the item with spaces,
					// while attr below takes the first one that has an href.
					String text = els_list_group_item.get(i)
							.select("[class=lead]").text();
					String text2 = els_summary_text.get(i).text();
					// The address is the lead link inside the i-th item, like the title;
					// abs:href resolves it against the page address.
					url = els_list_group_item.get(i).select("[class=lead]").attr("abs:href");
					HashMap<String, Object> hashMap = new HashMap<String, Object>();
					hashMap.put("text", text);
					hashMap.put("text2", text2);
					hashMap.put("url", url);
					issues.add(hashMap);
				}
			} catch (IOException e) {
				// A failed fetch adds no rows; onPostExecute still runs, attaching an empty list
				// and hiding the progress bar.
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (myadapter == null) {
				myadapter = new Myadapter();
				xListView.setAdapter(myadapter);
			} else {
				myadapter.notifyDataSetChanged();
			}
			getdata = true;
			xlistview_footer_progressbar.setVisibility(View.INVISIBLE);
			super.onPostExecute(result);
		}
	}

	class Myadapter extends BaseAdapter {

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Each row is built anew; text is the lead link text and text2 the summary.
			View inflate = getLayoutInflater().inflate(
					R.layout.list_item_issues, null);
			TextView tv_text = (TextView) inflate.findViewById(R.id.tv_text);
			TextView tv_buffer = (TextView) inflate
					.findViewById(R.id.tv_buffer);
			tv_text.setText(issues.get(position).get("text").toString());
			tv_buffer.setText(issues.get(position).get("text2").toString());
			inflate.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent toWebActivity = new Intent(IssueDetailActivity.this,
							WebActivity.class);
					toWebActivity.putExtra("url", issues.get(position)
							.get("url").toString());
					// The tag passed to WebActivity is galveren here, where FirstActivity passes
					// job.
					toWebActivity.putExtra("tag", "galveren");
					startActivity(toWebActivity);
					overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_right);
				}
			});
			return inflate;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public int getCount() {
			return issues.size();
		}

	}

}
