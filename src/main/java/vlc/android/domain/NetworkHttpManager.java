package vlc.android.domain;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class NetworkHttpManager {
	/**
	 * 1.检查网络连接是否可用
	 * 
	 * @param activity
	 */
	public static boolean isNetworkAvailable(Activity activity) {
		// The application context is used, so no Activity reference is held.
		Context context = activity.getApplicationContext();
		// 获取系统的网络服务
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// 获取网络连接对象
		NetworkInfo activeNetwork = connectivityManager
				.getActiveNetworkInfo();
		// This is true whenever an active network exists; isConnected() isn't checked.
		return activeNetwork != null;
	}

	/**
	 * Wap 网络
	 */
	public static boolean isWap() {
		// This is true when the system has a default proxy host configured.
		return (Proxy.getDefaultHost() != null);
	}

	/**
	 * wifi 网络
	 * 
	 * @param context
	 */
	public static boolean isWiFiActive(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo info[] = connectivity.getAllNetworkInfo();
			if (info != null) {
				// This is true only for a Wi-Fi network that is also connected.
				for (int i = 0; i < info.length; i++)
					if (info[i].getType() == ConnectivityManager.TYPE_WIFI
							&& info[i].isConnected()) {
						return true;
					}
			}
		}
		return false;
	}

	/**
	 * 判断是否在ChinaNet网络
	 * 
	 * @param context
	 */
	@SuppressWarnings("deprecation")
	public static boolean isChinaNetWifi(Context context) {
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		// The system quotes an SSID it can read as text. Lowercasing makes the match
		// case-insensitive, so "ChinaNet" matches; any other difference fails.
		String ssid = wifiInfo.getSSID().replace("\"", "").toLowerCase();
		return ssid.equals("chinanet");
	}
}
