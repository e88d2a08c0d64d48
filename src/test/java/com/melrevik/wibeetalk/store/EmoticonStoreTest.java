package com.melrevik.wibeetalk.store;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.melrevik.wibeetalk.domains.PackageItemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The store's list of recently used icons. */
@RunWith(RobolectricTestRunner.class)
public class EmoticonStoreTest {

	@Test
	public void anEmptyRecentListFromTheOldKeyTakesTheNextUsedIcon() {
		Context context = RuntimeEnvironment.getApplication();
		// An earlier version kept the list under "recentIconList"; an empty one is "[]".
		context.getSharedPreferences("dontalk", 0).edit().putString("recentIconList", "[]").commit();
		PackageItemInfo icon = new PackageItemInfo();
		icon.setItemId("i1");
		icon.setItemName("smile");
		icon.setItemType("0");

		EmoticonStore.addRecentIcon(context, icon);

		assertEquals("smile", EmoticonStore.getRecentIconList(context).get(0).getItemName());
	}
}
