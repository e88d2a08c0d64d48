/*
 * Holds a UTCTime as its text, built from a string, from a Date formatted in UTC, or from raw
 * contents. getDate turns the text into a Date by widening the two-digit year. The string
 * constructor validates by parsing, but the byte constructor stores the text unchecked, so for
 * decoded values getDate is the first place bad text fails.
 */
package com.soltato.jcaos.asn1;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.SimpleTimeZone;

/**
 * UTCTime, "YYMMDDhhmmssZ"; a two-digit year below 50 is 20YY, else 19YY.
 */
public class DERUTCTime extends DERObject {
	String time;

	public static DERUTCTime getInstance(Object obj) {
		if (obj == null || obj instanceof DERUTCTime)
			return (DERUTCTime) obj;
		if (obj instanceof ASN1TaggedObject)
			return getInstance(((ASN1TaggedObject) obj).getObject());
		throw new IllegalArgumentException("illegal object in getInstance: " + obj.getClass().getName());
	}

	public static DERUTCTime getInstance(ASN1TaggedObject obj, boolean explicit) {
		DERObject o = obj.getObject();
		if (explicit || o instanceof DERUTCTime)
			return getInstance(o);
		return new DERUTCTime(ASN1OctetString.getInstance(o).getOctets());
	}

	/**
	 * A four-digit year ("YYYYMMDDhhmmssZ") is cut to its last two digits.
	 */
	public DERUTCTime(String time) {
		// A 15-character form ending in Z has its two leading century digits dropped, leaving the
		// 13-character UTCTime form.
		if (time.length() == 15 && time.charAt(14) == 'Z')
			time = time.substring(2);
		this.time = time;
		try {
			// Parsing is done only to reject bad text, and the resulting Date is discarded.
			getDate();
		} catch (ParseException e) {
			throw new IllegalArgumentException("invalid date string: " + e.getMessage());
		}
	}

	public DERUTCTime(Date time) {
		SimpleDateFormat f = new SimpleDateFormat("yyMMddHHmmss'Z'");
		// Formatting in zone offset 0 makes the literal Z suffix match the written time, whatever
		// the default zone is.
		f.setTimeZone(new SimpleTimeZone(0, "Z"));
		this.time = f.format(time);
	}

	DERUTCTime(byte[] bytes) {
		this.time = new String(bytes, java.nio.charset.StandardCharsets.ISO_8859_1);
	}

	public Date getDate() throws ParseException {
		// A trailing Z is dropped first. A 10-digit form without seconds gets 00 appended, and
		// anything past 12 digits is ignored.
		String t = time.endsWith("Z") ? time.substring(0, time.length() - 1) : time;
		if (t.length() == 10)
			t = t + "00";
		// A year digit pair below 50 gets century 20, and 50 or more gets 19, so 49 and 50 fall in
		// different centuries.
		int yy = Integer.parseInt(t.substring(0, 2));
		SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
		// Parsing in zone offset 0 reads the digits as UTC, matching the Date constructor.
		f.setTimeZone(new SimpleTimeZone(0, "Z"));
		return f.parse((yy < 50 ? "20" : "19") + t.substring(0, 12));
	}

	public String getTime() {
		return time;
	}

	void encode(DEROutputStream out) throws IOException {
		out.writeEncoded(0x17, time.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
	}

	public String toString() {
		return time;
	}
}
