package device;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiManager;

/**
 * Device stand-in: the phone's Wi-Fi access point, as a Robolectric shadow of WifiManager
 * (registered in robolectric.properties). It holds the AP state, DISABLED at first, and, like a
 * phone, a saved AP configuration from the start.
 */
@Implements(WifiManager.class)
public class ShadowWifiAccessPoint extends ShadowWifiManager {
	private int state = WifiManager.WIFI_AP_STATE_DISABLED;
	private WifiConfiguration config = new WifiConfiguration();

	{
		config.SSID = "AndroidAP";
		config.preSharedKey = "password";
		config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA2_PSK);
	}

	@Implementation
	protected boolean startSoftAp(WifiConfiguration wifiConfig) {
		state = WifiManager.WIFI_AP_STATE_ENABLED;
		return true;
	}

	@Implementation
	protected boolean stopSoftAp() {
		state = WifiManager.WIFI_AP_STATE_DISABLED;
		return true;
	}

	@Implementation
	protected int getWifiApState() {
		return state;
	}

	/** For a test's own call: puts the access point in the given state. */
	public void setWifiApState(int state) {
		this.state = state;
	}

	@Implementation
	@Override
	protected WifiConfiguration getWifiApConfiguration() {
		return config;
	}

	@Implementation
	@Override
	protected boolean setWifiApConfiguration(WifiConfiguration wifiConfig) {
		config = wifiConfig;
		return true;
	}
}
