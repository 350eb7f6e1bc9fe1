/*
 * The row is a TextView tagged with its fragment, or with null for intent sections, so the drawer
 * can find its first fragment section.
 */
package it.neokree.materialnavigationdrawer.elements;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import it.neokree.materialnavigationdrawer.MaterialNavigationDrawer;

/**
 * Stand-in for the navigation drawer library's section: a row of the drawer that shows its
 * fragment in the drawer's content area, or has its context start its intent.
 */
public class MaterialSection implements View.OnClickListener {
	private final MaterialNavigationDrawer drawer;
	private final TextView view;
	private final Fragment fragment;
	private final Intent intent;
	private Context context;

	public MaterialSection(MaterialNavigationDrawer drawer, String title,
			int icon, Fragment fragment, Intent intent) {
		this.drawer = drawer;
		this.fragment = fragment;
		this.intent = intent;
		context = drawer;
		int padding = (int) (12 * drawer.getResources().getDisplayMetrics().density);
		view = new TextView(drawer);
		view.setText(title);
		view.setPadding(padding, padding, padding, padding);
		view.setCompoundDrawablePadding(padding);
		view.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0);
		view.setTag(fragment);
		view.setOnClickListener(this);
	}

	public View getView() {
		return view;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		if (fragment != null) {
			drawer.setFragment(fragment, view.getText().toString());
		} else {
			context.startActivity(intent);
		}
	}
}
