/*
 * Checks the sign-up input rules: DigitsInputFilter keeps only ASCII digits, buildFullNumber joins
 * the dial code and the local number without the '+' and the trunk zero, and getRegionForDialCode
 * maps dial codes to regions.
 */
package com.melrevik.wibeetalk.authentication;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.InputFilter;
import android.widget.EditText;

import com.melrevik.wibeetalk.tools.CountryCodeSelector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The input rules the sign-up screens apply: digits only for the phone number, which is sent with
 * the country code of the region picked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountRulesTest {

	@Test
	public void phoneFieldKeepsOnlyAsciiDigits() {
		EditText phone = new EditText(RuntimeEnvironment.getApplication());
		phone.setFilters(new InputFilter[] { new DigitsInputFilter() });
		// The hyphen, the letters and the full-width five are all dropped, which leaves 0101234.
		phone.setText("010-12ab34\uff15");
		assertEquals("0101234", phone.getText().toString());
	}

	@Test
	public void numberIsSentWithTheCountryCodeAndWithoutTheTrunkZero() {
		// "+82" loses its plus and "01012345678" its leading zero, giving 82 followed by
		// 1012345678; the second case has no zero to drop.
		assertEquals("821012345678", DontalkSignUpActivity.buildFullNumber("+82", "01012345678"));
		assertEquals("15551234567", DontalkSignUpActivity.buildFullNumber("1", "5551234567"));
		assertEquals("KR", CountryCodeSelector.getRegionForDialCode("+82"));
		// A bare "+" matches no region and gives an empty string.
		assertEquals("", CountryCodeSelector.getRegionForDialCode("+"));
	}
}
