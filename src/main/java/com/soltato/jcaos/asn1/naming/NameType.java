package com.soltato.jcaos.asn1.naming;

import com.soltato.jcaos.asn1.DEREnumerated;

/**
 * NameType ::= ENUMERATED, the kind of name a NameInfo carries.
 */
public class NameType extends DEREnumerated {
	public NameType(int value) {
		super(value);
	}

	public static NameType getInstance(Object obj) {
		if (obj == null || obj instanceof NameType)
			return (NameType) obj;
		return new NameType(DEREnumerated.getInstance(obj).getValue().intValue());
	}
}
