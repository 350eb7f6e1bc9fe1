/*
 * Checks under Robolectric that AnimationHelper changes a view's visibility and starts an
 * animation only when the visibility really changes. One view is walked through zoom, show and
 * hide calls in turn.
 */
package mobility.studio.wifi.hospot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.animation.LinearInterpolator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnimationHelperTest {

	@Test
	public void helpersAnimateOnlyRealVisibilityChanges() {
		View view = new View(RuntimeEnvironment.getApplication());
		view.setVisibility(View.GONE);
		AnimationHelper.zoom(view, true);
		assertEquals(View.VISIBLE, view.getVisibility());
		assertEquals(300, view.getAnimation().getDuration());

		// Clearing the animation first lets the null check below prove that showUp on a view that
		// is already visible starts nothing.
		view.setAnimation(null);
		AnimationHelper.showUp(view);
		assertNull(view.getAnimation());

		AnimationHelper.hide(view, R.anim.hide_down, null, false);
		assertEquals(View.INVISIBLE, view.getVisibility());
		// Same check for hideUp: the view is already INVISIBLE, so it must stay so and get no new
		// animation.
		view.setAnimation(null);
		AnimationHelper.hideUp(view);
		assertEquals(View.INVISIBLE, view.getVisibility());
		assertNull(view.getAnimation());

		AnimationHelper.show(view, R.anim.show_down, new LinearInterpolator());
		assertEquals(View.VISIBLE, view.getVisibility());
		assertTrue(view.getAnimation().getInterpolator() instanceof LinearInterpolator);
		// zoom with false ends in GONE, not the INVISIBLE that hide gave above.
		AnimationHelper.zoom(view, false);
		assertEquals(View.GONE, view.getVisibility());
	}
}
