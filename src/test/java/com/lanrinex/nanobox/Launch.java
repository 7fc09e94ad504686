/*
 * Runs the launch path under Robolectric with native graphics so that screenshots are really
 * drawn. The splash is captured at 500 ms, and after 2.5 s in total its next started intent builds
 * MainActivity. The first plain TextView in the content tree holds the results. shown tracks how
 * much of that text has been printed, so each press prints only what is new.
 */
package com.lanrinex.nanobox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lanrinex.sgzclient.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: plays the Android host's part. It opens the launcher activity, lets the splash fade
 * in, opens the game screen it starts, presses the buttons named in -Dpress and prints the
 * screen's results after each press. Screenshots go to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
	@Test
	public void start() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		screenshot(splash, "target/splash.png");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		Intent next = shadowOf(splash).getNextStartedActivity();
		System.out.println("splash started " + (next == null ? "nothing" : next.getComponent().getClassName())
				+ ", finishing=" + splash.isFinishing());
		// The splash's started intent is reused, so the game sees the same extras the splash
		// passed on.
		MainActivity game = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		ViewGroup root = (ViewGroup) game.findViewById(android.R.id.content);
		TextView results = find(root, TextView.class, null);
		System.out.print(results.getText());
		int shown = results.length();
		for (String label : System.getProperty("press", "").split(",")) {
			// An unset -Dpress gives "".split(",") = [""], so this skip means no property leads to
			// no presses.
			if (label.isEmpty())
				continue;
			System.out.println("press " + label);
			find(root, Button.class, label).performClick();
			// Idling runs work posted by the click, so its results are in the text before
			// printing.
			shadowOf(Looper.getMainLooper()).idle();
			System.out.print(results.getText().subSequence(shown, results.length()));
			shown = results.length();
		}
		screenshot(game, "target/game.png");
	}

	private static <T extends View> T find(View view, Class<T> type, String text) {
		// Exact class match, so a Button is never returned for TextView.class; the text must equal
		// the whole label. The search is depth-first and returns the first match.
		if (view.getClass() == type && (text == null || text.contentEquals(((TextView) view).getText())))
			return type.cast(view);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	private static void screenshot(Activity activity, String file) throws Exception {
		View view = activity.getWindow().getDecorView();
		// Uses the decor view's laid-out size; a view that has not been laid out has size 0, and
		// createBitmap throws on that.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
