/*
 * Shows the articles of the newest issue on a scraped news site. GetFirstIssuesAsyncTask downloads
 * index page 1 with Jsoup and keeps the first heading link in params, retrying every 3 s until one
 * is found or the screen is destroyed. It then starts MyAsyncTask, which downloads that issue
 * page, pairs each item's title with its summary into maps appended to issues, and hands them to
 * Myadapter for the list. Tapping a row opens WebActivity. Pull-to-refresh and load-more are
 * switched off, so both listener callbacks are empty, and an ad banner is pinned to the bottom of
 * the list container.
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
import java.util.HashMap;

import me.maxwin.view.XListView;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class SecondActivity extends Activity implements XListView.IXListViewListener{
	
	private Myadapter myadapter;
	private XListView xListView;
	private AdView adView;
	//小圆圈
	private ProgressBar xlistview_footer_progressbar;
	
	/**
	 * Holds the issue address once found; onPostExecute treats any value not starting with "http"
	 * as not yet found.
	 */
	private String params ="";
	/** Set in onDestroy, so that index page 1 is not fetched again after that. */
	private boolean destroyed;
	/**
	 * One map per article with keys text (title), text2 (summary) and url; MyAsyncTask fills it
	 * and Myadapter reads it by position.
	 */
	ArrayList<HashMap<String, Object>>	issues = new	ArrayList<>();
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_second);

		RelativeLayout rl_xlistView = (RelativeLayout) findViewById(R.id.rl_xlistView);
		//小圆圈
		xlistview_footer_progressbar = (ProgressBar) findViewById(R.id.xlistview_footer_progressbar);

		//获取地址
		new GetFirstIssuesAsyncTask().execute("http://dailynews.example/issues/?page=1");
		
		xListView = (XListView) findViewById(R.id.xlistView);
		// 去掉默认分割线
		xListView.setDivider(null);
		// 关闭加载更多
		xListView.setPullLoadEnable(false);
		//关闭下拉刷新
		xListView.setPullRefreshEnable(false);
		
		xListView.setXListViewListener(this);
		
		adView = new AdView(this);
		
		// Each ad callback only writes a warning log with an empty tag.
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
		
		// Full width, its own height, aligned to the container's bottom edge.
		RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	    rl_xlistView.addView(adView, rllp);
	}
	
	@Override
	protected void onDestroy() {
		destroyed = true;
		// adView was created in onCreate, so it is non-null here.
		adView.destroy();
		super.onDestroy();
	}
	
	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
	}


	class GetFirstIssuesAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			
			try {
				// Jsoup.connect(...).get() blocks on the network, which is why it runs in
				// doInBackground; an IOException is printed and params stays unchanged, which
				// leads to the retry.
				Document document = Jsoup.connect(params[0]).get();
				// The "[class=...]" form compares the whole class attribute, so an element with an
				// extra class or the classes in another order is not matched.
				Elements els_more_link = document.select("[class=panel-heading more-link]");
				Elements els_list_group = document.select("[class=list-group]");
				// A link is taken only when headings and list groups are equal in number and a
				// heading holds a link. Otherwise params keeps its previous value.
				if (els_more_link.size()==els_list_group.size() && !els_more_link.select("a").isEmpty()) {
						// Takes the first anchor across all headings; with three headings, that is
						// the first heading's link. "abs:href" resolves a relative href against
						// the page address.
						String url =  els_more_link.select("a").get(0).attr("abs:href");
						SecondActivity.this.params = url;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(String result) {
			// When no link was found, index page 1 is fetched again 3 s later, and this repeats
			// until a link turns up or the screen is destroyed.
			if (!params.startsWith("http")) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (!destroyed) {
							new GetFirstIssuesAsyncTask().execute("http://dailynews.example/issues/?page=1");
						}
					}
				}, 3000);
			}else {
				// Here params is the activity's field, the issue address; the varargs params in
				// doInBackground do not reach this method.
				new MyAsyncTask().execute(params);
			}
			super.onPostExecute(result);
		}
	}
	
	
	/**
	 * Set false when MyAsyncTask starts and true when it finishes; nothing in this class reads it.
	 */
	boolean getdata;
	class MyAsyncTask extends AsyncTask<String, String, String> {
		
		private String url = "";

		@Override
		protected String doInBackground(String... params) {
			getdata = false;
			try {
				Document document = Jsoup.connect(params[0]).get();
				
				Elements els_list_group = document.select("[class=list-group]");
				Elements els_list_group_item = els_list_group.select("[class=list-group-item]");
				Elements els_summary_text = els_list_group.select("[class=summary-text]");
				
				// Items and summaries are paired by index, so the i-th item must hold the i-th
				// summary. With 10 items and 8 summaries, the first 8 items get rows; with fewer
				// items than summaries, nothing is added.
				if (els_list_group_item.size()>=els_summary_text.size()) {
					for (int i = 0; i < els_summary_text.size(); i++) {
							String text = els_list_group_item.get(i).select("[class=lead]").text();
							String text2 = els_summary_text.get(i).text();
							
							// The address, like the title, is the "lead" inside the i-th item.
							url = els_list_group_item.get(i).select("[class=lead]").attr("abs:href");
							
							HashMap<String, Object> hashMap = new HashMap<>();
							hashMap.put("text", text);
							hashMap.put("text2", text2);
							hashMap.put("url", url);
							issues.add(hashMap);
					}
				}
				
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		};

		@Override
		protected void onPostExecute(String result) {
			// The first finished load creates the adapter; any later one only tells the list that
			// issues changed.
			if (myadapter == null) {
				myadapter = new Myadapter();
				xListView.setAdapter(myadapter);
			} else {
				myadapter.notifyDataSetChanged();
			}
			getdata = true;
			//小圆圈
			xlistview_footer_progressbar.setVisibility(View.INVISIBLE);
			super.onPostExecute(result);
		}

	}
	
	class Myadapter	extends BaseAdapter {

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			// A new row is inflated on every call and convertView is ignored, so rows are never
			// reused.
			View view = getLayoutInflater().inflate(R.layout.list_item_issues, null);
			TextView textView = (TextView) view.findViewById(R.id.tv_text);
			TextView textView2 = (TextView) view.findViewById(R.id.tv_buffer);
			
			textView.setText(issues.get(position).get("text").toString());
			textView2.setText(issues.get(position).get("text2").toString());
			
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent toWebActivity = new Intent(SecondActivity.this, WebActivity.class);
					// The article opens in WebActivity, with the "galveren" tag passed along.
					toWebActivity.putExtra("url", issues.get(position).get("url").toString());
					toWebActivity.putExtra("tag", "galveren");
					startActivity(toWebActivity);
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
