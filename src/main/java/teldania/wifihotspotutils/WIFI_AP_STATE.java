package teldania.wifihotspotutils;

/**
 * States of wifi access point.
 */
public enum WIFI_AP_STATE {
	/**
	 * MainFragment uses each constant's name as a string resource name, so renaming one breaks the
	 * status lookup.
	 */
	WIFI_AP_STATE_DISABLING, WIFI_AP_STATE_DISABLED, WIFI_AP_STATE_ENABLING, WIFI_AP_STATE_ENABLED, WIFI_AP_STATE_FAILED
}
