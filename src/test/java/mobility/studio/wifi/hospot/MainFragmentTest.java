/*
 * Drives the main fragment of the drawer activity against the ShadowWifiAccessPoint shadow. The
 * center switch turns the hotspot on and off. A poll copies the AP state into the status text, the
 * switch's enabled flag and the ripple. The floating button opens a settings dialog that validates
 * input, saves the configuration and restarts the hotspot. The main looper advances only in
 * simulated seconds given by the test, so each poll, delayed tip and restart runs only then.
 */
package mobility.studio.wifi.hospot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.skyfishjy.library.RippleBackground;

import device.ShadowWifiAccessPoint;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {
	/**
	 * Kept so tests can pause, resume and destroy the activity themselves.
	 */
	private ActivityController<DrawerAcitivty> controller;
	private WifiManager wifi;
	private ShadowWifiAccessPoint ap;
	private View switchView;
	private RippleBackground ripple;
	private TextView status;

	@Before
	public void setUp() {
		ShadowChoreographer.setPaused(true);
		controller = Robolectric.buildActivity(DrawerAcitivty.class).setup();
		DrawerAcitivty activity = controller.get();
		wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		// Shadow.extract gives the shadow behind this WifiManager, so a test can set AP states
		// that the fragment then reads.
		ap = Shadow.extract(wifi);
		switchView = activity.findViewById(R.id.centerImage);
		// R.id.content here is the app's ripple background, not android.R.id.content.
		ripple = activity.findViewById(R.id.content);
		status = activity.findViewById(R.id.tvWFStatus);
	}

	/**
	 * Runs the main-looper tasks that fall due within the given simulated seconds.
	 */
	private void poll(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/**
	 * One second is enough for the fragment's next status poll. After it, the status text, the
	 * switch's enabled flag and the ripple must all match the state.
	 */
	private void assertPolled(String state, boolean switchEnabled, boolean rippling) {
		poll(1);
		assertEquals("Hotspot status: " + state, status.getText().toString());
		assertEquals(switchEnabled, switchView.isEnabled());
		assertEquals(rippling, ripple.isRippleAnimationRunning());
	}

	@Test
	public void switchTurnsHotspotOnWithHelpTipThenOff() {
		View tip = controller.get().findViewById(R.id.tvHelpTip);
		switchView.performClick();
		// The switch is disabled right after the click, before any poll, while the shadow's
		// startSoftAp sets ENABLED at once.
		assertFalse(switchView.isEnabled());
		assertEquals(WifiManager.WIFI_AP_STATE_ENABLED, wifi.getWifiApState());
		assertPolled("ENABLED", true, true);
		assertEquals(View.VISIBLE, tip.getVisibility());
		// Within the next eight seconds the help tip shown on enabling is hidden again and a toast
		// is raised.
		poll(8);
		assertEquals(View.GONE, tip.getVisibility());
		assertEquals("You can turn on Mobile Data for Internet connection...",
				ShadowToast.getTextOfLatestToast());

		switchView.performClick();
		assertEquals(WifiManager.WIFI_AP_STATE_DISABLED, wifi.getWifiApState());
		assertPolled("DISABLED", true, false);

		// Enabling once more schedules the help tip's delayed work again, which then falls due
		// after the activity is destroyed.
		switchView.performClick();
		controller.pause().stop().destroy();
		poll(8); // the help tip's delayed toast must not crash once the fragment is gone
	}

	@Test
	public void pollFollowsEachStateUntilPaused() {
		// States set straight on the shadow, with no switch click, show that the poll alone drives
		// the screen. ENABLING and DISABLING disable the switch, and only ENABLING and ENABLED
		// ripple.
		ap.setWifiApState(WifiManager.WIFI_AP_STATE_ENABLING);
		assertPolled("ENABLING", false, true);
		ap.setWifiApState(WifiManager.WIFI_AP_STATE_DISABLING);
		assertPolled("DISABLING", false, false);
		ap.setWifiApState(WifiManager.WIFI_AP_STATE_ENABLED);
		assertPolled("ENABLED", true, true);
		ap.setWifiApState(WifiManager.WIFI_AP_STATE_FAILED);
		assertPolled("FAILED", true, false);

		// After pause the poll stops rescheduling, so an ENABLED state set later stays unseen for
		// three seconds. Resume starts polling again.
		controller.pause();
		poll(1); // the poll already posted still runs once
		ap.setWifiApState(WifiManager.WIFI_AP_STATE_ENABLED);
		poll(3);
		assertEquals("Hotspot status: FAILED", status.getText().toString());
		controller.resume();
		assertPolled("ENABLED", true, true);
	}

	/**
	 * Clicks the floating button and returns the dialog it showed, taken as Robolectric's latest
	 * dialog.
	 */
	private MaterialDialog openSettings() {
		controller.get().findViewById(R.id.ivFloat).performClick();
		return (MaterialDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void settingsDialogValidatesSavesAndRestartsHotspot() {
		// Enabling first lets the save below prove that the hotspot is stopped and then started
		// again.
		switchView.performClick();
		poll(1);
		MaterialDialog dialog = openSettings();
		View ok = dialog.getActionButton(DialogAction.POSITIVE);
		View custom = dialog.getCustomView();
		EditText name = custom.findViewById(R.id.network_name);
		EditText password = custom.findViewById(R.id.password);
		CheckBox showPassword = custom.findViewById(R.id.showPassword);
		// The fields start from the shadow's saved configuration: AndroidAP, password and WPA2_PSK
		// at spinner position 1.
		assertEquals("AndroidAP", name.getText().toString());
		assertEquals("password", password.getText().toString());
		assertEquals(1, ((Spinner) custom.findViewById(R.id.spinner)).getSelectedItemPosition());
		assertEquals(View.VISIBLE, custom.findViewById(R.id.llPassword).getVisibility());
		assertEquals(View.GONE, custom.findViewById(R.id.adViewSetting).getVisibility());
		// OK stays disabled until an edit makes the input valid. A blank name or a too-short
		// password turns it off again.
		assertFalse(ok.isEnabled());

		name.setText("  ");
		assertFalse(ok.isEnabled());
		name.setText("Home");
		assertTrue(ok.isEnabled());
		password.setText("short");
		assertFalse(ok.isEnabled());
		password.setText("long secret");
		assertTrue(ok.isEnabled());
		// Checking show password removes the transformation so the text is plain; unchecking masks
		// it again.
		showPassword.setChecked(true);
		assertNull(password.getTransformationMethod());
		showPassword.setChecked(false);
		assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

		// Saving writes the SSID, the key, WPA2_PSK and open auth, and stops the AP at once. The
		// AP comes back within one second of polling.
		ok.performClick();
		WifiConfiguration saved = wifi.getWifiApConfiguration();
		assertEquals("Home", saved.SSID);
		assertEquals("long secret", saved.preSharedKey);
		assertTrue(saved.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA2_PSK));
		assertTrue(saved.allowedAuthAlgorithms.get(WifiConfiguration.AuthAlgorithm.OPEN));
		assertEquals(WifiManager.WIFI_AP_STATE_DISABLED, wifi.getWifiApState());
		poll(1);
		assertEquals(WifiManager.WIFI_AP_STATE_ENABLED, wifi.getWifiApState());

		dialog = openSettings();
		Spinner security = dialog.getCustomView().findViewById(R.id.spinner);
		// A touch on the spinner comes before setSelection. Position 0 then hides the password row
		// after a looper tick and saves with KeyMgmt.NONE.
		long now = SystemClock.uptimeMillis();
		security.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		security.setSelection(0);
		poll(1);
		assertEquals(View.GONE, dialog.getCustomView().findViewById(R.id.llPassword).getVisibility());
		dialog.getActionButton(DialogAction.POSITIVE).performClick();
		assertTrue(wifi.getWifiApConfiguration().allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
	}
}
