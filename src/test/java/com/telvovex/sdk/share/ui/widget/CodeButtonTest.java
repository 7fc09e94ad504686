/*
 * Checks CodeButton's send countdown on a plain activity. Setting the SENDED state disables the
 * button and shows the seconds left, and the text steps down as the main looper's clock moves on.
 * When the countdown ends, the button is enabled again and the text set before it comes back.
 */
package com.telvovex.sdk.share.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CodeButtonTest {
	private CodeButton button;

	@Before
	public void send() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		button = new CodeButton(activity);
		button.setText("获取验证码");
		// The tests expect the text set on the line above to return once the countdown ends.
		button.setState(CodeButton.CodeButtonState.SENDED);
	}

	private void seconds(int n) {
		// idleFor moves the main looper's fake clock on by n seconds and runs every message due in
		// that span, so the countdown advances without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(n));
	}

	@Test
	public void countsDownSixtySecondsThenComesBack() {
		assertFalse(button.isEnabled());
		assertEquals("60秒后重发", button.getText().toString());
		seconds(1);
		assertEquals("59秒后重发", button.getText().toString());
		// From 59, another 58 seconds leaves 1, and the next second ends the countdown after 60
		// seconds in all.
		seconds(58);
		assertEquals("1秒后重发", button.getText().toString());
		seconds(1);
		assertTrue(button.isEnabled());
		assertEquals("获取验证码", button.getText().toString());
	}

	@Test
	public void enabledEarlyItEndsAtTheNextTick() {
		seconds(3);
		// The button is enabled with 57 seconds left, and the tick already scheduled still fires.
		// That tick restores the text, and later seconds leave it unchanged.
		button.setEnabled(true);
		seconds(1);
		assertEquals("获取验证码", button.getText().toString());
		seconds(5);
		assertEquals("获取验证码", button.getText().toString());
	}
}
