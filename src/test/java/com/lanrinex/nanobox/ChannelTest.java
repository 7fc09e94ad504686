/*
 * Robolectric tests for the YeShen channel wired through NaNoSDK. Each test starts a bare
 * activity, inits NaNoSDK and registers a listener that records results as "code message" strings
 * plus "logout". It then builds a YeShenUser, which inits the platform. Helpers force a failed
 * init, drop the network and build a purchase, and last reads the newest result. NaNoSDK,
 * YeShenSDK and NoxSDKPlatform are reached through getInstance, so state left by one step carries
 * into the next.
 */
package com.lanrinex.nanobox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.lanrinex.nanobox.param.PayParams;
import com.lanrinex.nanobox.param.SDKParams;
import com.lanrinex.nanobox.param.UserExtraData;
import com.lanrinex.nanobox.verify.VerifyToken;
import com.lanrinex.sgzclient.MainActivity;
import com.telvovex.sdk.NoxSDKPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
	private final List<String> results = new ArrayList<>();
	private VerifyToken token;
	private Activity activity;
	private YeShenUser user;

	@Before
	public void initChannel() {
		activity = Robolectric.setupActivity(Activity.class);
		NaNoSDK.getInstance().init(activity);
		NaNoSDK.getInstance().setSDKListener(new NaNoSDKListener() {
			public void onResult(int code, String msg) {
				results.add(code + " " + msg);
			}

			public void onLoginResult(VerifyToken verifyToken) {
				token = verifyToken;
			}

			public void onLogout() {
				results.add("logout");
			}
		});
		user = new YeShenUser(activity);
	}

	/**
	 * Settings holding only yeshen_AppId make init fail and leave the SDK uninited; results are
	 * cleared so that the test sees only what follows.
	 */
	private void failInit() {
		Properties properties = new Properties();
		properties.setProperty("yeshen_AppId", "10001");
		YeShenSDK.getInstance().initSDK(new SDKParams(properties));
		results.clear();
	}

	private void goOffline() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes connectivity checks see no network at all.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	private static PayParams product(int price) {
		PayParams params = new PayParams();
		params.setPrice(price);
		params.setProductName("60元宝");
		params.setOrderNo("o1");
		return params;
	}

	/**
	 * Throws when no result has been recorded yet.
	 */
	private String last() {
		return results.get(results.size() - 1);
	}

	@Test
	public void initReadsTheSettingsAndInitsThePlatform() {
		// @Before alone built a YeShenUser, and that construction inits the platform and reports
		// code 1.
		assertEquals("1 yeshen sdk init success", last());
	}

	@Test
	public void initFailsWithAMissingKeyOrOfflineAndCanBeRetried() {
		failInit();
		// Empty settings fail with code 2; the settings loaded from the assets file then succeed,
		// showing that init can be retried after a failure.
		YeShenSDK.getInstance().initSDK(new SDKParams(new Properties()));
		assertEquals("2 yeshen sdk init failed", last());

		YeShenSDK.getInstance().initSDK(NaNoSDK.getInstance().getSDKParams());
		assertEquals("1 yeshen sdk init success", last());

		goOffline();
		new YeShenUser(activity);
		// Offline, building a user reports code 2 with a network error instead of an init result.
		assertEquals("2 yeshen sdk init error: network error", last());
	}

	@Test
	public void loginGivesTheUserAndItsToken() {
		user.login();
		// Code 4 ends with the user id, which must match the token the listener received.
		assertTrue(last().startsWith("4 "));
		assertTrue(last().endsWith("userid=" + token.getUserId()));
		assertNotNull(token.getAccessToken());
	}

	@Test
	public void loginBeforeInitOnlyStartsInitAndOfflineGivesZero() {
		failInit();
		token = null;
		user.login();
		// Before init, login only triggers init, whose failure is the single result; no token
		// arrives.
		assertEquals("[2 yeshen sdk init failed]", results.toString());
		assertEquals(null, token);

		YeShenSDK.getInstance().initSDK(NaNoSDK.getInstance().getSDKParams());
		goOffline();
		user.login();
		// Once inited but offline, login answers code 0.
		assertEquals("0 The network now is unavailable", last());
	}

	@Test
	public void logoutEndsTheSessionAndBeforeInitFails() {
		user.logout();
		// After the init result from @Before, logout gives code 8 and then the listener's
		// onLogout.
		assertEquals("[1 yeshen sdk init success, 8 sdk登出成功, logout]", results.toString());

		failInit();
		user.logout();
		// Uninited, logout gives only code 9 and no onLogout.
		assertEquals("[9 sdk未初始化]", results.toString());
	}

	@Test
	public void roleDataIsSentOnlyOnEnteringTheGame() {
		UserExtraData data = new UserExtraData();
		data.setDataType(3);
		data.setRoleID("r1");
		data.setRoleName("赵云");
		data.setRoleLevel("12");
		data.setServerID(7);
		data.setServerName("一区");
		user.submitExtraData(data);
		String[] sent = { "r1", "赵云", "12", "7", "一区", "male", "" };
		// The platform receives seven strings: the role fields with the server id as text, then
		// "male" and an empty string.
		assertArrayEquals(sent, NoxSDKPlatform.getInstance().getGameInfo());

		data.setDataType(2);
		data.setRoleID("r2");
		user.submitExtraData(data);
		// Type 2 is not sent, so the platform still holds the data from the first call.
		assertArrayEquals(sent, NoxSDKPlatform.getInstance().getGameInfo());
	}

	@Test
	public void payIsUnpaidByTheBillingStandIn() {
		YeShenSDK.getInstance().pay(activity, product(6));
		// With the platform's pay flag left off, a purchase ends in code 33 with status 1509.
		assertTrue(last().startsWith("33 您取消了购买,status:1509"));
	}

	@Test
	public void payStatusBranches() {
		YeShenSDK.getInstance().pay(activity, product(0));
		assertTrue(last().startsWith("11 "));

		// setPayForTest(true) makes the purchase succeed with code 10; finally resets it so that
		// later steps get the default.
		NoxSDKPlatform.getInstance().setPayForTest(true);
		try {
			YeShenSDK.getInstance().pay(activity, product(6));
			assertTrue(last().startsWith("10 成功购买"));
		} finally {
			NoxSDKPlatform.getInstance().setPayForTest(false);
		}

		int count = results.size();
		YeShenSDK.getInstance().pay(activity, null);
		// A null purchase is ignored and adds no result at all.
		assertEquals(count, results.size());

		goOffline();
		YeShenSDK.getInstance().pay(activity, product(6));
		assertEquals("0 The network now is unavailable", last());

		failInit();
		// Still offline here, so getting code 2 instead of 0 shows that the init check comes
		// before the network check.
		YeShenSDK.getInstance().pay(activity, product(6));
		assertEquals("2 The sdk is not inited.", last());
	}

	@Test
	public void supportsLoginLogoutAndRoleDataOnly() {
		assertTrue(user.isSupportMethod("login"));
		assertTrue(user.isSupportMethod("logout"));
		assertTrue(user.isSupportMethod("submitExtraData"));
		// Names must match exactly: case matters, and pay is not a user method here.
		assertFalse(user.isSupportMethod("pay"));
		assertFalse(user.isSupportMethod("Login"));
	}

	@Test
	public void theGameActivityEventsReachThePlatform() {
		// Runs the real game activity so its lifecycle calls pass through NaNoSDK to the platform,
		// which logs each call under the tag NoxSDKPlatform with the call's name as the first
		// word.
		ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
		game.get().onRequestPermissionsResult(5, new String[] { "p" }, new int[] { 0 });
		// The activity result is sent straight to NaNoSDK rather than through the game activity.
		NaNoSDK.getInstance().onActivityResult(3, 0, null);
		game.pause().stop().destroy();

		List<String> calls = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("NoxSDKPlatform")) {
			calls.add(item.msg.split(" ")[0]);
		}
		// containsAll ignores order and repeats; the message lists every call seen when one is
		// missing.
		assertTrue(calls.toString(), calls.containsAll(List.of("noxResume", "noxOnRequestPermissionResult",
				"noxActivityResult", "noxPause", "noxDestroy")));
	}
}
