/*
 * Tests DeviceInfo against Robolectric's fake telephony service. collectDeviceInfo fills a
 * KSDeviceEntity from Build, the display metrics and ResUtil.getIp, then keeps it, so later calls
 * return the same object even with a null context. describeDevice prints that entity. The IMEI and
 * IMSI getters give null until READ_PHONE_STATE is granted.
 */
package com.telvovex.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.nox.client.entity.KSDeviceEntity;
import com.telvovex.sdk.ResUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
	private Application app;

	@Before
	public void phone() {
		app = RuntimeEnvironment.getApplication();
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// These fake ids are set on the shadow TelephonyManager, and the second test reads them
		// back once the permission is granted.
		shadowOf(tm).setDeviceId("860000000000001");
		shadowOf(tm).setSubscriberId("460000000000001");
	}

	@Test
	public void collectsTheDeviceOnceAndDescribesIt() {
		KSDeviceEntity device = DeviceInfo.collectDeviceInfo(app);
		assertNotNull(device.getMac());
		assertEquals(Build.MODEL, device.getModel());
		assertEquals(Build.VERSION.RELEASE, device.getDeviceVersion());
		assertEquals(String.valueOf(app.getResources().getDisplayMetrics().densityDpi), device.getDpi());
		assertEquals(ResUtil.getIp(), device.getIp());
		// A null context still returns the first entity, which shows it is collected once and then
		// reused.
		assertSame(device, DeviceInfo.collectDeviceInfo(null));
		assertTrue(DeviceInfo.describeDevice().startsWith("KSDeviceEntity [mac=" + device.getMac() + ", model="));
	}

	@Test
	public void imeiAndImsiNeedThePhoneStatePermission() {
		// Robolectric grants no runtime permissions by default, so both getters give null before
		// the grant below.
		assertNull(DeviceInfo.getImei(app));
		assertNull(DeviceInfo.getImsi(app));

		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		assertEquals("860000000000001", DeviceInfo.getImei(app));
		assertEquals("460000000000001", DeviceInfo.getImsi(app));
	}
}
