/*
 * Robolectric tests for NoxPermissionsTipsDialog and FloatWindowRequest. Each test starts a fresh
 * activity, resets the dialog's static refuse flag by reflection and records callback answers as
 * strings. Dialog buttons are pressed and the main looper is then idled so click handlers run.
 * Overlay permission is set through ShadowSettings, and a pause followed by a resume plays the
 * return from the settings page.
 */
package com.ralrilor.app.util.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionDialogsTest {
	private ActivityController<Activity> controller;
	private Activity activity;
	private final List<String> answers = new ArrayList<>();
	private final NoxPermissions.OnFloatWindowPermissionCallback callback = new NoxPermissions.OnFloatWindowPermissionCallback() {
		public void onPermissionGranted() {
			answers.add("granted");
		}

		public void onPermissionDenied() {
			answers.add("denied");
		}
	};

	@Before
	public void open() throws Exception {
		controller = Robolectric.buildActivity(Activity.class).setup();
		activity = controller.get();
		// The once-only flag is static: each test starts before any answer.
		Field flag = NoxPermissionsTipsDialog.class.getDeclaredField("refuseFloatCheckFlag");
		flag.setAccessible(true);
		flag.setBoolean(null, false);
	}

	private static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Idling runs anything the click posted, such as starting an activity or dismissing the
		// dialog.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void tipsListTheDeniedPermissionsAndOpenTheAppSettings() {
		AlertDialog dialog = NoxPermissionsTipsDialog.showTipsDialog(activity, "相机", "存储");
		ShadowAlertDialog shown = shadowOf(dialog);
		assertEquals("提示", shown.getTitle().toString());
		// The names follow the fixed prefix joined by commas, so "相机" and "存储" become "相机,存储".
		assertEquals("为了更好的体验，需要开启以下权限：相机,存储", shown.getMessage().toString());
		assertEquals("依然拒绝", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		press(dialog, DialogInterface.BUTTON_POSITIVE);

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
		// Positive opens this app's details settings page, with the same action and package URI
		// that openPermissionSetting builds.
		assertEquals("package:" + activity.getPackageName(), intent.getDataString());

		dialog = NoxPermissionsTipsDialog.showTipsDialog(activity, "定位");
		press(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		// Negative only closes the dialog; nothing is started.
		assertNull(shadowOf(activity).getNextStartedActivity());

		// The seven-argument form takes the title, message and both button labels; passing null
		// for the last two is accepted.
		dialog = NoxPermissionsTipsDialog.showTipsDialog(activity, "标题", "内容", "好", "不", null, null);
		assertEquals("内容", shadowOf(dialog).getMessage().toString());
		assertEquals("好", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
	}

	@Test
	public void floatWindowOpensTheOverlayPageAndReportsOnComingBack() {
		ShadowSettings.setCanDrawOverlays(false);
		NoxPermissionsTipsDialog.showFloatWindowTipsDialog(activity, callback);
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, intent.getAction());
		assertEquals("package:" + activity.getPackageName(), intent.getDataString());
		// No answer yet: the callback waits for the activity to resume.
		assertEquals(List.of(), answers);

		ShadowSettings.setCanDrawOverlays(true);
		controller.pause().resume();
		// A resume with the permission granted reports once; the second resume reports nothing
		// because the listener has removed itself.
		assertEquals(List.of("granted"), answers);
		controller.pause().resume();
		assertEquals(List.of("granted"), answers);
	}

	@Test
	public void floatWindowAlreadyAllowedIsGrantedAtOnceAndComingBackRefusedIsDenied() {
		ShadowSettings.setCanDrawOverlays(true);
		FloatWindowRequest.requestFloatWindowPermission(activity, callback);
		// Already allowed: granted at once and no settings page is started.
		assertEquals(List.of("granted"), answers);
		assertNull(shadowOf(activity).getNextStartedActivity());

		ShadowSettings.setCanDrawOverlays(false);
		FloatWindowRequest.requestFloatWindowPermission(activity, callback);
		controller.pause().resume();
		// Denied on return: the fresh check after the resume gives denied.
		assertEquals(List.of("granted", "denied"), answers);
	}

	@Test
	public void refusingOnceDeniesLaterCallsWithoutADialog() {
		NoxPermissionsTipsDialog.showFloatWindowTipsDialog(activity, callback);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		press(dialog, DialogInterface.BUTTON_NEGATIVE);
		// Refusing answers denied directly, with no settings page.
		assertEquals(List.of("denied"), answers);

		NoxPermissionsTipsDialog.showFloatWindowTipsDialog(activity, callback);
		assertEquals(List.of("denied", "denied"), answers);
		// The same latest dialog proves no new dialog was built; the refusal flag makes the second
		// call deny at once.
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}
}
