package teldania.wifihotspotutils;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;

/**
 * Drives the phone's Wi-Fi access point through WifiManager's hidden calls, reached by reflection.
 */
public class WifiApManager {
	private static final String TAG = "WifiApManager";
	private final WifiManager mWifiManager;

	public WifiApManager(Context context) {
		mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	}

	private Object invoke(Object target, String method, Class<?>[] types, Object... args)
			throws Exception {
		return target.getClass().getMethod(method, types).invoke(target, args);
	}

	/**
	 * Starts the access point with the given configuration (null: the saved one), or stops it.
	 *
	 * @return whether the platform took the request
	 */
	public boolean setWifiApEnabled(WifiConfiguration wifiConfig, boolean enabled) {
		try {
			if (enabled) {
				return (Boolean) invoke(mWifiManager, "startSoftAp",
						new Class<?>[] { WifiConfiguration.class }, wifiConfig);
			}
			return (Boolean) invoke(mWifiManager, "stopSoftAp", new Class<?>[0]);
		} catch (Exception e) {
			Log.e(TAG, "", e);
			return false;
		}
	}

	/**
	 * WifiManager's states DISABLING (10) to FAILED (14) map to WIFI_AP_STATE in the same order;
	 * FAILED when the state can't be read.
	 */
	public WIFI_AP_STATE getWifiApState() {
		try {
			int state = (Integer) invoke(mWifiManager, "getWifiApState", new Class<?>[0]);
			return WIFI_AP_STATE.values()[state - 10];
		} catch (Exception e) {
			Log.e(TAG, "", e);
			return WIFI_AP_STATE.WIFI_AP_STATE_FAILED;
		}
	}

	public WifiConfiguration getWifiApConfiguration() {
		try {
			return (WifiConfiguration) invoke(mWifiManager, "getWifiApConfiguration",
					new Class<?>[0]);
		} catch (Exception e) {
			Log.e(TAG, "", e);
			return null;
		}
	}

	public boolean setWifiApConfiguration(WifiConfiguration wifiConfig) {
		try {
			return (Boolean) invoke(mWifiManager, "setWifiApConfiguration",
					new Class<?>[] { WifiConfiguration.class }, wifiConfig);
		} catch (Exception e) {
			Log.e(TAG, "", e);
			return false;
		}
	}

	/**
	 * The saved configuration's key management (WifiConfiguration.KeyMgmt), or -1 when it can't
	 * be read.
	 */
	public int getAuthType() {
		try {
			return (Integer) invoke(getWifiApConfiguration(), "getAuthType", new Class<?>[0]);
		} catch (Exception e) {
			Log.e(TAG, "", e);
			return -1;
		}
	}

	/**
	 * Reads the clients from the kernel's ARP table off the main thread: each complete entry
	 * (flag 0x2) with a real hardware address. The listener gets them on the main thread.
	 */
	public void getClientList(final FinishScanListener finishListener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final ArrayList<ClientScanResult> result = new ArrayList<ClientScanResult>();
				try (BufferedReader br = new BufferedReader(new FileReader("/proc/net/arp"))) {
					br.readLine(); // column titles
					String line;
					while ((line = br.readLine()) != null) {
						// IP address, HW type, Flags, HW address, Mask, Device
						String[] parts = line.trim().split(" +");
						if (parts.length >= 6 && (Integer.decode(parts[2]) & 0x2) != 0
								&& parts[3].matches("..(:..){5}")
								&& !parts[3].equals("00:00:00:00:00:00")) {
							result.add(new ClientScanResult(parts[0], parts[3], parts[5]));
						}
					}
				} catch (Exception e) {
					Log.e(TAG, "", e);
				}
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						finishListener.onFinishScan(result);
					}
				});
			}
		}).start();
	}
}
