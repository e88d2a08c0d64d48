package com.melrevik.wibeetalk.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The input rules the sign-up screens apply: digits only for the phone number, letters and digits
 * for IDs, and the password pattern matched over the whole password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountRulesTest {

	@Test
	public void phoneFieldKeepsOnlyAsciiDigits() {
		EditText phone = new EditText(RuntimeEnvironment.getApplication());
		phone.setFilters(new InputFilter[] { new DigitsInputFilter() });
		phone.setText("010-12ab34\uff15");
		assertEquals("0101234", phone.getText().toString());
	}

	@Test
	public void searchIdRejectsAPasteWithAnyOtherCharacter() {
		AlphanumericInputFilter filter = new AlphanumericInputFilter(new DontalkSearchIdRegisterFragment());
		assertNull(filter.filter("abc1", 0, 4, new SpannableStringBuilder(), 0, 0));
		assertEquals("", filter.filter("ab-1", 0, 4, new SpannableStringBuilder(), 0, 0).toString());
		assertEquals("", filter.filter("\ud55c", 0, 1, new SpannableStringBuilder(), 0, 0).toString());
	}

	@Test
	public void subAccountIdKeepsOnlyTheLastValidCharacterOfAPaste() {
		AlphanumericInputFilter2 filter = new AlphanumericInputFilter2(new DontalkSubAccountLoginFragment());
		assertNull(filter.filter("ab12", 0, 4, new SpannableStringBuilder(), 0, 0));
		assertEquals("b", filter.filter("a-b", 0, 3, new SpannableStringBuilder(), 0, 0).toString());
		assertEquals("", filter.filter("-", 0, 1, new SpannableStringBuilder(), 0, 0).toString());
	}

	@Test
	public void passwordMustMatchThePatternAsAWhole() {
		assertTrue(DontalkAccountRegisterActivity.isValidPassword("abcd1234"));
		assertFalse(DontalkAccountRegisterActivity.isValidPassword("abcdefgh"));
		assertFalse(DontalkAccountRegisterActivity.isValidPassword("abc123"));
		assertFalse(DontalkAccountRegisterActivity.isValidPassword("abcd 1234"));
		assertEquals(DontalkAccountRegisterActivity.isValidPassword("pass1234word"),
				DontalkSignUpPasswordChangeFragment.isValidPassword("pass1234word"));
	}
}
