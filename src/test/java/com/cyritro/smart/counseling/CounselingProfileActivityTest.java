package com.cyritro.smart.counseling;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.Screens;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/** The counselling menus: a sub-account (id type 2) is told, by each of the two loads, that it can't use them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CounselingProfileActivityTest {

	@After
	public void mainAccount() throws Exception {
		idType(3);
	}

	private static void idType(int type) throws Exception {
		Field field = UserInfo.class.getDeclaredField("idType");
		field.setAccessible(true);
		field.setInt(UserManager.getInstance().getUserInfo(), type);
	}

	@Test
	public void aSubAccountIsToldItCannotUseTheService() throws Exception {
		Screens.signIn();
		idType(2);
		CounselingProfileActivity.counselorCode = null;
		CounselingProfileActivity.subjectCode = null;

		CounselingProfileActivity activity = Robolectric.buildActivity(CounselingProfileActivity.class).setup().get();
		final String notice = activity.getString(R.string.wibeetalk_sub_account_can_not_use_service);
		Screens.await(() -> Screens.dialogsText().split(notice, -1).length - 1 == 2);

		assertEquals(2, Screens.dialogsText().split(notice, -1).length - 1);
	}
}
