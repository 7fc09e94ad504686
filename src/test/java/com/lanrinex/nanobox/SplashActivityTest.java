/*
 * Checks that SplashActivity starts MainActivity and finishes itself within 2.5 s of main-looper
 * time. It runs once normally and once with findViewById returning null for every id, which
 * exercises taking the image from the layout.
 */
package com.lanrinex.nanobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	/** A splash whose image carries no id, so the lookup by id finds nothing. */
	public static class SplashWithoutImageId extends SplashActivity {
		@Override
		public <T extends View> T findViewById(int id) {
			return null;
		}
	}

	@Test
	public void startsTheGameAfterTheFadeIn() {
		assertStartsTheGame(Robolectric.buildActivity(SplashActivity.class).setup().get());
	}

	@Test
	public void startsTheGameWhenTheImageIsTakenFromTheLayout() {
		assertStartsTheGame(Robolectric.buildActivity(SplashWithoutImageId.class).setup().get());
	}

	private static void assertStartsTheGame(SplashActivity splash) {
		// idleFor advances the paused main looper's clock and runs every task posted within 2500
		// ms, including the delayed start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));

		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals("com.lanrinex.sgzclient.MainActivity", next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
