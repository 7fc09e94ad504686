package com.lanrinex.nanobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	@Test
	public void startsTheGameAfterTheFadeIn() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));

		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals("com.lanrinex.sgzclient.MainActivity", next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
