package teldania.wifihotspotutils;

/**
 * One client of the hotspot, as the ARP table shows it.
 */
public class ClientScanResult {
	private final String ipAddr;
	private final String hwAddr;
	private final String device;

	public ClientScanResult(String ipAddr, String hwAddr, String device) {
		this.ipAddr = ipAddr;
		this.hwAddr = hwAddr;
		this.device = device;
	}

	public String getIpAddr() {
		return ipAddr;
	}

	public String getHWAddr() {
		return hwAddr;
	}

	public String getDevice() {
		return device;
	}
}
