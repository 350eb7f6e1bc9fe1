/*
 * Checks getClientList against the host's own /proc/net/arp. The expected list comes from parsing
 * the same file, and the listener must get exactly those entries, in order, on the main thread.
 */
package teldania.wifihotspotutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WifiApManagerTest {
	private final List<String> found = new ArrayList<>();
	private boolean onMainThread;

	@Test
	public void scanReportsCompleteArpEntriesOnMainThread() throws Exception {
		List<String> expected = new ArrayList<>();
		// Reads the host's real ARP table, so the test fails where that file does not exist. An
		// empty table gives empty lists on both sides.
		List<String> table = Files.readAllLines(Paths.get("/proc/net/arp"));
		// The first line holds the column titles and is skipped, as getClientList does.
		for (String line : table.subList(1, table.size())) {
			String[] column = line.trim().split("\\s+");
			// Keeps entries with the complete flag 0x2 and a nonzero hardware address: flags 0x2
			// and 0x6 pass, 0x0 does not.
			if ((Integer.decode(column[2]) & 2) == 2 && !column[3].equals("00:00:00:00:00:00")) {
				expected.add(column[0] + " " + column[3] + " " + column[5]);
			}
		}
		new WifiApManager(RuntimeEnvironment.getApplication()).getClientList(clients -> {
			onMainThread = Looper.myLooper() == Looper.getMainLooper();
			for (ClientScanResult client : clients) {
				found.add(client.getIpAddr() + " " + client.getHWAddr() + " " + client.getDevice());
			}
		});
		// The scan runs on its own thread and posts to the main looper, which Robolectric runs
		// only when idled. So this loop idles every 10 ms, up to about 5 seconds, until the
		// listener has run.
		for (int i = 0; i < 500 && !onMainThread; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(onMainThread);
		assertEquals(expected, found);
	}
}
