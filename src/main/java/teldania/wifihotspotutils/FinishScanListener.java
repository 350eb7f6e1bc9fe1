package teldania.wifihotspotutils;

import java.util.ArrayList;

/**
 * (find and notify) Device listener
 */
public interface FinishScanListener {
	/**
	 * Receives the clients found once a scan completes.
	 */
	void onFinishScan(ArrayList<ClientScanResult> result);
}
