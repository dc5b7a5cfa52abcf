/*
 * Holds the app ID and the ad placement IDs for the app wall, splash, interstitial and banner
 * slots; FourthActivity reads the first two.
 */
package co.galveren;

public class Constants {

	public static final String APPID = "YOUR_APP_ID";// 开发者的APPID

	public static final String APPWallPosID = "YOUR_APPWALL_POS_ID";//应用墙广告位id,位置点的开发者ID

	public static final String SplashPosID = "YOUR_SPLASH_POS_ID";//开屏广告位id，位置点的开发者ID
	
	public static final String InterteristalPosID = "YOUR_INTERSTITIAL_POS_ID";//插屏广告位id，位置点的开发者ID

	public static final String BannerPosID="YOUR_BANNER_POS_ID";
	
}
