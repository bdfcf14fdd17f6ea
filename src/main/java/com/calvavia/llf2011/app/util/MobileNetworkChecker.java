package com.calvavia.llf2011.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells which network the phone uses now, so screens can warn about data charges.
 */
public class MobileNetworkChecker
{
	/**
	 * @return the type of the connected active network: 0 (ConnectivityManager.TYPE_MOBILE) on
	 *         the mobile network, 1 on Wi-Fi and so on, or -1 when nothing is connected.
	 */
	public static int checkNetwork(Context context)
	{
		ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();

		// No active network (null) and one that is present but not connected both count as none.
		if (info == null || !info.isConnected())
			return -1;

		return info.getType();
	}
}
