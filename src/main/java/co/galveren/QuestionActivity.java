/*
 * Shows a help screen whose text has certain phrases turned into orange, tappable links through
 * LinkBuilder. Each phrase is tied to one fixed web address, which a tap opens in whatever app
 * handles an ACTION_VIEW intent. The back arrow and the system back key both go through
 * onBackPressed, which closes the screen with a slide animation.
 */
package co.galveren;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;

import java.util.ArrayList;
import java.util.List;

public class QuestionActivity extends Activity implements View.OnClickListener{

	private final static String itunes_apple_link = "https://itunes.apple.com/app/apple-store/idYOUR_APP_ID?mt=8";
	private final static String weibo_BayArea_link = "http://www.weibo.com/examplenews";
	private final static String galveren_co_link = "http://dailynews.example/issues/";
	private final static String jobbole_link = "http://blog.jobbole.com/";
	private final static String donate_link = "http://dailynews.example/donate/";
	
	@Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.activity_question);  
        
    	//返回
       	ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
       
        TextView questionText = (TextView) findViewById(R.id.test_text);
        // LinkBuilder searches the TextView's existing text for each Link's phrase and makes the
        // matches tappable, so the layout text must contain these exact phrases.
        LinkBuilder.on(questionText)
                .addLinks(getLinks())
                .build();
        
        iv_back.setOnClickListener(this);
    }  
    
    /**
     * 返回按钮
     */
    @Override  
    public void onBackPressed() { 
    	// finish() comes before overridePendingTransition so the slide animation applies to this
    	// screen's exit.
    	finish();
    	overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        super.onBackPressed();
    }
    
    @Override
	public void onClick(View v) {
    	
		// Only the back arrow is given this listener in onCreate, so every other id falls to the
		// empty default branch.
		switch (v.getId()) {
		
		case R.id.iv_back://返回按钮
			onBackPressed();
			break;	
		default:
			break;
		}
	}
    
    /**
     * Builds five Links, each pairing a phrase in the text with one of the constant addresses
     * above, all in the same orange (#FF9800). The clickedText argument is ignored because each
     * listener already knows its own address.
     */
    private List<Link> getLinks() {
        List<Link> links = new ArrayList<Link>();
        Link iosApp = new Link("湾区日报IOS版");
        iosApp.setTextColor(Color.parseColor("#FF9800"));
        iosApp.setOnClickListener(new Link.OnClickListener() {
            public void onClick(String clickedText) {
            	openLink(itunes_apple_link);
            }
        });
        Link weibo_BayArea = new Link("@湾区日报BayArea");
        weibo_BayArea.setTextColor(Color.parseColor("#FF9800"));
        weibo_BayArea.setOnClickListener(new Link.OnClickListener() {
            public void onClick(String clickedText) {
            	openLink(weibo_BayArea_link);
            }
        });
        Link galveren_co = new Link("湾区日报的官方博客");
        galveren_co.setTextColor(Color.parseColor("#FF9800"));
        galveren_co.setOnClickListener(new Link.OnClickListener() {
            public void onClick(String clickedText) {
            	openLink(galveren_co_link);
            }
        });
        Link jobbole = new Link("伯乐在线");
        jobbole.setTextColor(Color.parseColor("#FF9800"));
        jobbole.setOnClickListener(new Link.OnClickListener() {
            public void onClick(String clickedText) {
            	openLink(jobbole_link);
            }
        });
        // This Link matches the donation address itself, so the literal address printed in the
        // text becomes the tappable part.
        Link donate = new Link(donate_link);
        donate.setTextColor(Color.parseColor("#FF9800"));
        donate.setOnClickListener(new Link.OnClickListener() {
            public void onClick(String clickedText) {
            	openLink(donate_link);
            }
        });

        links.add(iosApp);
        links.add(weibo_BayArea);
        links.add(galveren_co);
        links.add(jobbole);
        links.add(donate);
        
        return links;
    }
    
    /**
     * If no installed app can handle the view intent, startActivity throws
     * ActivityNotFoundException.
     */
    private void openLink(String link) {
       Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
       startActivity(browserIntent);
    }
}
