/*
 * Parses a byte buffer of nested tag-length-value records into an AuthAssertion and checks the
 * structure as it goes. The public decode requires the outer tag 15874 and then walks its children
 * through the private dispatcher decode. The dispatcher reads each header, picks a handler by tag
 * and returns how many bytes that record used. Tag 15876 recurses back into the dispatcher for its
 * own children. The per-run tagTable, reset at the start of each public call, lets handlers reject
 * duplicates and lets verifyTagTable demand the required tags at the end.
 */
package com.ellazo.android.fido.uaf.auth.assertion;

import com.ellazo.android.fido.uaf.auth.common.AuthException;
import com.ellazo.android.fido.uaf.auth.common.Tags;
import com.ellazo.android.fido.uaf.util.TLVHelper;

import java.util.Hashtable;

import lombok.SneakyThrows;

public class AuthAssertionDecoder {
	/**
	 * Maps each of the nine tracked tags to whether it has been decoded in the current run; the
	 * handlers unbox get results directly, so they rely on initTagTable having seeded every key
	 * first.
	 */
	private Hashtable<Short, Boolean> tagTable;
	
	/**
	 * Returns the full size of the record at startPos, header included, so callers can move their
	 * cursor by the result; parent is the tag of the enclosing record, passed on for the placement
	 * checks.
	 */
	private int decode(AuthAssertion assertion, byte[] b, int startPos, short parent) throws AuthException {
		int decodeLength;
		// The length is read and bounds-checked before the tag, so by the time getTag runs, the
		// four header bytes at startPos are known to lie inside b and the announced value is known
		// to fit.
		short tagLength = readLength(b, startPos + 2);
		short tag = TLVHelper.getTag(b, startPos);
		
		// Composite and plain tags go to separate switches; any tag matched by neither falls
		// through to decodeUnknwonTag.
		if(Tags.isCompositeTag(tag)) {
			switch (tag) {
			case 15890:
				// extension that is skipped over as a whole
				decodeLength = tagLength + 4;
				break;
			case 15876:
	    		// The outer parent is passed rather than 15876, so decodeSigned_Data can require
	    		// that it sits directly under 15874.
	    		decodeLength = decodeSigned_Data(assertion, b, startPos, parent);
				break;
			case 15889:
				throw new AuthException("unknown Critical Extension");
			default:
				decodeLength = decodeUnknwonTag(tag, tagLength);
				break;
			}			
		} else {
			switch (tag) {
	        case 11787:  
	        	decodeLength = decodeAAID(assertion, b, startPos, parent);
				break;
			case 11790:
				decodeLength = decodeAssertion_Info(assertion, b, startPos, parent);
				break;
			case 11791:
				decodeLength = decodeAuthnr_Nonce(assertion, b, startPos, parent);
				break;
			case 11786:
				decodeLength = decodeFinal_Challenge(assertion, b, startPos, parent);
				break;
			case 11785:
				decodeLength = decodeKeyId(assertion, b, startPos, parent);
				break;
			case 11792:
				decodeLength = decodeTR_Content_Hash(assertion, b, startPos, parent);
				break;
			case 11789:
				decodeLength = decodeCounters(assertion, b, startPos, parent);
				break;
			case 11782:
				decodeLength = decodeSignature(assertion, b, startPos, parent);
				break;
			default:
				decodeLength = decodeUnknwonTag(tag, tagLength);
				break;
			}
		}
		
		return decodeLength;
	}
	
	/**
	 * Returns the length field whose two bytes start at pos, after checking that those bytes fit
	 * and that the value they announce ends inside b; a negative result is rejected, and pos below
	 * 2 would put the header start before index 0.
	 */
	private short readLength(byte[] b, int pos) throws AuthException {
		if(pos < 2 || pos + 2 > b.length) {
			throw new AuthException("TLV 헤더가 버퍼 크기를 벗어남");
		}
		short length = TLVHelper.getLength(b, pos);
		if(length < 0 || pos + 2 + length > b.length) {
			throw new AuthException("TLV 길이가 버퍼 크기를 벗어남");
		}
		return length;
	}
	
	private int decodeAAID(AuthAssertion assertion, byte[] b, int startPos, short parent) throws AuthException {
		// The duplicate check runs before the placement check, so a second AAID is reported as a
		// duplicate even when it is also misplaced.
		if(tagTable.get((short) 11787)) {
    		throw new AuthException("TLV에 Tag_AAID 태그가 중복됨");
    	} else if(parent != 15876) {
    		throw new AuthException("Tag_AAID 태그가 Tag_UAFV1_Signed_Data 밖에 위치하고 있음");
    	} else {
    		int pos = startPos + 2;
	        // This re-read yields the same length readLength already validated in the dispatcher,
	        // which keeps the slice below inside b.
	        short valueLength = TLVHelper.getLength(b, pos);
	        pos += 2;
	        
	        if(valueLength != 9) {
	        	throw new AuthException("Tag_AAID의 길이가 9가 아님");
	        }
	        
	        assertion.setAAID(TLVHelper.getValue(b, pos, valueLength));
	        tagTable.put((short) 11787, true);
	        
	        // For example, a nine-byte AAID record occupies 4 + 9 = 13 bytes.
	        return 4 + valueLength;
    	}
	}
	
	private int decodeAssertion_Info(AuthAssertion assertion, byte[] b, int startPos, short parent) throws AuthException {
		if(tagTable.get((short) 11790)) {
    		throw new AuthException("TLV에 Tag_Assertion_Info 태그가 중복됨");
    	} else if(parent != 15876) {
    		throw new AuthException("Tag_Assertion_Info 태그가 Tag_UAFV1_Signed_Data 밖에 위치하고 있음");
    	} else {
    		int pos = startPos + 2;    		
    		short valueLength = TLVHelper.getLength(b, pos);
    		pos += 2;
    		
    		if(valueLength != 5) {
    			throw new AuthException("Tag_Assertion_Info의 길이가 5가 아님");
    		}
    		
    		// 2-byte authenticator version, 1-byte authentication mode, 2-byte signature algorithm/encoding
    		assertion.setAuthenticatorVersion(TLVHelper.getShortValue(b, pos));
    		
    		// The mode byte at value offset 2 is checked at the end of the public decode against
    		// whether trContentHash was present.
    		assertion.setAuthenticationMode(b[pos + 2]);
    		
    		// Offset 3 covers the last two of the five value bytes.
    		assertion.setSignatureAlgAndEncoding(TLVHelper.getShortValue(b, pos + 3));
    		tagTable.put((short) 11790, true);  
    		
    		return 4 + valueLength;
    	}
	}
	
	private int decodeAuthnr_Nonce(AuthAssertion assertion, byte[] b, int startPos, short parent) throws AuthException {
		if(tagTable.get((short) 11791)) {
    		throw new AuthException("TLV에 Tag_Authenticator_Nonce 태그가 중복됨");
    	} else if(parent != 15876) {
    		throw new AuthException("Tag_Authenticator_Nonce 태그가 Tag_UAFV1_Signed_Data 밖에 위치하고 있음");
    	} else {
    		int pos = startPos + 2;
    		short valueLength = TLVHelper.getLength(b, pos);
    		pos += 2;
    		// No fixed size is enforced here, so any length readLength accepted, including zero,
    		// is stored.
    		assertion.setAuthnrNonce(TLVHelper.getValue(b, pos, valueLength));
    		tagTable.put((short) 11791, true);  
    		
    		return 4 + valueLength;
    	}
	}
	
	private int decodeCounters(AuthAssertion assertion, byte[] b, int startPos, short parent) throws AuthException {		
		if(tagTable.get((short) 11789)) {
    		throw new AuthException("TLV에 Tag_Counters 태그가 중복됨");
    	} else if(parent != 15876) {
    		throw new AuthException("Tag_Counters 태그가 Tag_UAFV1_Signed_Data 밖에 위치하고 있음");
    	} else {
    		int pos = startPos + 2;
    		short valueLength = TLVHelper.getLength(b, pos);
    		pos += 2;
    		
    		if(valueLength != 4) {
    			throw new AuthException("Tag_Counters의 길이가 4가 아님");
    		}
    		
    		// The length is pinned to 4, so the counter is read from exactly the four value bytes.
    		assertion.setSignCounter(TLVHelper.getIntValue(b, pos));
    		tagTable.put((short) 11789, true);
    		
    		return 4 + valueLength;
    	}
	}
	
	private int decodeFinal_Challenge(AuthAssertion assertion, byte[] b, int startPos, short parent) throws AuthException {
		if(tagTable.get((short) 11786)) {
    		throw new AuthException("TLV에 Tag_Final_Challenge 태그가 중복됨");
    	} else if(parent != 15876) {
    		throw new AuthException("Tag_Final_Challenge 태그가 Tag_UAFV1_Signed_Data 밖에 위치하고 있음");
    	} else {
    		int pos = startPos + 2;
    		short valueLength = TLVHelper.getLength(b, pos);
    		pos += 2;
    		
    		assertion.setFinalChallenge(TLVHelper.getValue(b, pos, valueLength));
    		tagTable.put((short) 11786, true);
    		
    		return 4 + valueLength;
    	}
	}
	
	private int decodeKeyId(AuthAssertion assertion, byte[] b, int startPos, short parent) throws AuthException {
		if(tagTable.get((short) 11785)) {
    		throw new AuthException("TLV에 Tag_KeyId 태그가 중복됨");
    	} else if(parent != 15876) {
    		throw new AuthException("Tag_KeyId 태그가 Tag_UAFV1_Signed_Data 밖에 위치하고 있음");
    	} else {
    		int pos = startPos + 2;
    		short valueLength = TLVHelper.getLength(b, pos);
    		pos += 2;
    		
    		assertion.setKeyId(TLVHelper.getValue(b, pos, valueLength));
    		tagTable.put((short) 11785, true);
    		
    		return 4 + valueLength;
    	}
	}

	private int decodeSignature(AuthAssertion assertion, byte[] b, int startPos, short parent) throws AuthException {
		if(tagTable.get((short) 11782)) {
    		throw new AuthException("TLV에 Tag_Signature 태그가 중복됨");
    	} else if(parent != 15874) {
    		throw new AuthException("Tag_Signature 태그가 Tag_UAFV1_Auth_Assertion 밖에 위치하고 있음");
    	} else {
    		int pos = startPos + 2;
    		short valueLength = TLVHelper.getLength(b, pos);
    		pos += 2;
    		
    		assertion.setSignature(TLVHelper.getValue(b, pos, valueLength));
    		tagTable.put((short) 11782, true);
    		
    		return 4 + valueLength;
    	}
	}
	
	private int decodeSigned_Data(AuthAssertion assertion, byte[] b, int startPos, short parent) throws AuthException {	
    	if(tagTable.get((short) 15876)) {
    		throw new AuthException("TLV에 Tag_UAFV1_Signed_Data 태그가 중복됨");
    	}else if(parent != 15874) {
    		throw new AuthException("Tag_UAFV1_Signed_Data 태그가 Tag_UAFV1_Auth_Assertion 밖에 위치하고 있음");
    	} else {
    		int pos = startPos + 2;
    		int sdLen = TLVHelper.getLength(b, pos);
    		pos += 2;
    		
    		int len = 0;
    		
    		int decoded = 0;
    		// Every child returns at least 4 bytes, so each pass advances and the loop ends; as a
    		// do-while, it decodes one child even when sdLen is 0.
    		do{
    			decoded = decode(assertion, b, pos, (short) 15876);
    			len += decoded;
    			pos += decoded;
    		}while(len < sdLen);
    		
    		// This catches a child that runs past the declared end; for example, sdLen 10 with a
    		// single 13-byte child leaves len at 13.
    		if(len != sdLen) {
    			throw new AuthException("Tag_UAFV1_Signed_Data의 길이와 실제 디코딩한 크기가 서로 다름");
    		}
    		
    		// The tag is marked only after all children have decoded, so a failed child leaves it
    		// unmarked.
    		tagTable.put((short) 15876, true);
    		// For example, sdLen 50 becomes 54, and that many bytes are copied starting at the tag
    		// itself.
    		sdLen += 4;
    		// signed data is kept including its own tag and length header
    		assertion.setSignedData(TLVHelper.getValue(b, startPos, sdLen));
    		
    		return sdLen;
    	}
	}
	
	private int decodeTR_Content_Hash(AuthAssertion assertion, byte[] b, int startPos, short parent) throws AuthException {
		if(tagTable.get((short) 11792)) {
    		throw new AuthException("TLV에 Tag_Transaction_Content_Hash 태그가 중복됨");
    	} else if(parent != 15876) {
    		throw new AuthException("Tag_Transaction_Content_Hash 태그가 Tag_UAFV1_Signed_Data 밖에 위치하고 있음");
    	} else {
    		int pos = startPos + 2;
    		short valueLength = TLVHelper.getLength(b, pos);
    		pos += 2;
    		
    		// This tag is optional for verifyTagTable; its presence is matched against the
    		// authentication mode at the end of the public decode.
    		assertion.setTrContentHash(TLVHelper.getValue(b, pos, valueLength));
    		tagTable.put((short) 11792, true);
    		
    		return 4 + valueLength;
    	}
	}
	
	/**
	 * A non-critical unknown record is skipped by returning its header plus value size, letting
	 * the caller jump past it without reading the value.
	 */
	private int decodeUnknwonTag(short tag, short tagLength) throws AuthException {
		if(Tags.isCriticalTag(tag)) {
    		throw new AuthException("Unknown 태그 (" + tag + ")가 Critical임");
    	} else {
    		return 4 + tagLength; 
    	}
	}
	
	/**
	 * Tag 11792 is seeded so that duplicates can be detected, even though it is not required.
	 */
	private void initTagTable() {
    	tagTable = new Hashtable<Short, Boolean>();
        tagTable.put((short) 15876, false);
        tagTable.put((short) 11787, false);
        tagTable.put((short) 11790, false);
        tagTable.put((short) 11791, false);
        tagTable.put((short) 11786, false);
        tagTable.put((short) 11785, false);
        tagTable.put((short) 11792, false);
        tagTable.put((short) 11789, false);
        tagTable.put((short) 11782, false);
	}
	
	/**
	 * This requires eight of the nine tracked tags, every tracked tag except 11792.
	 */
	private void verifyTagTable() throws AuthException {
		if(!tagTable.get((short) 15876))
			throw new AuthException("디코딩된 TLV 버퍼에 SignedData가 없음");
		if(!tagTable.get((short) 11787))
			throw new AuthException("디코딩된 TLV 버퍼에 AAID가 없음");
		if(!tagTable.get((short) 11790))
			throw new AuthException("디코딩된 TLV 버퍼에 AssertionInfo가 없음");
		if(!tagTable.get((short) 11791))
			throw new AuthException("디코딩된 TLV 버퍼에 AuthenticatorNonce가 없음");
		if(!tagTable.get((short) 11786))
			throw new AuthException("디코딩된 TLV 버퍼에 Final Challenge가 없음");
		if(!tagTable.get((short) 11785))
			throw new AuthException("디코딩된 TLV 버퍼에 KeyId가 없음");
		if(!tagTable.get((short) 11789))
			throw new AuthException("디코딩된 TLV 버퍼에 Counters가 없음");
		if(!tagTable.get((short) 11782))
			throw new AuthException("디코딩된 TLV 버퍼에 Signature가 없음");
	}
	
	@SneakyThrows
	public AuthAssertion decode(byte[] b) {
		AuthAssertion assertion = new AuthAssertion();
		int pos = 0;
		
		short mainTag = TLVHelper.getTag(b, 0);
		if(mainTag != 15874) {
			throw new AuthException("첫번째 태그가 Tag_UAFV1_Auth_Assertion이 아님");
		} else {
			pos += 2;
			initTagTable();
		}
		
		// total Authentication Assertion Length
		int total_len = readLength(b, pos);
		pos += 2;
		
		int len = 0;
		
		int decoded = 0;
		do{
			// The leaf handlers reject parent 15874, so at this level only 15876, 11782 and
			// skippable tags such as 15890 or non-critical unknowns pass.
			decoded = decode(assertion, b, pos, (short) 15874);
			len += decoded;
			pos += decoded;
		}while(len < total_len);
		
		if(len != total_len) {
			throw new AuthException("Tag_UAFV1_Auth_Assertion의 길이와 실제 디코딩한 크기가 서로 다름");
		}
		
		try{
			verifyTagTable();
		} catch(AuthException authException) {
			throw authException;
		}
		
		// Mode 1 must not carry trContentHash and mode 2 must carry it; any other mode value is
		// not checked here.
		if(assertion.getAuthenticationMode() == 1 && assertion.getTrContentHash() != null)
			throw new AuthException("AuthenticationMode와 trContentHash가 부합되지 않음");
		else if(assertion.getAuthenticationMode() == 2 && assertion.getTrContentHash() == null)
			throw new AuthException("AuthenticationMode와 trContentHash가 부합되지 않음");
		
		return assertion;
	}
}
