/*
 * Lists past issues from a paginated index, adding one more page each time the user pulls up to
 * load more. MyAsyncTask downloads params plus the current page number. For each issue heading it
 * builds a map with the heading link's text and address, plus a "buffer" string of that issue's
 * article titles. onPostExecute appends the page's rows to issues on the UI thread and advances
 * page unless the download failed. The getdata flag keeps loads to one at a time, and onLoad
 * resets the pull header and footer after 3 s whether or not the download has finished. Tapping a
 * row opens IssueDetailActivity with that issue's address and title.
 */
package co.galveren;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import me.maxwin.view.XListView;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class ThirdActivity extends Activity implements XListView.IXListViewListener{
	
	private Myadapter myadapter;
	private XListView xListView;
	private AdView adView;
	//小圆圈
	private ProgressBar xlistview_footer_progressbar;
	
	/**
	 * The page number is appended as text, so page 3 produces an address ending in "page=3".
	 */
	private String params = "http://dailynews.example/issues/?page=";
	/**
	 * Next page to fetch. It advances only in onPostExecute, and not when the fetch failed, so a
	 * failed page is fetched again.
	 */
	int page = 1;
	ArrayList<HashMap<String, Object>>	issues = new	ArrayList<>();
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_third);

		RelativeLayout rl_xlistView = (RelativeLayout) findViewById(R.id.rl_xlistView);
		//小圆圈
		xlistview_footer_progressbar = (ProgressBar) findViewById(R.id.xlistview_footer_progressbar);
		
		//获取地址
		new	MyAsyncTask().execute(params + page);
		
		xListView = (XListView) findViewById(R.id.xlistView);
		// 去掉默认分割线
		xListView.setDivider(null);
		// 启动加载更多
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(this);
		
		adView = new AdView(this);
		
		adView.setListener(new AdViewListener() {

			public void onAdSwitch() {
				Log.w("", "onAdSwitch");
			}

			public void onAdShow(JSONObject info) {
				Log.w("", "onAdShow " + info.toString());
			}

			public void onAdReady(AdView adView) {
				Log.w("", "onAdReady " + adView);
			}

			public void onAdFailed(String reason) {
				Log.w("", "onAdFailed " + reason);
			}

			public void onAdClick(JSONObject info) {
				Log.w("", "onAdClick " + info.toString());
			}
			
			public void onVideoStart() {
				Log.w("", "onVideoStart");
			}
			
			public void onVideoFinish() {
				Log.w("", "onVideoFinish");
			}
			
		});
		
		RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	    rl_xlistView.addView(adView, rllp);
	}
	
	@Override
	protected void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}
	
	@Override
	public void onRefresh() {
		// Refresh does not download anything; it only closes the header after the same 3 s delay.
		onLoad();
	}

	@Override
	public void onLoadMore() {
		// Refresh is disabled during a load; onLoad turns it back on.
		xListView.setPullRefreshEnable(false);
		//小圆圈
		xlistview_footer_progressbar.setVisibility(View.VISIBLE);
		// page changes only when a task finishes, so getdata, false while a task runs, keeps a
		// second load from requesting the same page number.
		if (getdata) {
			getdata = false;
			new	MyAsyncTask().execute(params + page);
		}
		// Runs whether or not a task was started, so the footer stops after 3 s even if the
		// download is still running; the progress bar is hidden only by onPostExecute.
		onLoad();
	}

	private void onLoad() {
		// The Handler is created on the UI thread, so the Runnable also runs there, 3000 ms later.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				xListView.stopRefresh();
				xListView.stopLoadMore();
				xListView.setRefreshTime(new Date().toLocaleString());
				xListView.setPullLoadEnable(true);
				xListView.setPullRefreshEnable(true);
			}
		}, 3000);
	}
	
	
	boolean getdata;
	class MyAsyncTask extends AsyncTask<String, String, String> {
		/**
		 * This page's rows. onPostExecute adds them to issues on the UI thread, where the adapter
		 * reads them.
		 */
		private ArrayList<HashMap<String, Object>> loaded = new ArrayList<>();
		/**
		 * Set only when the download throws an IOException; a page that downloads but matches
		 * nothing still counts as success.
		 */
		private boolean failed;
		
		@Override
		protected String doInBackground(String... params) {
			getdata = false;
			try {
				Document document = Jsoup.connect(params[0]).get();
				
				Elements els_more_link = document.select("[class=panel-heading more-link]");
				Elements els_list_group = document.select("[class=list-group]");
				
				// Headings and list groups are paired by index and used only when their counts
				// match. With 5 headings and 4 groups, the page adds no rows but is not marked
				// failed, so page still advances.
				if (els_more_link.size()==els_list_group.size()) {
					for (int i = 0; i < els_more_link.size(); i++) {
						// The anchors of all headings are gathered into one list and indexed by i,
						// which relies on each heading holding exactly one anchor.
						String text = els_more_link.select("a").get(i).text();
						
						String url =  els_more_link.select("a").get(i).attr("abs:href");
						HashMap<String, Object> hashMap = new HashMap<>();
						hashMap.put("text", text);
						hashMap.put("url", url);
						StringBuffer stringBuffer = new StringBuffer();
						Elements els_list_group_item = els_list_group.get(i).select("[class=list-group-item]");
						for (int j = 0; j < els_list_group_item.size(); j++) {
							// The j-th anchor across this group's items is taken as the j-th
							// title, and each title is followed by "。". For example, titles A and
							// B give "A。B。".
							String title = els_list_group_item.select("a").get(j).text();
							stringBuffer.append(title +"。");
						}
						hashMap.put("buffer", stringBuffer.toString());
						// Rows go into this task's own list here; issues is changed only in
						// onPostExecute.
						loaded.add(hashMap);
					}
				}
			} catch (IOException e) {
				failed = true;
				e.printStackTrace();
			}
			return null;
		};

		@Override
		protected void onPostExecute(String result) {
			
			// Runs on the UI thread after the page was parsed, so the next load asks for the
			// following page, or for this one again when it failed to load.
			issues.addAll(loaded);
			if (!failed) {
				// On failure page stays unchanged, so the next load-more asks for the same page
				// again.
				page ++;
			}
			
			if (myadapter == null) {
				myadapter = new Myadapter();
				xListView.setAdapter(myadapter);
			} else {
				myadapter.notifyDataSetChanged();
			}
			// Re-enables onLoadMore so it can start the next page's download.
			getdata = true;
			//小圆圈
			xlistview_footer_progressbar.setVisibility(View.INVISIBLE);
			super.onPostExecute(result);
		}

	}
	
	class Myadapter	extends BaseAdapter {

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			// Inflates a new row on every call and ignores convertView.
			View view = getLayoutInflater().inflate(R.layout.list_item_issues, null);
			TextView textView = (TextView) view.findViewById(R.id.tv_text);
			TextView textView2 = (TextView) view.findViewById(R.id.tv_buffer);
			
			textView.setText(issues.get(position).get("text").toString());
			textView2.setText(issues.get(position).get("buffer").toString());
			
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent toIssueDetailActivity = new Intent(
							ThirdActivity.this, IssueDetailActivity.class);
					// Sends the heading link's address and text, which are the values stored in
					// doInBackground.
					toIssueDetailActivity.putExtra("url", issues.get(position).get("url").toString());
					toIssueDetailActivity.putExtra("text", issues.get(position).get("text").toString());
					startActivity(toIssueDetailActivity);
					overridePendingTransition(
							R.anim.slide_in_left,
							R.anim.slide_out_right);
				}
			});
			
			return view;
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
