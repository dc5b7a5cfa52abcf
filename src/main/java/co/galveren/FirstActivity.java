/*
 * Shows a list of blog posts scraped one archive page at a time, with a banner ad pinned under the
 * list. Each MyAsyncTask fetches one page with Jsoup, turns every post into a map of title, url,
 * excerpt and thumbnail address, then on the UI thread appends them to issues, advances page and
 * sets getdata. A pull-up starts the next task only when getdata is true, and a pull-down only
 * resets the list's indicators. Myadapter reads issues directly, and a tapped row opens
 * WebActivity on that post's address.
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
import android.widget.ImageView;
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

import net.tsz.afinal.FinalBitmap;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class FirstActivity extends Activity implements XListView.IXListViewListener {

	/**
	 * True only between a finished task and the next request; it starts false, so a pull-up before
	 * the first page arrives starts no second fetch.
	 */
	boolean getdata;
	private FinalBitmap fb;
	private ProgressBar xlistview_footer_progressbar;
	private AdView adView;
	private Myadapter myadapter;
	private XListView xListView;
	private String params = "http://blog.jobbole.com/all-posts/page/";
	/**
	 * Next page to fetch; starts at 1 and grows by one after every task that fetched its page. E.g.
	 * the first load reads page/1 and the first pull-up reads page/2.
	 */
	int page = 1;
	ArrayList<HashMap<String, Object>> banner_issues = new ArrayList<HashMap<String, Object>>();
	/**
	 * Every row loaded so far, in page order; each map holds the keys title, url, text and src as
	 * strings, and only the UI thread changes it.
	 */
	ArrayList<HashMap<String, Object>> issues = new ArrayList<HashMap<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first);
		RelativeLayout rl_xlistView = (RelativeLayout) findViewById(R.id.rl_xlistView);
		xlistview_footer_progressbar = (ProgressBar) findViewById(R.id.xlistview_footer_progressbar);

		fb = FinalBitmap.create(this);

		// The first task starts before xListView is looked up; this works because onPostExecute
		// cannot run until onCreate has returned on the UI thread.
		new MyAsyncTask().execute(params + page);

		xListView = (XListView) findViewById(R.id.xlistView);
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(this);
		
		/**广告部分
		 */
		adView = new AdView(this);
		// The banner's listener only logs each ad event under an empty tag.
		adView.setListener(new AdViewListener() {
			
			@Override
			public void onAdSwitch() {
				Log.w("", "onAdSwitch");
			}
			
			@Override
			public void onAdShow(JSONObject info) {
				Log.w("", "onAdShow " + info.toString());
			}
			
			@Override
			public void onAdReady(AdView adView) {
				Log.w("", "onAdReady " + adView);
			}
			
			@Override
			public void onAdFailed(String reason) {
				Log.w("", "onAdFailed " + reason);
			} 
			
			@Override
			public void onAdClick(JSONObject info) {
				Log.w("", "onAdClick " + info.toString());
			}
			
			/**
			 * 视频开始播放
			 */
			public void onVideoStart() {
				Log.w("", "onVideoStart");
			}
			
			/**
			 * 视频播放完成
			 */
			public void onVideoFinish() {
				Log.w("", "onVideoFinish");
			}

		});

		// Full width, own height, pinned to the bottom of the layout that holds the list.
		RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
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
		// A pull-down fetches nothing; it only clears the indicators after the delay in onLoad.
		onLoad();
	}

	@Override
	public void onLoadMore() {
		// Refresh is turned off while a page loads; onLoad turns it back on. getdata is false while a
		// page loads, so a pull then does not ask for the same page again.
		xListView.setPullRefreshEnable(false);
		xlistview_footer_progressbar.setVisibility(View.VISIBLE);
		if (getdata) {
			getdata = false;
			new MyAsyncTask().execute(params + page);
		}
		// Runs whether or not a fetch started, so both pulls are enabled again three seconds later
		// even while a page is still loading; only onPostExecute hides the progress bar.
		onLoad();
	}

	/**
	 * Schedules through a Handler made on the UI thread a reset 3000 ms later that ends both pull
	 * states, stamps the current local time as the refresh time and enables both pulls.
	 */
	private void onLoad() {
		new Handler().postDelayed(new Runnable() {
			public void run() {
				xListView.stopRefresh();
				xListView.stopLoadMore();
				xListView.setRefreshTime(new Date().toLocaleString());
				xListView.setPullLoadEnable(true);
				xListView.setPullRefreshEnable(true);
			}
		}, 3000);
	}

	/**
	 * Fetches the one archive address passed to execute, parses it off the UI thread and publishes
	 * the rows in onPostExecute; each task instance runs once.
	 */
	class MyAsyncTask extends AsyncTask<String, String, String> {
		/**
		 * This page's rows. onPostExecute adds them to issues on the UI thread, where the adapter
		 * reads them.
		 */
		private ArrayList<HashMap<String, Object>> loaded = new ArrayList<HashMap<String, Object>>();
		private boolean failed;

		@Override
		protected String doInBackground(String... params) {
			getdata = false;

			Document doc;
			try {
				doc = Jsoup.connect(params[0]).get();
				// Each [attr=value] selector matches only when the whole attribute equals that
				// text, so a post whose class list gains another class is not picked.
				Elements els_post = doc.getElementsByClass("grid-8")
						.select("[id=archive]").select("[class=post floated-thumb]");
				
				Elements els_excerpt = els_post.select("[class=excerpt]");//最新文章的摘要文本
				
				Elements els_post_thumb=els_post.select("[class=post-thumb]");
				
				Elements els_archive_title=els_post.select("[class=archive-title]");
				
				// The three lists are paired by index, so their sizes must match; otherwise the
				// page adds no rows, yet failed stays false and page still advances, e.g. 10
				// excerpts with 9 thumbnails moves page from 3 to 4 with nothing shown.
				if (els_excerpt.size() != els_post_thumb.size() || els_post_thumb.size()!=els_archive_title.size()) {
					return null;
				}
				for (int i = 0; i < els_archive_title.size(); i++) {
					// The i-th link across all titles goes with the i-th title, and the i-th
					// 120-high image with the i-th thumbnail, which holds only while each title
					// has one link and each thumbnail one such image.
					String title = els_archive_title.select("a").get(i).text();
					String url = els_archive_title.select("a").get(i).attr("href");
					String src = els_post_thumb.select("[height=120]").get(i).attr("src");
					String text = els_excerpt.get(i).text();
					HashMap<String, Object> hashMap = new HashMap<String, Object>();
					hashMap.put("title", title);
					hashMap.put("url", url);
					hashMap.put("text", text);
					hashMap.put("src", src);
					loaded.add(hashMap);
				}
			} catch (IOException e) {
				// A network failure is logged and the page number stays, so the next pull asks for
				// this page again.
				failed = true;
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			issues.addAll(loaded);
			if (!failed) {
				page++;
			}
			// The first finished task creates and attaches the adapter; later ones only tell it
			// that issues grew.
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
			// Each call builds a new row from the layout instead of reusing convertView, then
			// fills it from issues at this position.
			View inflate = getLayoutInflater().inflate(
					R.layout.article_list_item, null);			
			ImageView iv_article_photo = (ImageView) inflate
					.findViewById(R.id.iv_article_photo);//图片
			TextView tv_article_title = (TextView) inflate
					.findViewById(R.id.tv_article_title);
			TextView tv_article_content = (TextView) inflate
					.findViewById(R.id.tv_article_content);//摘要文本
			tv_article_title.setText(issues.get(position).get("title")
					.toString());
			tv_article_content.setText(issues.get(position).get("text")
					.toString());
			// FinalBitmap is handed the thumbnail address to show in the row's image view.
			fb.display(iv_article_photo, issues.get(position).get("src")
					.toString());
			inflate.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent toWebActivity = new Intent(FirstActivity.this,
							WebActivity.class);
					toWebActivity.putExtra("url", issues.get(position)
							.get("url").toString());
					toWebActivity.putExtra("tag", "job");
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
