/*
 * Keeps a GeneralizedTime as its text and parses it into a Date on demand. The string constructor
 * checks the text by parsing it once. The Date constructor formats whole seconds in UTC with a
 * trailing Z, and decoded content is taken as ISO-8859-1 without a check.
 */
package com.soltato.jcaos.asn1;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * GeneralizedTime, "YYYYMMDDhhmmss[.fff]Z" (or with a +hhmm offset, or local time without).
 */
public class DERGeneralizedTime extends DERObject {
	String time;

	public static DERGeneralizedTime getInstance(Object obj) {
		if (obj == null || obj instanceof DERGeneralizedTime)
			return (DERGeneralizedTime) obj;
		if (obj instanceof ASN1TaggedObject)
			return getInstance(((ASN1TaggedObject) obj).getObject());
		throw new IllegalArgumentException("illegal object in getInstance: " + obj.getClass().getName());
	}

	public static DERGeneralizedTime getInstance(ASN1TaggedObject obj, boolean explicit) {
		DERObject o = obj.getObject();
		if (explicit || o instanceof DERGeneralizedTime)
			return getInstance(o);
		return new DERGeneralizedTime(ASN1OctetString.getInstance(o).getOctets());
	}

	public DERGeneralizedTime(String time) {
		this.time = time;
		try {
			// Parses only to reject bad strings; the text is kept as given.
			getDate();
		} catch (ParseException e) {
			throw new IllegalArgumentException("invalid date string: " + e.getMessage());
		}
	}

	public DERGeneralizedTime(Date time) {
		SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss'Z'");
		f.setTimeZone(new SimpleTimeZone(0, "Z"));
		this.time = f.format(time);
	}

	DERGeneralizedTime(byte[] bytes) {
		this.time = new String(bytes, java.nio.charset.StandardCharsets.ISO_8859_1);
	}

	public String getTime() {
		return time;
	}

	public Date getDate() throws ParseException {
		String t = time;
		TimeZone zone = TimeZone.getDefault();
		// A trailing Z means UTC.
		if (t.endsWith("Z")) {
			t = t.substring(0, t.length() - 1);
			zone = new SimpleTimeZone(0, "Z");
		} else {
			// Otherwise the later of '+' or '-' marks an offset, e.g. "+0530" gives the zone
			// GMT+05:30; with neither sign, the default time zone applies.
			int sign = Math.max(t.indexOf('+'), t.indexOf('-'));
			if (sign > 0) {
				zone = TimeZone.getTimeZone("GMT" + t.substring(sign, sign + 3) + ":" + t.substring(sign + 3));
				t = t.substring(0, sign);
			}
		}
		String frac = "";
		int dot = t.indexOf('.');
		if (dot > 0) {
			// The fraction is padded or cut to milliseconds, e.g. ".5" becomes "500".
			frac = (t.substring(dot + 1) + "000").substring(0, 3);
			t = t.substring(0, dot);
		}
		// Missing minutes or seconds are filled with zeros up to fourteen digits.
		while (t.length() < 14)
			t = t + "0";
		SimpleDateFormat f = new SimpleDateFormat(frac.isEmpty() ? "yyyyMMddHHmmss" : "yyyyMMddHHmmssSSS");
		f.setTimeZone(zone);
		return f.parse(t + frac);
	}

	void encode(DEROutputStream out) throws IOException {
		out.writeEncoded(0x18, time.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
	}

	public String toString() {
		return time;
	}
}
