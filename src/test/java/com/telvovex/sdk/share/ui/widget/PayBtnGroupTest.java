/*
 * Tests how PayBtnGroup turns a NoxConfigEntity into payment buttons. createPayBtnDatasByConfig
 * keeps the channels whose pay-map flag is not zero and orders them by the sort map. onShow lays
 * those entries into the numbered slots ll_pay_1, ll_pay_2 and so on from the nox_pay_btn_group
 * layout, tags each slot with its channel id and routes clicks to the given listener. Channel 27
 * appears only once a certain package is installed, and in landscape an odd count keeps an
 * invisible filler slot.
 */
package com.telvovex.sdk.share.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telvovex.sdk.ResUtil;
import com.telvovex.sdk.config.entity.NoxConfigEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayBtnGroupTest {
	private Activity activity;
	private PayBtnGroup group;

	@Before
	public void inflate() {
		activity = Robolectric.setupActivity(Activity.class);
		// The layout is looked up by name at run time. A missing resource gives id 0, and inflate
		// then fails here instead of at compile time.
		group = (PayBtnGroup) LayoutInflater.from(activity)
				.inflate(activity.getResources().getIdentifier("nox_pay_btn_group", "layout", activity.getPackageName()), null);
	}

	/**
	 * Builds a config from two comma lists of channel=value pairs: flags become the pay map and
	 * order becomes the sort map. An empty string gives an empty map.
	 */
	private static NoxConfigEntity config(String flags, String order) {
		NoxConfigEntity config = new NoxConfigEntity();
		config.setPayMap(map(flags));
		config.setPayOrderMap(map(order));
		return config;
	}

	// "21=1,22=0" gives {21: 1, 22: 0}
	private static HashMap<String, Integer> map(String entries) {
		HashMap<String, Integer> map = new HashMap<>();
		for (String entry : entries.split(",")) {
			// Empty entries are skipped because splitting "" on commas yields one empty string, so
			// "" gives an empty map.
			if (!entry.isEmpty())
				map.put(entry.split("=")[0], Integer.valueOf(entry.split("=")[1]));
		}
		return map;
	}

	private List<Integer> channels(NoxConfigEntity config) {
		List<Integer> ids = new ArrayList<>();
		// Keeps only the channel ids, in the order createPayBtnDatasByConfig returns them.
		for (PayBtnGroup.PayBtnData data : group.createPayBtnDatasByConfig(config)) {
			ids.add(data.getPayFactory());
		}
		return ids;
	}

	private View slot(int n) {
		return group.findViewById(ResUtil.getViewId(activity, "ll_pay_" + n));
	}

	@Test
	public void showsTheOpenChannelsInTheirSlots() {
		final View[] clicked = new View[1];
		// Sort ids 22→1, 21→2 and 26→3 put 22 first. Slot 1 therefore carries 22 and its label,
		// slot 2 carries 21 and slot 3 carries 26, and every slot after the third is GONE.
		group.onShow(group.createPayBtnDatasByConfig(config("21=1,22=1,26=1", "21=2,22=1,26=3")), new View.OnClickListener() {
			public void onClick(View v) {
				clicked[0] = v;
			}
		});

		TextView first = (TextView) group.findViewById(ResUtil.getViewId(activity, "tv_pay_1"));
		assertEquals("银联支付", first.getText().toString());
		assertEquals(22, slot(1).getTag());
		assertEquals(21, slot(2).getTag());
		assertEquals(26, slot(3).getTag());
		assertEquals(View.VISIBLE, slot(3).getVisibility());
		assertEquals(View.GONE, slot(4).getVisibility());
		assertEquals(View.GONE, slot(6).getVisibility());
		// The listener receives the slot view itself, so it reads the chosen channel from the
		// view's tag.
		slot(2).performClick();
		assertEquals(21, clicked[0].getTag());
	}

	@Test
	public void aChannelShowsOnlyWithANonZeroFlag() {
		// Only a flag of 0 hides a channel: -1 and 2 both show. With an empty order map, 25 still
		// comes before 26.
		assertEquals(List.of(25, 26), channels(config("21=0,25=-1,26=2", "")));
	}

	@Test
	public void sortsBySortIdWithAbsentAsZeroAndTiesInChannelOrder() {
		// The sort ids are 22=-1, 21=0, 25 absent and so 0, and 26=4. Ascending order gives 22,
		// then 21 and 25 tied at 0 in channel order, then 26.
		assertEquals(List.of(22, 21, 25, 26), channels(config("21=1,22=1,25=1,26=1", "21=0,26=4,22=-1")));
	}

	@Test
	public void weChatPayShowsOnlyWhenWeChatIsInstalled() {
		// The shadow package manager starts without the package, so 27 is dropped until the test
		// installs it.
		assertEquals(List.of(21), channels(config("21=1,27=1", "")));

		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		shadowOf(activity.getPackageManager()).installPackage(weChat);
		assertEquals(List.of(21, 27), channels(config("21=1,27=1", "")));
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeKeepsTheSpaceAfterAnOddCount() {
		// With three channels in landscape, slot 4 is INVISIBLE so the row keeps its space, and
		// slot 5 is GONE. With two channels, no filler slot is kept.
		group.onShow(group.createPayBtnDatasByConfig(config("21=1,22=1,25=1", "")), null);
		assertEquals(View.INVISIBLE, slot(4).getVisibility());
		assertEquals(View.GONE, slot(5).getVisibility());

		group.onShow(group.createPayBtnDatasByConfig(config("21=1,22=1", "")), null);
		assertEquals(View.GONE, slot(3).getVisibility());
		assertEquals(View.GONE, slot(4).getVisibility());
	}
}
