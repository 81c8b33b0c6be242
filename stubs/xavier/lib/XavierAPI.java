package xavier.lib;

import android.app.Activity;

/**
 * Stand-in for the interstitial ad SDK (not rebuilt): showing an ad does nothing.
 */
public class XavierAPI {
	public static void showInterstitial(Activity activity) {
	}
}
