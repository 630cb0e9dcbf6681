/*
 * Pins, by worked examples, the text conversions in StringUtil, the date and time formats in
 * DateUtil, and MyApp's phone number and screen size values, the last two fed through
 * Robolectric's telephony shadow and resource qualifiers.
 */
package com.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.global.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The string, date, phone number and screen size rules the screens rest on, as their comments say. */
@RunWith(RobolectricTestRunner.class)
public class StringDateRulesTest {

	@Test
	public void stringRules() {
		// CutStr keeps the first n characters and adds .. only when something was cut.
		assertEquals("abc..", StringUtil.CutStr("abcdef", 3));
		assertEquals("abc", StringUtil.CutStr("abc", 3));
		// null and the empty string both count as 0.
		assertEquals(0, StringUtil.ToInt(null) + StringUtil.ToInt(""));
		assertEquals(-42, StringUtil.ToInt("-42"));
		assertEquals("1,234,567", StringUtil.moneyComma("1234567"));
		assertEquals("0", StringUtil.moneyComma(null));
		// Read together, sosuJari divides by 1000 and keeps at most the given decimals, dropping
		// trailing zeros: 1500 with 2 gives 1.5, 1250 with 1 gives 1.2 rather than 1.3, and 123.4
		// with 3 gives 0.123.
		assertEquals("1.5", StringUtil.sosuJari("1500", 2));
		assertEquals("1.2", StringUtil.sosuJari("1250", 1));
		assertEquals("0.123", StringUtil.sosuJari("123.4", 3));
		assertEquals("0", StringUtil.sosuJari("", 1));
		assertEquals("1", StringUtil.sosuJari("1234", 0));
		assertEquals("", StringUtil.sosuJari("1234", 6));
		assertEquals("3.14", StringUtil.sosuJariMeter("3.14159", 2));
		assertEquals("2", StringUtil.sosuJariMeter("2", 5));
		assertEquals("", StringUtil.Nvl(null));
		// Nvl trims as well as replacing null.
		assertEquals("a b", StringUtil.Nvl(" a b "));
		// DoubleQuoteExcept trims and turns each double quote into &quot;.
		assertEquals("say &quot;hi&quot;", StringUtil.DoubleQuoteExcept(" say \"hi\" "));
		assertEquals("\u00c7\u00d1", StringUtil.K2a("한"));
		assertEquals("한", StringUtil.A2k("\u00c7\u00d1"));
		assertEquals("\u00ed\u0095\u009c", StringUtil.Utf2a("한"));
		// A2Utf8 undoes Utf2a, so the round trip gives back the same text.
		assertEquals("대리여지도", StringUtil.A2Utf8(StringUtil.Utf2a("대리여지도")));
		assertEquals("", StringUtil.A2k(null) + StringUtil.Utf2a(null));
		// Parts are split on '-'; a missing third part or an unknown selector gives an empty
		// string.
		assertEquals("02", StringUtil.GetPhoneNumberSelected("02-123-4567", "first"));
		assertEquals("123", StringUtil.GetPhoneNumberSelected("02-123-4567", "second"));
		assertEquals("4567", StringUtil.GetPhoneNumberSelected("02-123-4567", "third"));
		assertEquals("", StringUtil.GetPhoneNumberSelected("02-123", "third"));
		assertEquals("", StringUtil.GetPhoneNumberSelected("02-123-4567", "fourth"));
	}

	@Test
	public void dateRules() {
		assertEquals("2013-03-02", DateUtil.FormatDate("20130302", "-"));
		// A 7-character input gives an empty string here and for FormatHms, not a partial result.
		assertEquals("", DateUtil.FormatDate("2013032", "-"));
		assertEquals("12:34:56", DateUtil.FormatHms("123456", ":"));
		assertEquals("", DateUtil.FormatHms("1234567", ":"));
		// Only the shape is checked, since the value follows the clock.
		assertTrue(DateUtil.TodayDate(".").matches("20\\d\\d\\.[01]\\d\\.[0-3]\\d"));
		assertTrue(DateUtil.TodayTime(":").matches("[0-2]\\d:[0-5]\\d:[0-5]\\d"));
		assertTrue(DateUtil.TodayDate("").startsWith(DateUtil.TodayDateYear()));
	}

	@Test
	public void phoneNumberAndScreenSize() {
		MyApp aplMy = (MyApp) RuntimeEnvironment.getApplication();
		TelephonyManager tm = (TelephonyManager) aplMy.getSystemService(Context.TELEPHONY_SERVICE);
		// getPhoneNumber turns the 82 country prefix, with or without +, into a leading 0 and
		// drops the dashes.
		shadowOf(tm).setLine1Number("+82-10-1234-5678");
		assertEquals("01012345678", aplMy.getPhoneNumber());
		shadowOf(tm).setLine1Number("8210-1234-5678");
		assertEquals("01012345678", aplMy.getPhoneNumber());

		// 360 by 640 dp at xhdpi, twice the mdpi density, is 720 by 1280 pixels; setScreenSize
		// runs again after the change, and the getters then report the new size.
		RuntimeEnvironment.setQualifiers("w360dp-h640dp-xhdpi");
		aplMy.setScreenSize();
		assertEquals(720, aplMy.getIScreenWidth());
		assertEquals(1280, aplMy.getIScreenHeight());
	}
}
