/*
 * Checks the drawer activity built on the navigation drawer base. At start it must show its
 * header, sections and title, and the drawer opens only on the first launch. The link sections
 * must start view intents for their store pages. Two helpers find views by exact text with a
 * depth-first search and reach the DrawerLayout as the first child of the content frame.
 */
package mobility.studio.wifi.hospot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class DrawerAcitivtyTest {

	@Before
	public void setUp() {
		// Pausing the choreographer stops frame callbacks, such as drawer animations, from running
		// by themselves during the test.
		ShadowChoreographer.setPaused(true);
	}

	/**
	 * Depth-first search returns the view itself when it is a TextView with exactly this text.
	 * Otherwise it returns the first match among its descendants in child order, or null when none
	 * matches. For a view that is not a ViewGroup the loop ends at once, since the instanceof test
	 * fails.
	 */
	private static TextView withText(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
			return (TextView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			TextView found = withText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static DrawerLayout drawer(DrawerAcitivty activity) {
		// setContentView puts the DrawerLayout as the only child of android.R.id.content, so child
		// 0 is the drawer. Inside it, child 1 is the panel, added after the content frame.
		return (DrawerLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void startShowsHeaderSectionsAndOpensDrawerOnFirstLaunchOnly() {
		DrawerAcitivty activity = Robolectric.setupActivity(DrawerAcitivty.class);
		DrawerLayout drawer = drawer(activity);
		View panel = drawer.getChildAt(1);
		assertTrue(drawer.isDrawerOpen(Gravity.START));
		// The header image is the panel's first child; a drawable shows the header image was set.
		assertNotNull(((ImageView) ((ViewGroup) panel).getChildAt(0)).getDrawable());
		assertNotNull(withText(panel, "Wi-Fi Hotspot"));
		assertNotNull(withText(panel, "Sample Developer"));
		assertNotNull(withText(panel, "Access Point"));
		// The first fragment section is clicked at start, which sets the activity title to that
		// section's name.
		assertEquals("Access Point", activity.getTitle().toString());
		assertNotNull(activity.findViewById(R.id.centerImage));
		assertNotNull(withText(panel, "Battery Saver").getCompoundDrawablesRelative()[0]);
		assertNotNull(withText(panel, "Fast Charging").getCompoundDrawablesRelative()[0]);
		assertNotNull(withText(panel, "SAMPLE DEVELOPER \u00a9"));

		// A second launch in the same test finds the drawer closed, so the first-launch state must
		// outlive the first activity.
		assertFalse(drawer(Robolectric.setupActivity(DrawerAcitivty.class)).isDrawerOpen(Gravity.START));
	}

	@Test
	public void linkSectionsOpenTheirStorePages() {
		// No store app is installed here, so each section falls back to the web page.
		DrawerAcitivty activity = Robolectric.setupActivity(DrawerAcitivty.class);
		// Each pair holds a section's text and the data URI that the intent started by its click
		// must carry.
		String[][] links = {
				{ "Battery Saver", "https://play.google.com/store/apps/details?id=booster.battery.saver.batterysaver" },
				{ "Fast Charging", "https://play.google.com/store/apps/details?id=chargerbooster.charger.faster.booster" },
				{ "SAMPLE DEVELOPER \u00a9", "http://play.google.com/store/apps/developer?id=SAMPLE+DEVELOPER" } };
		for (String[] link : links) {
			withText(drawer(activity), link[0]).performClick();
			// getNextStartedActivity takes the intent off Robolectric's queue, so each pass checks
			// only the click it just made.
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, started.getAction());
			assertEquals(link[1], started.getDataString());
		}
	}
}
