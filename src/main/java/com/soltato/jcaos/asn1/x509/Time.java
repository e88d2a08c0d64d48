/*
 * Wraps either a UTCTime or a GeneralizedTime as a single choice value. When built from a string
 * or a Date, it picks UTCTime for years 1950 through 2049 and GeneralizedTime otherwise. Parsed
 * input is accepted only as one of those two types, and encoding returns the stored value
 * unchanged.
 */
package com.soltato.jcaos.asn1.x509;

import com.soltato.jcaos.asn1.ASN1Choice;
import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DEREncodable;
import com.soltato.jcaos.asn1.DERGeneralizedTime;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERUTCTime;
import com.soltato.jcaos.resources.Resource;

import java.util.Calendar;
import java.util.Date;

public class Time extends ASN1Encodable implements ASN1Choice {
	
	DEREncodable value;
	
	public Time(DEREncodable value){
		this.value = value;
	}
	
	public Time(String timeStr){
		super();
		//yyyyMMddHHmmssZ 매개변수의 길이가 13이면, uctTime이고 그렇지 않으면 YYYY가 1950~2049사이인지 여부에 따라서, uctTIme, GeneralizedTime을 만든다
		if(timeStr.length() == 13){
			value = new DERUTCTime(timeStr);
			return;
		}
		// For any other length the first four characters must be digits, or parseInt throws
		// NumberFormatException; a string starting 2050, for example, yields GeneralizedTime.
		int year = Integer.parseInt(timeStr.substring(0, 4));
		if(year >= 1950 && year <= 2049){
			value = new DERUTCTime(timeStr);
			return;
		}
		value = new DERGeneralizedTime(timeStr);
	}
	
	public Time(Date timeStr) {
		// The year comes from a calendar in the default time zone, so a Date near the start of
		// 1950 or the end of 2049 can fall on either side of the range depending on that zone.
		Calendar gc = Calendar.getInstance();
		gc.setTime(timeStr);
		int year = gc.get(Calendar.YEAR);
		if(year >= 1950 && year <= 2049){
			value = new DERUTCTime(timeStr);
			return;
		}
		value = new DERGeneralizedTime(timeStr);
	}
	
	public static Time getInstance(ASN1TaggedObject obj, boolean explicit){
		// The explicit flag is ignored, and the tagged content goes straight to the type check
		// below.
		return Time.getInstance(obj.getObject());
	}
	
	public static Time getInstance(Object obj){
		if(obj instanceof Time){
			return (Time)obj;
		}else if(obj instanceof DERUTCTime || obj instanceof DERGeneralizedTime){
			return new Time((DEREncodable)obj);
		}
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}
	
	public DEREncodable getTime(){
		return value;
	}
	
	@Override
	public DERObject toASN1Object() {
		// The cast holds for parsed values, but a value passed to the DEREncodable constructor
		// must itself be a DERObject.
		return (DERObject)value;
	}

}
