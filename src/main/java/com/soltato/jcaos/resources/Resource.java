/*
 * Turns error-message keys into localized text from one resource bundle, and builds longer error
 * messages by interleaving bundle fragments with values supplied by the caller. Every public
 * helper goes through lookupMessage, which asks getBundle for the bundle. getBundle hands the
 * bundle out only for keys beginning with "err." and loads it at most once, with the locale read
 * at class initialization, into a static field that all later calls share. On the main path a
 * missing bundle or key does not throw; the exception's message text is returned in place of the
 * lookup result. One helper, getErrMsg_OnlySupported, also reads and may invert the public static
 * toggled flag, depending on ASN1Encodable.toggleFlag.
 */
package com.soltato.jcaos.resources;

import com.soltato.jcaos.asn1.ASN1Encodable;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Holds only static state and static methods, so callers use it without creating an instance, and
 * every caller sees the same cached bundle and locale.
 */
public class Resource {
	/**
	 * Set once by the static initializer below and never reassigned. It controls both which bundle
	 * getBundle loads and whether lookupMessage re-decodes the text as Korean.
	 */
	private static Locale locale; // default locale
	/**
	 * Base name given to ResourceBundle.getBundle, both for the locale-specific load and for the
	 * English fallback in lookupMessage's encoding-failure branch.
	 */
	private static final String bundleName = "com.soltato.jcaos.resources.errormsg";
	/**
	 * Cache for the locale-specific bundle. It stays null until the first lookup of a key starting
	 * with "err.", and then keeps that bundle for the life of the class.
	 */
	private static ResourceBundle bundle;
	// shared state flag, flipped together with ASN1Encodable.toggleFlag
	public static boolean toggled;
	static {
		// Read once when the class initializes. Later changes to the JVM default locale affect
		// neither the bundle that getBundle loads nor the Korean check in lookupMessage.
		locale = Locale.getDefault();
	}

	/**
	 * Returns null for any key that does not start with "err.". Otherwise it returns the bundle's
	 * string for the key, re-decoded for a Korean locale. For example, "err.empty.dn" passes the
	 * prefix test, so its text comes from the cached bundle.
	 */
	static String lookupMessage(String key) {
		try {
			// This local shadows the static field of the same name. getBundle can throw
			// MissingResourceException on its first load if no bundle matches the base name; that
			// is caught below and turned into a returned string.
			ResourceBundle bundle = getBundle(key);

			String message;
			if (bundle != null) {
				// Throws MissingResourceException when the key is absent from the bundle, which
				// sends control to the first catch clause instead of returning null.
				message = bundle.getString(key);

				// Compares only the language part of the locale captured at class init, so every
				// Korean region variant takes this branch and all other languages skip it.
				if (locale.getLanguage().equals("ko"))
					message = new String(message.getBytes("8859_1"), "KSC5601");
			}
			else {
				return null;
			}
			return message;
		}
		catch (MissingResourceException e) {
			// Hands the exception's own message back as the result, so composite helpers embed
			// that diagnostic text inline instead of failing.
			return e.getMessage();
		}
		catch(UnsupportedEncodingException e1) {
			// Builds a fresh English bundle on each call and does not store it in the cached
			// field. A MissingResourceException raised inside this catch block is not handled by
			// the earlier catch clause, so it propagates to the caller.
			ResourceBundle bundle1 = ResourceBundle.getBundle(bundleName,
					Locale.ENGLISH);
			return bundle1.getString(key);
		}
	}

	/**
	 * The argument is the message key itself. Only its "err." prefix is checked, and any other
	 * value yields null without loading anything.
	 */
	static ResourceBundle getBundle(String packageName) {
		if (packageName.startsWith("err.")) {
			// Lazy load: the first qualifying call loads the bundle with the captured locale, and
			// every later call returns that same instance.
			if (bundle == null) {
				bundle = ResourceBundle.getBundle(bundleName, locale);
			}
			return bundle;
		} else {
			return null;
		}
	}

	/**
	 * Message keys for the bundle. Keys that end in a digit, or in _IS/_ARE, are fragments of one
	 * message, which the getErrMsg_ helpers below join with arguments. Every key here begins with
	 * "err.", so getBundle always serves them.
	 */
	public final static String ERR_ELEMENT_NOT_INTEGER = "err.elment.not.integer";
	public final static String ERR_MSG_ID_NOT1 = "err.msg.id.not.1";
	public final static String ERR_MSG_ID_NOT2 = "err.msg.id.not.2";
	public final static String ERR_CANT_FIND_CONTENT_LENGTH = "err.cant.find.content.length";
	public final static String ERR_CANT_FIND_NEW_LINE = "err.cant.find.new.line";
	public final static String ERR_CANT_FIND_END_OF_HEADER = "err.cant.find.end.of.header";
	public final static String ERR_FIND_ISSUER = "err.cant.find.issuer";
	public final static String ERR_AKI_NOT_EXIST = "err.aki.not.exist";
	public final static String ERR_FAILED_VERIFY_POLICY = "err.failed.verify.policy";
	public final static String ERR_INVALID_LENGTH1 = "err.invalid.length.1";
	public final static String ERR_INVALID_LENGTH2 = "err.invalid.length.2";
	public final static String ERR_INVALID_LENGTH3 = "err.invalid.length.3";
	public final static String ERR_WRONG_URL = "err.wrong.url";
	public final static String ERR_CANT_USE_INDAYLIGHTTIME = "err.cant.use.indaylighttime";
	public final static String ERR_NOT_FOR_CERT1 = "err.not.for.cert.1";
	public final static String ERR_NOT_FOR_CERT2 = "err.not.for.cert.2";
	public final static String ERR_NOT_FOR_CERT_STRICT2 = "err.not.for.cert.strict.2";
	public final static String ERR_NOT_SETTED_CAPUBS = "err.not.setted.capubs";
	public final static String ERR_DIFF_VALUE1 = "err.diff.value.1";
	public final static String ERR_DIFF_VALUE2 = "err.diff.value.2";
	public final static String ERR_DIFF_VALUE3 = "err.diff.value.3";
	public final static String ERR_EXPIRED_CRL1 = "err.expired.crl.1";
	public final static String ERR_EXPIRED_CRL2 = "err.expired.crl.2";
	public final static String ERR_EXPIRED_CRL3 = "err.expired.crl.3";
	public final static String ERR_BINDING_FAILED1 = "err.binding.failed.1";
	public final static String ERR_BINDING_FAILED2 = "err.binding.failed.2";
	public final static String ERR_FAILED_COMPARE_ISS_DN1 = "err.failed.compare.iss.dn.1";
	public final static String ERR_FAILED_COMPARE_ISS_DN2 = "err.failed.compare.iss.dn.2";
	public final static String ERR_FAILED_COMPARE_ISS_DN3 = "err.failed.compare.iss.dn.3";
	public final static String ERR_FAILED_CERT_SIGN_VERIFY = "err.failed.cert.sign.verify";
	public final static String ERR_VALID_DATE = "err.valid.date";
	public final static String ERR_OBJ_NOT_EXIST = "err.obj.not.exist";
	public final static String ERR_VID_NOT_EXIST = "err.vid.not.exist";
	public final static String ERR_SIGN_OR_KM_CERT_NOT_SETTED = "err.sign.or.km.cert.not.setted";
	public final static String ERR_INVALID_ALG_FORMAT1 = "err.invalid.alg.format.1";
	public final static String ERR_INVALID_ALG_FORMAT2 = "err.invalid.alg.format.2";
	public final static String ERR_INVALID_ALG_FORMAT3 = "err.invalid.alg.format.3";
	public final static String ERR_UNKNOWN_ATTR_TYPE1 = "err.unknown.attr.type.1";
	public final static String ERR_UNKNOWN_ATTR_TYPE2 = "err.unknown.attr.type.2";
	public final static String ERR_VERIFY_SIGN_FAILED = "err.verify.sign.failed";
	public final static String ERR_IDENTIFY_DATA_NOT_EXIST = "err.identify.data.not.exist";
	public final static String ERR_SET_IDN = "err.set.idn";
	public final static String ERR_VERIFY_MAC_FAILED = "err.verify.mac.failed";
	public final static String ERR_TOO_BIG_LENGTH_VALUE = "err.too.big.length.value";
	public final static String ERR_EOF_FOUND = "err.eof.found";
	public final static String ERR_EOF_FOUND_READ_TAG = "err.eof.found.read.tag";
	public final static String ERR_EOF_FOUND_READ_LENGTH = "err.eof.found.read.length";
	public final static String ERR_INVALID_MODE1 = "err.invalid.mode.1";
	public final static String ERR_INVALID_MODE2 = "err.invalid.mode.2";
	public final static String ERR_IS_NOT_SUPPORTED = "err.is.not.supported";
	public final static String ERR_ARE_NOT_SUPPORTED = "err.are.not.supported";
	public final static String ERR_INVALID_CIPHER_TEXT = "err.invalid.cipher.text";
	public final static String ERR_INVALID_UTF16 = "err.invalid.utf16";
	public final static String ERR_NOT_IDENTIFY_DATA = "err.not.identify.data";
	public final static String ERR_FAILED_IDENTIFY_USER = "err.failed.identify.user";
	public final static String ERR_NOT_PBKDF2 = "err.not.pbkdf2";
	public final static String ERR_INVALID_ROUNDS = "err.invalid.rounds";
	public final static String ERR_INVALID_MASTER_KEY_SIZE = "err.invalid.master.key.size";
	public final static String ERR_INVALID_BLOCK_SIZE = "err.invalid.block.size";
	public final static String ERR_NO_RICIP_INFO = "err.no.recip.info";
	public final static String ERR_RECIP_INFO_NOT_WORK = "err.recip.info.not.work";
	public final static String ERR_INVALID_KEY1 = "err.invalid.key.1";
	public final static String ERR_INVALID_KEY2 = "err.invalid.key.2";
	public final static String ERR_ALREADY_EXIST_SIGNER = "err.already.exist.signer";
	public final static String ERR_INVALID_STATUS = "err.invalid.status";
	public final static String ERR_NOT_WORK = "err.not.work";
	public final static String ERR_CONTENT_NOT_ASN1_FORMAT = "err.content.not.asn1.format";
	public final static String ERR_SIGNER_CERT_NOT_EXIST = "err.signer.cert.not.exist";
	public final static String ERR_PROTOCOL_OP_NOT_SEARCH_RES_ENTRY = "err.protocol.op.not.search.res.entry";
	public final static String ERR_CERT_BAG_NOT_X509_CERT = "err.cert.bag.not.x509.cert";
	public final static String ERR_NEGATIVE_LENGTH = "err.negative.length";
	public final static String ERR_UNKNOWN_ENCODING_TYPE1 = "err.unknown.encoding.type.1";
	public final static String ERR_UNKNOWN_ENCODING_TYPE2 = "err.unknown.encoding.type.2";
	public final static String ERR_EMPTY_CONTENT_PLEASE_SET = "err.empty.content.please.set";
	public final static String ERR_CANT_ENCODE = "err.cant.encode";
	/**
	 * This fragment opens the message built by getErrMsg_OnlySupported; the two keys after it are
	 * the singular and plural endings that helper chooses between.
	 */
	public final static String ERR_ONLY_SUPPORT1 = "err.only.supported1";
	public final static String ERR_ONLY_SUPPORT2_IS = "err.only.supported2.is";
	public final static String ERR_ONLY_SUPPORT2_ARE = "err.only.supported2.are";
	public final static String ERR_CANT_SET_REV_STAT = "err.cant.set.revoked.stat";
	public final static String ERR_INVALID_DATE_FORMAT = "err.invalid.date.format";
	public final static String ERR_TOO_LONG_LENGTH_FIELD = "err.too.long.length.field";
	public final static String ERR_LENGTH_FIELD_INDEFINITE = "err.length.field.indefinite";
	public final static String ERR_NOT_DATA_TYPE = "err.not.data.type";
	public final static String ERR_UNKNOWN_OBJECT = "err.unknown.object";
	public final static String ERR_PROCESS_OBJ = "err.process.obj";
	public final static String ERR_NOT_SUPPORT_FILTER = "err.not.support.filter";
	public final static String ERR_INVALID_FORMAT1 = "err.invalid.format.1";
	public final static String ERR_INVALID_FORMAT2 = "err.invalid.format.2";
	public final static String ERR_UNKNOWN_USAGE1 = "err.unknown.usage.1";
	public final static String ERR_UNKNOWN_USAGE2 = "err.unknown.usage.2";
	public final static String ERR_NOT_KM_CERT = "err.not.km.cert";
	public final static String ERR_NOT_SIGN_CERT = "err.not.sign.cert";
	public final static String ERR_WRONG_RECV_DATA = "err.wrong.recv.data";
	public final static String ERR_NOT_YET_VALID1 = "err.not.yet.valid.1";
	public final static String ERR_NOT_YET_VALID2 = "err.not.yet.valid.2";
	public final static String ERR_NOT_YET_VALID3 = "err.not.yet.valid.3";
	public final static String ERR_EXPIRED_DATE = "err.expired.date";
	public final static String ERR_CUR_DATE = "err.cur.date";
	public final static String ERR_UNKNOWN_CERT_ENCODING = "err.unknown.certificate.encoding";
	public final static String ERR_REQ_REJECTED = "err.req.rejected";
	public final static String ERR_SUB_ALT_NAME_NOT_EXIST = "err.sub.alt.name.not.exist";
	public final static String ERR_PROTOCOL_OP_NOT_BIND_RESPONSE = "err.protocol.op.not.bind.response";
	public final static String ERR_FAILED_BASE64_ENCODING = "err.failed.base64.encoding";
	public final static String ERR_FAILED_BASE64_DECODING = "err.failed.base64.decoding";
	public final static String ERR_FAILED_HEX_ENCODING = "err.failed.hex.encoding";
	public final static String ERR_FAILED_HEX_DECODING = "err.failed.hex.decoding";
	public final static String ERR_MUST_SET_CONTENT = "err.must.set.content";
	public final static String ERR_MUST_ADD_RECIP = "err.must.add.recip";
	public final static String ERR_VERIFY_FAILED_SIGN1 = "err.verify.failed.signature.1";
	public final static String ERR_VERIFY_FAILED_SIGN2 = "err.verify.failed.signature.2";
	public final static String ERR_VERIFY_FAILED_SIGN3 = "err.verify.failed.signature.3";

	public final static String ERR_VERIFY_FAILED_SIGN_ATTR1 = "err.verify.failed.sign.attr.1";
	public final static String ERR_VERIFY_FAILED_SIGN_ATTR2 = "err.verify.failed.sign.attr.2";
	public final static String ERR_VERIFY_FAILED_SIGN_ATTR3 = "err.verify.failed.sign.attr.3";

	public final static String ERR_CANT_CONVERT_OCTETS = "err.cant.convert.octets";
	public final static String ERR_INVALID_PKCS7_FORMAT = "err.invalid.pkcs7.format";
	public final static String ERR_NOT_ENC_PRIKEY_INFO = "err.not.enc.prikey.info";
	public final static String ERR_NOT_PRIKEY_INFO = "err.not.prikey.info";
	public final static String ERR_INVALID_VERSION = "err.invalid.version";
	public final static String ERR_EMPTY_CONTENT_USE_OTHER = "err.empty.content.use.other";
	public final static String ERR_INVALID_PADDING_DATA  = "err.invalid.padding.data";
	public final static String ERR_INVALID_PADDING1 = "err.invalid.padding.1";
	public final static String ERR_INVALID_PADDING2 = "err.invalid.padding.2";
	public final static String ERR_UNKNOWN_ALGORITHM  = "err.unknown.algorithm";
	public final static String ERR_UNKNOWN_PROTOCOL1 = "err.unknown.protocol.1";
	public final static String ERR_UNKNOWN_PROTOCOL2 = "err.unknown.protocol.2";
	public final static String ERR_UNKNOWN_TAG  = "err.unknown.tag";
	public final static String ERR_UNKNOWN_RES_TYPE  = "err.unknown.res.type";
	public final static String ERR_NOT_ENCODABLE  = "err.not.encodable";
	public final static String ERR_NOT_DER_OCTET_STRING = "err.not.der.octet.string";
	public final static String ERR_NOT_EXPLICIT = "err.not.explicit";
	public final static String ERR_INVALID_REASON_CODE  = "err.invalid.reason.code";
	public final static String ERR_NOT_OTHER_NAME = "err.not.other.name";
	public final static String ERR_NOT_REVOKED_CERT = "err.not.revoked.cert";
	public final static String ERR_EMPTY_DN = "err.empty.dn";
	public final static String ERR_ILLEGAL_CHARS1 = "err.illegal.characters.1";
	public final static String ERR_ILLEGAL_CHARS2 = "err.illegal.characters.2";
	public final static String ERR_INVALID_OID_FORMAT1 = "err.invalid.oid.format.1";
	public final static String ERR_INVALID_OID_FORMAT2 = "err.invalid.oid.format.2";
	public final static String ERR_INVALID_TAG_NUM1 = "err.invalid.tag.number.1";
	public final static String ERR_INVALID_TAG_NUM2 = "err.invalid.tag.number.2";
	public final static String ERR_INVALID_TAG_NUM3 = "err.invalid.tag.number.3";
	public final static String ERR_INVALID_TAG_FOR_IMPLICIT1 = "err.invalid.tag.for.implicit.1";
	public final static String ERR_INVALID_TAG_FOR_IMPLICIT2 = "err.invalid.tag.for.implicit.2";
	public final static String ERR_NOT_CA_CERT = "err.not.ca.cert";
	public final static String ERR_NOT_SET_KEY_CERT_SIGN = "err.not.set.key.cert.sign";
	public final static String ERR_NOT_EXIST_KEY_USAGE1 = "err.not.exist.key.usage.1";
	public final static String ERR_NOT_EXIST_KEY_USAGE2 = "err.not.exist.key.usage.2";
	public final static String ERR_NOT_EXIST_EXT_KEY_USAGE1 = "err.not.exist.ext.key.usage.1";
	public final static String ERR_NOT_EXIST_EXT_KEY_USAGE2 = "err.not.exist.ext.key.usage.2";
	public final static String ERR_NOT_CONTAIN_SOMETING_EXT_USAGE1 = "err.not.contain.something.ext.usage.1";
	public final static String ERR_NOT_CONTAIN_SOMETING_EXT_USAGE2 = "err.not.contain.something.ext.usage.2";
	public final static String ERR_NOT_CONTAIN_SOMETING_EXT_USAGE3 = "err.not.contain.something.ext.usage.3";
	public final static String ERR_MUST_NOT_USE_CA_BOOL = "err.must.not.use.ca.bool";


	/**
	 * Passes the key straight to lookupMessage. A key without the "err." prefix therefore comes
	 * back as null, not as an error string.
	 */
	public static String getErrMsg(String errMsgKey) {
		return lookupMessage(errMsgKey);
	}
	
	/**
	 * The int is appended as decimal text between the two fragments. For example, i = 3 yields the
	 * first fragment, then "3", then the second fragment, with no separator added.
	 */
	public static String getErrMsg_BindingFailed(int i){
		StringBuilder buf = new StringBuilder();
		buf.append(lookupMessage(ERR_BINDING_FAILED1)).append(i).append(lookupMessage(ERR_BINDING_FAILED2));
		return buf.toString();
	}

	/**
	 * Three fragments wrap two arguments: the issuer DN that was found and the expected value. Any
	 * spacing around them must come from the bundle text itself.
	 */
	public static String getErrMsg_CompareIssDN(String issDN, String want){
		StringBuilder buf = new StringBuilder();
		buf.append(lookupMessage(ERR_FAILED_COMPARE_ISS_DN1)).append(issDN)
		   .append(lookupMessage(ERR_FAILED_COMPARE_ISS_DN2)).append(want)
		   .append(lookupMessage(ERR_FAILED_COMPARE_ISS_DN3));
		return buf.toString();
	}

	/**
	 * The object description goes right after the fragment, so the fragment's text must supply any
	 * separator.
	 */
	public static String getErrMsg_ConvertOctets(String obj){
		StringBuilder buf = new StringBuilder();
		buf.append(lookupMessage(ERR_CANT_CONVERT_OCTETS)).append(obj);
		return buf.toString();
	}

	/**
	 * A literal space follows valueType but not want. The gap before the closing fragment
	 * therefore depends on that fragment's own text.
	 */
	public static String getErrMsg_DiffValue(String valueType, String want){
		StringBuilder buf = new StringBuilder();
		buf.append(lookupMessage(ERR_DIFF_VALUE1)).append(valueType).append(" ")
			.append(lookupMessage(ERR_DIFF_VALUE2)).append(want)
			.append(lookupMessage(ERR_DIFF_VALUE3));
		return buf.toString();
	}	
	/**
	 * Places thisUpdate and nextUpdate between three fragments, in that order, so the bundle text
	 * is expected to read in that order.
	 */
	public static String getErrMsg_ExpiredCRL(String thisUpdate, String nextUpdate){
		StringBuilder buf = new StringBuilder();
		buf.append(lookupMessage(ERR_EXPIRED_CRL1)).append(thisUpdate)
			.append(lookupMessage(ERR_EXPIRED_CRL2)).append(nextUpdate)
			.append(lookupMessage(ERR_EXPIRED_CRL3));
		return buf.toString();
	}
	
	/**
	 * The checked string sits between two fragments and has no separator of its own.
	 */
	public static String getErrMsg_IllegalChars(String checkString){
		StringBuilder buf = new StringBuilder();
		buf.append(lookupMessage(ERR_ILLEGAL_CHARS1)).append(checkString)
				.append(lookupMessage(ERR_ILLEGAL_CHARS2));
		return buf.toString();
	}
	
	/**
	 * A space is inserted only after algName, before the closing fragment; algKind is joined to
	 * its neighbours directly.
	 */
	public static String getErrMsg_InvalidAlgFormat(String algKind, String algName){
		StringBuilder buf = new StringBuilder();
		buf.append(lookupMessage(ERR_INVALID_ALG_FORMAT1)).append(algKind)
			.append(lookupMessage(ERR_INVALID_ALG_FORMAT2)).append(algName)
			.append(" ").append(lookupMessage(ERR_INVALID_ALG_FORMAT3));
		return buf.toString();
	}	

	/**
	 * Appends the rejected input after the fragment, with no separator.
	 */
	public static String getErrMsg_InvalidDateFormat(String input){
		StringBuilder buf = new StringBuilder();
		buf.append(lookupMessage(ERR_INVALID_DATE_FORMAT)).append(input);
		return buf.toString();
	}

	/**
	 * The type is followed by one space before the closing fragment.
	 */
	public static String getErrMsg_InvalidFormat(String type){
		StringBuilder buf = new StringBuilder();
		buf.append(lookupMessage(ERR_INVALID_FORMAT1)).append(type).append(" ")
				.append(lookupMessage(ERR_INVALID_FORMAT2));
		return buf.toString();
	}
	
	/**
	 * Same shape as getErrMsg_InvalidFormat: fragment, type, a space, closing fragment.
	 */
	public static String getErrMsg_InvalidKey(String type){
		StringBuilder buf = new StringBuilder();
		buf.append(lookupMessage(ERR_INVALID_KEY1)).append(type).append(" ")
			.append(lookupMessage(ERR_INVALID_KEY2));
		return buf.toString();
	}
	
	/**
	 * Shares all three keys with the String overload below; only the middle value differs. Here
	 * the int is appended in decimal, for example 16 becomes "16".
	 */
	public static String getErrMsg_InvalidLength(String target, int lengthSize){
		StringBuilder buf = new StringBuilder();
		buf.append(lookupMessage(ERR_INVALID_LENGTH1)).append(target).append(" ")
				.append(lookupMessage(ERR_INVALID_LENGTH2)).append(lengthSize)
				.append(lookupMessage(ERR_INVALID_LENGTH3));
		return buf.toString();
	}

	/**
	 * Same layout as the int overload, with an algorithm name in the middle instead of a size.
	 */
	public static String getErrMsg_InvalidLength(String target, String algName){
		StringBuilder buf = new StringBuilder();
		buf.append(lookupMessage(ERR_INVALID_LENGTH1)).append(target).append(" ")
				.append(lookupMessage(ERR_INVALID_LENGTH2)).append(algName)
				.append(lookupMessage(ERR_INVALID_LENGTH3));
		return buf.toString();
	}

	/**
	 * Fragment, mode, a single space, closing fragment.
	 */
	public static String getErrMsg_InvalidMode(String mode){
		StringBuilder buf = new StringBuilder();
		buf.append(lookupMessage(ERR_INVALID_MODE1)).append(mode).append(" ")
				.append(lookupMessage(ERR_INVALID_MODE2));
		return buf.toString();
	}

	/**
	 * A space separates the target from the closing fragment.
	 */
	public static String getErrMsg_InvalidOIDFormat(String target){
		StringBuilder buf = new StringBuilder();
		buf.append(lookupMessage(ERR_INVALID_OID_FORMAT1)).append(target)
			.append(" ").append(lookupMessage(ERR_INVALID_OID_FORMAT2));
		return buf.toString();
	}

	/**
	 * Uses the two padding keys, not ERR_INVALID_PADDING_DATA, and puts a single space after the
	 * mode.
	 */
	public static String getErrMsg_InvalidPadding(String mode){
		StringBuilder buf = new StringBuilder();
		buf.append(lookupMessage(ERR_INVALID_PADDING1)).append(mode).append(" ")
				.append(lookupMessage(ERR_INVALID_PADDING2));
		return buf.toString();
	}
	
	/**
	 * The tag number is appended in decimal between the two fragments, with no added spacing.
	 */
	public static String getErrMsg_InvalidTag4Implicit(int tagNo) {
		StringBuilder buf = new StringBuilder();
		buf.append(lookupMessage(ERR_INVALID_TAG_FOR_IMPLICIT1)).append(tagNo)
			.append(lookupMessage(ERR_INVALID_TAG_FOR_IMPLICIT2));
		return buf.toString();
	}
	
	/**
	 * reqVersion is followed by a space; the found tag number is appended in decimal directly
	 * before the closing fragment.
	 */
	public static String getErrMsg_InvalidTagNo(String reqVersion, int findTagNo){
		StringBuilder buf = new StringBuilder();
		buf.append(lookupMessage(ERR_INVALID_TAG_NUM1)).append(reqVersion)
			.append(" ").append(lookupMessage(ERR_INVALID_TAG_NUM2)).append(findTagNo)
			.append(lookupMessage(ERR_INVALID_TAG_NUM3));
		return buf.toString();
	}
	
	/**
	 * The int is written in decimal between two fragments, for example 5 becomes "5".
	 */
	public static String getErrMsg_MsgIDNot(int i){
		StringBuilder buf = new StringBuilder();
		buf.append(lookupMessage(ERR_MSG_ID_NOT1)).append(i)
				.append(lookupMessage(ERR_MSG_ID_NOT2));
		return buf.toString();
	}
	
	/**
	 * Adds a space only before the third fragment, after want.
	 */
	public static String getErrMsg_NotContainSomeExtKeyUsage(String valueType, String want) {
		StringBuilder buf = new StringBuilder();
		buf.append(lookupMessage(ERR_NOT_CONTAIN_SOMETING_EXT_USAGE1)).append(valueType)
			.append(lookupMessage(ERR_NOT_CONTAIN_SOMETING_EXT_USAGE2)).append(want)
			.append(" ").append(lookupMessage(ERR_NOT_CONTAIN_SOMETING_EXT_USAGE3));
		return buf.toString();
	}
	
	/**
	 * Target sits directly between two fragments.
	 */
	public static String getErrMsg_NotExistExtKeyUsage(String target) {
		StringBuilder buf = new StringBuilder();
		buf.append(lookupMessage(ERR_NOT_EXIST_EXT_KEY_USAGE1)).append(target)
			.append(lookupMessage(ERR_NOT_EXIST_EXT_KEY_USAGE2));
		return buf.toString();
	}
	
	/**
	 * Same layout as the extended-usage variant, but uses the key-usage keys.
	 */
	public static String getErrMsg_NotExistKeyUsage(String target) {
		StringBuilder buf = new StringBuilder();
		buf.append(lookupMessage(ERR_NOT_EXIST_KEY_USAGE1)).append(target)
			.append(lookupMessage(ERR_NOT_EXIST_KEY_USAGE2));
		return buf.toString();
	}
	
	/**
	 * Both cases share the opening fragment. strict selects the strict closing fragment, and
	 * otherwise the normal one is used.
	 */
	public static String getErrMsg_NotForCert(String use, boolean strict){
		StringBuilder buf = new StringBuilder();
		buf.append(lookupMessage(ERR_NOT_FOR_CERT1)).append(use)
				.append(strict ? lookupMessage(ERR_NOT_FOR_CERT_STRICT2) :
						lookupMessage(ERR_NOT_FOR_CERT2));
		return buf.toString();
	}
	
	/**
	 * Unlike the other helpers, this one starts with the caller's text and ends with a bundle
	 * fragment.
	 */
	public static String getErrMsg_NotSupported(String target){
		StringBuilder buf = new StringBuilder();
		buf.append(target).append(" ");
		// A comma anywhere in target selects the plural fragment. For example, "A" gives "A " plus
		// the is-not-supported text, and "A,B" gives "A,B " plus the are-not-supported text. A
		// null target gets past the append, which writes "null", but then throws
		// NullPointerException here.
		if(target.indexOf(",") == -1){
			buf.append(lookupMessage(ERR_IS_NOT_SUPPORTED));
		}else{
			buf.append(lookupMessage(ERR_ARE_NOT_SUPPORTED));
		}
		return buf.toString();
	}
	
	/**
	 * Writes notBefore and then nextUpdate between three fragments.
	 */
	public static String getErrMsg_NotYetValid(String notBefore, String nextUpdate){
		StringBuilder buf = new StringBuilder();
		buf.append(lookupMessage(ERR_NOT_YET_VALID1)).append(notBefore)
				.append(lookupMessage(ERR_NOT_YET_VALID2)).append(nextUpdate)
				.append(lookupMessage(ERR_NOT_YET_VALID3));
		return buf.toString();
	}
	
	/**
	 * Builds the same kind of sentence as getErrMsg_NotSupported, but with an opening fragment,
	 * and the comma test chooses between singular and plural.
	 */
	public static String getErrMsg_OnlySupported(String algName){
		// Takes a snapshot of the flag before the message is built. The inversion below is based
		// on this value, not on a re-read.
		boolean toggled = Resource.toggled;
		StringBuilder buf = new StringBuilder();
		buf.append(lookupMessage(ERR_ONLY_SUPPORT1)).append(algName).append(" ");
		if(algName.indexOf(",") == -1){
			buf.append(lookupMessage(ERR_ONLY_SUPPORT2_IS));
		}else{
			buf.append(lookupMessage(ERR_ONLY_SUPPORT2_ARE));
		}
		String msg = buf.toString();

		// Inverts the shared flag only when ASN1Encodable.toggleFlag is true, and otherwise leaves
		// it alone. The returned text never depends on either flag. For example, with toggleFlag
		// true and toggled false, one call leaves toggled true and a second call makes it false
		// again.
		if (ASN1Encodable.toggleFlag) Resource.toggled = !toggled;

		return msg;
	}
	
	/**
	 * Appends the object text right after the fragment.
	 */
	public static String getErrMsg_ProcessObj(String obj) {
		StringBuilder buf = new StringBuilder();
		buf.append(lookupMessage(ERR_PROCESS_OBJ)).append(obj);
		return buf.toString();
	}
	
	/**
	 * Wraps the name in parentheses after the fragment. For example, "X" yields the fragment
	 * followed by "(X)".
	 */
	public static String getErrMsg_UnknownAlgorithm(String algName){
		StringBuilder buf = new StringBuilder();
		buf.append(lookupMessage(ERR_UNKNOWN_ALGORITHM)).append("(").append(algName).append(")");
		return buf.toString();
	}
	
	/**
	 * Input sits between two fragments, with no added spacing.
	 */
	public static String getErrMsg_UnknownAttrType(String input){
		StringBuilder buf = new StringBuilder();
		buf.append(lookupMessage(ERR_UNKNOWN_ATTR_TYPE1)).append(input)
				.append(lookupMessage(ERR_UNKNOWN_ATTR_TYPE2));
		return buf.toString();
	}
	
	/**
	 * Encoding name goes between the two fragments.
	 */
	public static String getErrMsg_UnknownEncoding(String encoding){
		StringBuilder buf = new StringBuilder();
		buf.append(lookupMessage(ERR_UNKNOWN_ENCODING_TYPE1)).append(encoding)
			.append(lookupMessage(ERR_UNKNOWN_ENCODING_TYPE2));
		return buf.toString();
	}
	
	/**
	 * Protocol name goes between the two fragments.
	 */
	public static String getErrMsg_UnknownProtocol(String protocol){
		StringBuilder buf = new StringBuilder();
		buf.append(lookupMessage(ERR_UNKNOWN_PROTOCOL1)).append(protocol)
				.append(lookupMessage(ERR_UNKNOWN_PROTOCOL2));
		return buf.toString();
	}

	/**
	 * Usage goes between the two fragments, with no separator.
	 */
	public static String getErrMsg_UnknownUsage(String usage){
		StringBuilder buf = new StringBuilder();
		buf.append(lookupMessage(ERR_UNKNOWN_USAGE1)).append(usage).append(lookupMessage(ERR_UNKNOWN_USAGE2));
		return buf.toString();
	}

	/**
	 * The index is appended in decimal, then the digest text. A space comes before the third
	 * fragment only.
	 */
	public static String getErrMsg_VeifySignAttr(int index, String messageDigest){
		StringBuilder buf = new StringBuilder();
		buf.append(lookupMessage(ERR_VERIFY_FAILED_SIGN_ATTR1)).append(index)
				.append(lookupMessage(ERR_VERIFY_FAILED_SIGN_ATTR2)).append(messageDigest)
				.append(" ").append(lookupMessage(ERR_VERIFY_FAILED_SIGN_ATTR3));
		return buf.toString();
	}
	
	/**
	 * Spaces follow both alg and signerSubjectDN, so each is set off from the fragment that comes
	 * after it.
	 */
	public static String getErrMsg_VeifySignWithDN(String alg, String signerSubjectDN){
		StringBuilder buf = new StringBuilder();
		buf.append(lookupMessage(ERR_VERIFY_FAILED_SIGN1)).append(alg).append(" ")
				.append(lookupMessage(ERR_VERIFY_FAILED_SIGN2)).append(signerSubjectDN)
				.append(" ").append(lookupMessage(ERR_VERIFY_FAILED_SIGN3));
		return buf.toString();
	}
}
