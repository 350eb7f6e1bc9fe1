/*
 * Static helpers that show or hide a view with an animation resource, attaching the animation and
 * changing visibility in one step. Every method first checks the current visibility, so showing a
 * visible view or hiding a non-visible one does nothing and replays no animation. The
 * fixed-direction methods use the app's zoom and show/hide up and down animations. show and hide
 * take any animation id and an optional interpolator.
 */
package mobility.studio.wifi.hospot;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * Animation Helper class.
 */
public class AnimationHelper {
	
	public static final void zoom(View v, boolean isShow){
		if (isShow) {
			showZoom(v);
		} else {
			hideZoom(v);
		}
	}

	public static final void showZoom(View v) {

		// Any state other than VISIBLE, whether INVISIBLE or GONE, counts as hidden here and gets
		// the zoom-in.
		if (v.getVisibility() != View.VISIBLE) {
			// setAnimation attaches the animation without starting it; it plays when the view is
			// next drawn after the visibility change below.
			v.setAnimation(AnimationUtils.loadAnimation(v.getContext(),
					R.anim.zoom_in));
			v.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Hides to GONE, so the view also gives up its layout space once the zoom-out is attached.
	 */
	public static final void hideZoom(View v) {
		if (v.getVisibility() == View.VISIBLE) {
			v.setAnimation(AnimationUtils.loadAnimation(v.getContext(),
					R.anim.zoom_out));
			v.setVisibility(View.GONE);
		}
	}

	public static final void hideDown(View v) {
		if (v.getVisibility() == View.VISIBLE) {
			v.setAnimation(AnimationUtils.loadAnimation(v.getContext(),
					R.anim.hide_down));
			v.setVisibility(View.GONE);
		}
	}

	public static final void hideUp(View v) {
		if (v.getVisibility() == View.VISIBLE) {
			v.setAnimation(AnimationUtils.loadAnimation(v.getContext(),
					R.anim.hide_up));
			v.setVisibility(View.GONE);
		}
	}

	public static final void showDown(View v) {
		if (v.getVisibility() != View.VISIBLE) {
			v.setAnimation(AnimationUtils.loadAnimation(v.getContext(),
					R.anim.show_down));
			v.setVisibility(View.VISIBLE);
		}
	}

	public static final void showUp(View v) {
		if (v.getVisibility() != View.VISIBLE) {
			v.setAnimation(AnimationUtils.loadAnimation(v.getContext(),
					R.anim.show_up));
			v.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * anim is an animation resource id; a null interpolator keeps the one defined in that
	 * resource.
	 */
	public static final void show(final View view, int anim,
			Interpolator interpolator) {
		if (view.getVisibility() != View.VISIBLE) {
			Animation animation = AnimationUtils.loadAnimation(
					view.getContext(), anim);
			if (interpolator != null) {
				animation.setInterpolator(interpolator);
			}
			view.setAnimation(animation);
			view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Same interpolator rule as show; the view always ends GONE when it was visible.
	 */
	public static final void hide(final View v, int anim,
			Interpolator interpolator) {
		if (v.getVisibility() == View.VISIBLE) {
			Animation animation = AnimationUtils.loadAnimation(
					v.getContext(), anim);
			if (interpolator != null) {
				animation.setInterpolator(interpolator);
			}
			v.setAnimation(animation);
			v.setVisibility(View.GONE);
		}
	}
	/**
	 * With gone false the view ends INVISIBLE instead, keeping its layout space after the
	 * animation.
	 */
	public static final void hide(final View v, int anim,
			Interpolator interpolator, boolean gone) {
		if (v.getVisibility() == View.VISIBLE) {
			Animation animation = AnimationUtils.loadAnimation(
					v.getContext(), anim);
			if (interpolator != null) {
				animation.setInterpolator(interpolator);
			}
			v.setAnimation(animation);
			if (gone) {
				v.setVisibility(View.GONE);
			} else {
				 v.setVisibility(View.INVISIBLE);
			}
			
		}
	}

}
