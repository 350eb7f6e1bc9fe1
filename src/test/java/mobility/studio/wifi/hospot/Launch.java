/*
 * Launches the drawer activity and lets the main looper run for 1.5 seconds of simulated time. It
 * then draws the decor view into a bitmap saved as a PNG and prints the view tree with ids, texts
 * and hidden marks. It asserts nothing; it only shows the screen.
 */
package mobility.studio.wifi.hospot;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

/** Starts the app under Robolectric: mvn -q test -Dtest=Launch. The screen lands in target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		ShadowChoreographer.setPaused(true);
		DrawerAcitivty activity = Robolectric.setupActivity(DrawerAcitivty.class);
		// With the choreographer paused, time passes only here: 1500 ms lets posted and delayed
		// work run before drawing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		View root = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size; ARGB_8888 keeps full colour and alpha.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		print(root, "");
	}

	private static void print(View view, String indent) {
		// Resource ids carry a package byte above 0xFFFFFF, so their entry names can be looked up.
		// Ids from View.generateViewId stay below that, and NO_ID (-1) also fails the test, so
		// neither is looked up.
		String id = view.getId() > 0xFFFFFF ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		// Each line is the indent, the class name, an optional id and quoted text, plus (hidden)
		// when isShown is false.
		System.out.println(indent + view.getClass().getSimpleName() + id + text
				+ (view.isShown() ? "" : " (hidden)"));
		if (view instanceof ViewGroup) {
			// Children print in order, each two spaces deeper than its parent.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
