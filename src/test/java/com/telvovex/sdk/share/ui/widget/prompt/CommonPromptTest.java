/*
 * Tests CommonPrompt, a message fragment added to the activity's fragment manager under VIEW_TAG.
 * show(true) removes it after the dismiss delay, while show(false) keeps it until dismiss(). A
 * second prompt takes the place of a shown one after 500 ms, a DismissCallback hears the delay
 * start and the dismissal, and a finishing activity gets no prompt. Time moves only on the main
 * looper's fake clock, so each step lands on an exact millisecond.
 */
package com.telvovex.sdk.share.ui.widget.prompt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.telvovex.sdk.common.ui.callback.DismissCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonPromptTest {
	private Activity activity;

	@Before
	public void open() {
		activity = Robolectric.setupActivity(Activity.class);
	}

	private CommonPrompt prompt(String message) {
		CommonPrompt prompt = new CommonPrompt();
		prompt.setActivity(activity);
		// Every prompt here uses a 3000 ms delay, and the dismissal checks count on that value.
		prompt.setDismissDelayTime(3000);
		prompt.setMessage(message);
		return prompt;
	}

	private Object shown() {
		return activity.getFragmentManager().findFragmentByTag(CommonPrompt.VIEW_TAG);
	}

	private void millis(int n) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(n));
	}

	@Test
	public void showsTheMessageAndDismissesItAfterTheDelay() {
		CommonPrompt prompt = prompt("验证码已发送");
		prompt.show(true);
		// Idling for zero milliseconds runs the messages already due, and the lookup just below
		// needs them to have run.
		millis(0);
		assertSame(prompt, shown());
		assertTrue(prompt.getDialog().isShowing());
		assertEquals("验证码已发送", ((TextView) prompt.getView()).getText().toString());

		millis(3000);
		assertNull(shown());
		assertFalse(prompt.isShown);
	}

	@Test
	public void withoutCheckItStaysUntilDismissed() {
		CommonPrompt prompt = prompt("a");
		prompt.show(false);
		millis(10000);
		assertSame(prompt, shown());
		prompt.dismiss();
		millis(0);
		assertNull(shown());
	}

	@Test
	public void aSecondPromptWaitsThenTakesThePlace() {
		CommonPrompt first = prompt("a");
		first.show(false);
		millis(0);
		CommonPrompt second = prompt("b");
		second.show(false);
		// At 499 ms the first prompt is still the one under the tag. One more millisecond swaps in
		// the second and clears the first's isShown, so the wait is exactly 500 ms.
		millis(499);
		assertSame(first, shown());
		millis(1);
		assertSame(second, shown());
		assertFalse(first.isShown);
	}

	@Test
	public void theCallbackHearsTheShowAndTheDismissal() {
		final List<String> calls = new ArrayList<>();
		CommonPrompt prompt = prompt("a");
		// Passing a callback still dismisses after the delay. "start" is recorded when the prompt
		// shows, and "dismiss" 3000 ms later.
		prompt.show(new DismissCallback() {
			public void onDelayStart() {
				calls.add("start");
			}

			public void onDismiss() {
				calls.add("dismiss");
			}
		});
		millis(0);
		assertEquals(List.of("start"), calls);
		assertSame(prompt, shown());
		millis(3000);
		assertEquals(List.of("start", "dismiss"), calls);
		assertNull(shown());
	}

	@Test
	public void aFinishingActivityShowsNothing() {
		// The activity is already finishing when show is called, and the test expects no fragment
		// under the tag.
		activity.finish();
		prompt("a").show(true);
		millis(0);
		assertNull(shown());
	}
}
