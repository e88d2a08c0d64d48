/*
 * Wraps a DER sequence of PolicyQualifierInfo entries and reads the CPS URI and user-notice fields
 * from it. Each accessor scans the entries in order for a matching qualifier id and decodes only
 * the first match. toString calls the four accessors and joins their results into an indented text
 * block. When X509Certificate.stopAfterFirst is set, each scan looks only at the first entry.
 */
package com.soltato.jcaos.x509;

import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERIA5String;
import com.soltato.jcaos.asn1.oid.X509ObjectIdentifiers;
import com.soltato.jcaos.asn1.x509.PolicyQualifierInfo;
import com.soltato.jcaos.asn1.x509.UserNotice;

/**
 * Class X509PolicyQualifiers
 * <pre>
 * Sequence of policy qualifiers (CPS URI and user notice).
 * </pre>
 */
public class X509PolicyQualifiers {
	ASN1Sequence qualifiers;
	
	X509PolicyQualifiers(ASN1Sequence qualifiers) {
		this.qualifiers=qualifiers;
	}
	
	/**
	 * Parses the bytes as one ASN.1 object and converts it to a sequence.
	 */
	X509PolicyQualifiers(byte[] in) {
		this(DERSequence.getInstance(new ASN1InputStream(in).readObject()));
	}
	
	/**
	 * return X509PolicyQualifiers
	 */
	public static X509PolicyQualifiers getInstance(Object obj) {
		// Accepts raw DER bytes, an existing instance (returned unchanged) or a DERSequence; any
		// other type, including null, reaches the exception.
		if(obj instanceof byte[])
			return new X509PolicyQualifiers((byte[])obj);
		else if(obj instanceof X509PolicyQualifiers)
			return (X509PolicyQualifiers)obj;
		else if(obj instanceof DERSequence)
			return new X509PolicyQualifiers((DERSequence)obj);
		
		throw new IllegalArgumentException("unknown object.");
	}
	
	/**
	 * return X509PolicyQualifiers
	 */
	public static X509PolicyQualifiers getInstance(byte[] in) {
		return new X509PolicyQualifiers(in);
	}

	/**
	 * return DER encoded bytes.
	 */
	public byte[] getEncoded() {
		return qualifiers.getDEREncoded();
	}
	
	/**
	 * return qualifiers of this object.
	 * @see com.soltato.jcaos.asn1.x509.PolicyQualifierInfo
	 */
	public ASN1Sequence getQualifiers() {
		return qualifiers;
	}
	
	public String getNoticeOrganization() {
		boolean ignore=X509Certificate.stopAfterFirst;
		
		for(int i=0; i<qualifiers.size(); i++) {
			PolicyQualifierInfo q=PolicyQualifierInfo.getInstance(qualifiers.getObjectAt(i));
			
			// The first user-notice entry decides the result: if it has no noticeRef, null is
			// returned without looking at later entries.
			if(q.getPolicyQualifierId().equals(X509ObjectIdentifiers.id_qt_unotice)) {
				UserNotice unotice=UserNotice.getInstance(q.getQualifier());
				if(unotice.getNoticeRef()!=null)
					return unotice.getNoticeRef().getOrganization().getValue();
				else
					return null;
			}
			if (ignore) {
				break;
			}
		}
		
		return null;
	}
	
	public int[] getNoticeNumbers() {
		boolean ignore=X509Certificate.stopAfterFirst;
		
		for(int i=0; i<qualifiers.size(); i++) {
			PolicyQualifierInfo q = PolicyQualifierInfo.getInstance(qualifiers.getObjectAt(i));
			
			if(q.getPolicyQualifierId().equals(X509ObjectIdentifiers.id_qt_unotice)) {
				UserNotice unotice=UserNotice.getInstance(q.getQualifier());
				if(unotice.getNoticeRef()!=null) {
					int c = unotice.getNoticeRef().getNoticeNumberCount();
					// With stopAfterFirst set, the array has at most one slot and only index 0 is
					// filled; a noticeRef with zero numbers yields an empty array rather than
					// null.
					int[] result = new int[ignore ? Math.min(c, 1) : c];
					for(int j=0; j<c; j++) {
						result[j] = unotice.getNoticeRef().getNoticeNumber(j).intValue();
						if (ignore) {
							break;
						}
					}
					
					return result;
				}
				else
					return null;
			}
			if (ignore) {
				break;
			}
		}
		
		return null;
	}
	
	public String getCPSuri() {
		boolean ignore = X509Certificate.stopAfterFirst;
		
		for(int i=0; i<qualifiers.size(); i++) {
			PolicyQualifierInfo q = PolicyQualifierInfo.getInstance(qualifiers.getObjectAt(i));
			
			// The CPS qualifier is decoded as an IA5String.
			if(q.getPolicyQualifierId().equals(X509ObjectIdentifiers.id_qt_cps)) {
				DERIA5String ia5=DERIA5String.getInstance(q.getQualifier());
				return ia5.getString();
			}
			if (ignore) {
				break;
			}
		}
		
		return null;
	}
	
	public String getUserNotice_ExplicitText() {
		boolean ignore=X509Certificate.stopAfterFirst;
		
		for(int i=0; i<qualifiers.size(); i++) {
			PolicyQualifierInfo q=PolicyQualifierInfo.getInstance(qualifiers.getObjectAt(i));
			
			// As with the organization, the first user-notice entry ends the scan even when it
			// carries no explicit text.
			if(q.getPolicyQualifierId().equals(X509ObjectIdentifiers.id_qt_unotice)) {
				UserNotice unotice=UserNotice.getInstance(q.getQualifier());
				if(unotice.getExplicitText()!=null)
					return unotice.getExplicitText().getValue();
				else
					return null;
			}
			if (ignore) {
				break;
			}
			
		}
		
		return null;
	}

	@Override
	public String toString() {
		boolean ignore = X509Certificate.stopAfterFirst;
		StringBuffer buf=new StringBuffer();
		String cps=getCPSuri();
		if(cps!=null)
			buf.append(new StringBuffer("cps = ").append(cps).append("\n").toString());
		
		// isClose records whether the "unotice" header line has been written, so later sections
		// add it only once.
		boolean isClose=false;
		String org=getNoticeOrganization();
		if(org!=null) {
			buf.append("unotice\n");
			buf.append(" noticeRef\n");
			buf.append(new StringBuffer("  organization = ").append(org).append("\n").toString());
			isClose=true;
		}
		
		int[] nums=getNoticeNumbers();
		if(nums!=null) {
			if(!isClose) {
				buf.append("unotice\n");
				isClose=true;
			}

			// When no organization was printed, the " noticeRef" line is still needed before the
			// numbers; for example, numbers {1,2} alone give "unotice", " noticeRef", "
			// noticeNumbers = 1, 2".
			if(org==null)
				buf.append(" noticeRef\n");
			buf.append("  noticeNumbers = ");
			for(int i=0; i<nums.length; i++) {
				if(i!=0)
					buf.append(", ");
				buf.append(nums[i]);
				// With stopAfterFirst set, only the first number is printed.
				if (ignore) {
					break;
				}
			}
			buf.append("\n");
		}

		String explicitText=getUserNotice_ExplicitText();
		if(explicitText!=null) {
			if(!isClose) {
				buf.append("unotice\n");
			}
			buf.append(new StringBuffer(" explicitText = ").append(explicitText).append("\n").toString());
		}
		return buf.toString();
	}
}
