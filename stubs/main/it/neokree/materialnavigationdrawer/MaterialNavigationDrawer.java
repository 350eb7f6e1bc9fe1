/*
 * onCreate builds every view in code before calling init, so the subclass's set and add calls land
 * in the built panel. After init, it clicks the first section whose view is tagged with a
 * fragment, and it opens the drawer unless init called disableLearningPattern.
 */
package it.neokree.materialnavigationdrawer;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.neokree.materialnavigationdrawer.elements.MaterialSection;

/**
 * Stand-in for the navigation drawer library, which no registry serves: an activity with a
 * content area and a drawer panel (header, sections, bottom sections). The subclass fills it in
 * init; the first fragment section is then shown.
 */
public abstract class MaterialNavigationDrawer extends Activity {
	private DrawerLayout layout;
	private LinearLayout panel;
	private final int contentId = View.generateViewId();
	private ImageView headerImage;
	private TextView username;
	private TextView userEmail;
	private LinearLayout sections;
	private LinearLayout bottomSections;
	private boolean learningPattern = true;

	public abstract void init(Bundle savedInstanceState);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout = new DrawerLayout(this);
		FrameLayout content = new FrameLayout(this);
		content.setId(contentId);
		layout.addView(content);
		panel = new LinearLayout(this);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundColor(Color.WHITE);
		headerImage = new ImageView(this);
		headerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		panel.addView(headerImage, LinearLayout.LayoutParams.MATCH_PARENT, dp(120));
		username = new TextView(this);
		userEmail = new TextView(this);
		username.setPadding(dp(16), dp(8), dp(16), 0);
		userEmail.setPadding(dp(16), 0, dp(16), dp(8));
		sections = new LinearLayout(this);
		sections.setOrientation(LinearLayout.VERTICAL);
		bottomSections = new LinearLayout(this);
		bottomSections.setOrientation(LinearLayout.VERTICAL);
		panel.addView(username);
		panel.addView(userEmail);
		panel.addView(sections, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		panel.addView(bottomSections);
		layout.addView(panel, new DrawerLayout.LayoutParams(dp(280),
				DrawerLayout.LayoutParams.MATCH_PARENT, Gravity.START));
		setContentView(layout);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		init(savedInstanceState);
		for (int i = 0; i < sections.getChildCount(); i++) {
			View section = sections.getChildAt(i);
			// A fragment section's view carries its fragment as the tag.
			if (section.getTag() instanceof Fragment) {
				section.performClick();
				break;
			}
		}
		if (learningPattern) {
			layout.openDrawer(panel);
		}
	}

	private int dp(int value) {
		return (int) (value * getResources().getDisplayMetrics().density);
	}

	public void setDrawerHeaderImage(int background) {
		headerImage.setImageResource(background);
	}

	public void setUsername(String name) {
		username.setText(name);
	}

	public void setUserEmail(String email) {
		userEmail.setText(email);
	}

	public MaterialSection newSection(String title, Fragment target) {
		return new MaterialSection(this, title, 0, target, null);
	}

	public MaterialSection newSection(String title, int icon, Intent target) {
		return new MaterialSection(this, title, icon, null, target);
	}

	public MaterialSection newSection(String title, Intent target) {
		return new MaterialSection(this, title, 0, null, target);
	}

	public void addSection(MaterialSection section) {
		sections.addView(section.getView());
	}

	public void addBottomSection(MaterialSection section) {
		bottomSections.addView(section.getView());
	}

	/** Shows the fragment in the content area under its title and closes the drawer. */
	public void setFragment(Fragment fragment, String title) {
		getFragmentManager().beginTransaction().replace(contentId, fragment)
				.commit();
		setTitle(title);
		layout.closeDrawer(panel);
	}

	public void disableLearningPattern() {
		learningPattern = false;
	}

	/** Pattern 0 is the one kept here: back closes an open drawer, else leaves the activity. */
	public void setBackPattern(int backPattern) {
	}

	@Override
	public void onBackPressed() {
		if (layout.isDrawerOpen(panel)) {
			layout.closeDrawer(panel);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() != android.R.id.home) {
			return super.onOptionsItemSelected(item);
		}
		if (layout.isDrawerOpen(panel)) {
			layout.closeDrawer(panel);
		} else {
			layout.openDrawer(panel);
		}
		return true;
	}
}
