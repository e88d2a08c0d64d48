/*
 * Wraps a CMP error message body built from DER bytes or from parsed ErrorMsgContent, and reads
 * its encoding, error code, detail texts and status info from that content. Each getter reads the
 * held content on every call.
 */
package com.soltato.jcaos.cmp;

import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.cmp.ErrorMsgContent;
import com.soltato.jcaos.asn1.tsp.PKIFreeText;
import com.soltato.jcaos.pki.PKIStatusInfo;

/**
 * PKIMessage error message body
 */
public class ErrorMessage implements PKIBody
{

	/**
	 * Set once by a constructor and read by every getter.
	 */
	ErrorMsgContent content;
    
    ErrorMessage(ErrorMsgContent content) {
		this.content = content;
	}
    
    ErrorMessage(byte[] data) {
		// Parses the bytes as a single ASN.1 object, then hands it to the content constructor.
		this(ErrorMsgContent.getInstance(new ASN1InputStream(data).readObject()));
	}
    
    public static ErrorMessage getInstance(Object obj) {
    	if(obj instanceof byte[]) {
    		return new ErrorMessage((byte[])obj);
    	}
    	if(obj instanceof ErrorMsgContent) {
    		return new ErrorMessage((ErrorMsgContent)obj);
    	}
    	// Any other type, including null, is rejected.
    	throw new IllegalArgumentException("unknown object.");
    }
	
	public byte[] getEncoded() {
		return this.content.getDEREncoded();
	}
	
	/**
	 * 에러코드를 리턴한다.
	 * 
	 * @return 에러코드( <code>null</code> 일 경우 -1 )
	 */
	public int getErrorCode() {
		if(content.getErrorCode() == null)
			return -1;
		
		return content.getErrorCode().getValue().intValue();
	}
	
	/**
     * Returns the error detail texts.
     * 
     * @return the error detail texts, or <code>null</code> if there are none.
      */
	
	public String[] getErrorDetails()
	{
		PKIFreeText error = content.getErrorDetails();
		
		if(error == null) {
			return null;
		}
		
		// Keeps the text order, so index i holds the string of the i-th free text.
		String[] back = new String[error.size()];
		
		for(int i=0; i<error.size(); i++) {
			back[i] = error.getTextAt(i).getString();
		}
		
		return back;
	}

	/**
	 * PKIStatusInfo를 리턴한다.
	 * 
	 * @return PKIStatusInfo
	 */
	public PKIStatusInfo getPKIStatusInfo() {
		// Converts the ASN.1 status structure into the pki-level wrapper.
		return PKIStatusInfo.getInstance(content.getPkiStatusInfo());
	}

}
