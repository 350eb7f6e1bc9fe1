/*
 * Builds the app's navigation drawer. It has a header with the app name and author, a main section
 * hosting MainFragment, two sections opening store listings of other apps, and a bottom section
 * opening a developer search page. Each store link first tries a market: URI and falls back to a
 * web Play Store URL when no installed activity resolves it. A shared preference makes the
 * drawer's learning pattern appear only on the first launch.
 */
package mobility.studio.wifi.hospot;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import it.neokree.materialnavigationdrawer.MaterialNavigationDrawer;
import it.neokree.materialnavigationdrawer.elements.MaterialSection;

public class DrawerAcitivty extends MaterialNavigationDrawer {

	@Override
	public void init(Bundle savedInstanceState) {

		// Material Design
		this.setDrawerHeaderImage(R.drawable.pic_cover);
		// The header's username and email slots show the app name and author strings.
		this.setUsername(this.getString(R.string.app_name));
		this.setUserEmail(this.getString(R.string.app_author));

		// LEARN defaults to true, so on the first launch the learning pattern stays on; it is then
		// stored as false, so every later launch calls disableLearningPattern.
		try {
			// Learning Pattern
			// -----------------
			SharedPreferences prefs = getSharedPreferences("ABC_LEARNING",
					MODE_PRIVATE);
			boolean learning = prefs.getBoolean("LEARN", true);
			if (!learning) {
				this.disableLearningPattern();
			}
			SharedPreferences.Editor editor = getSharedPreferences(
					"ABC_LEARNING", MODE_PRIVATE).edit();
			editor.putBoolean("LEARN", false);
			editor.commit();
		} catch (Exception e) {

		}
		// Fragments
		// ---------
		this.addSection(this.newSection(this.getString(R.string.item_access),
				new MainFragment()));

		// resolveActivity returning null means no installed app handles market: links; throwing
		// ActivityNotFoundException sends that case into the catch that builds the web URL
		// instead.
		Intent appFastCharging = null;
		try {
			appFastCharging = new Intent(Intent.ACTION_VIEW);
			appFastCharging.setData(Uri.parse("market://details?id="
					+ "chargerbooster.charger.faster.booster"));
			if (appFastCharging.resolveActivity(getPackageManager()) == null)
				throw new ActivityNotFoundException();
		} catch (ActivityNotFoundException anfe) {
			appFastCharging = new Intent(Intent.ACTION_VIEW);
			appFastCharging.setData(Uri
					.parse("https://play.google.com/store/apps/details?id="
							+ "chargerbooster.charger.faster.booster"));
		}
		// Same market-then-web fallback as above, for the battery saver listing.
		Intent appSaveBattery = null;
		try {
			appSaveBattery = new Intent(Intent.ACTION_VIEW);
			appSaveBattery.setData(Uri.parse("market://details?id="
					+ "booster.battery.saver.batterysaver"));
			if (appSaveBattery.resolveActivity(getPackageManager()) == null)
				throw new ActivityNotFoundException();
		} catch (ActivityNotFoundException anfe) {
			appSaveBattery = new Intent(Intent.ACTION_VIEW);
			appSaveBattery
					.setData(Uri
							.parse("https://play.google.com/store/apps/details?id="
									+ "booster.battery.saver.batterysaver"));
		}
		// appSaveBattery opens the battery saver listing and appFastCharging the fast-charging
		// one, matching the section titles.
		this.addSection(this.newSection(
				this.getString(R.string.ads_battery_saver),
				R.drawable.ic_battery, appSaveBattery));
		this.addSection(this.newSection(
				this.getString(R.string.ads_fast_charing),
				R.drawable.ic_applock, appFastCharging));

		// The developer link uses a market search query, with an http developer page as fallback
		// when market: can't be resolved.
		Intent showAppMobileStudio = null;
		try {
			showAppMobileStudio = new Intent(Intent.ACTION_VIEW);
			showAppMobileStudio
					.setData(Uri
							.parse("market://search?q=pub:SAMPLE+DEVELOPER"));
			if (showAppMobileStudio.resolveActivity(getPackageManager()) == null)
				throw new ActivityNotFoundException();
		} catch (ActivityNotFoundException anfe) {
			showAppMobileStudio = new Intent(Intent.ACTION_VIEW);
			showAppMobileStudio
					.setData(Uri
							.parse("http://play.google.com/store/apps/developer?id=SAMPLE+DEVELOPER"));
		}

		MaterialSection thisSection = this.newSection(
				(this.getString(R.string.app_author) + " \u00a9").toUpperCase(),
				showAppMobileStudio);
		thisSection.setContext(this);
		this.addBottomSection(thisSection);

		// Back pattern
		// ------------
		this.setBackPattern(0);

	}

}
