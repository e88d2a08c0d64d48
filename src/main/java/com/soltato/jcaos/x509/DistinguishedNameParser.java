/*
 * Splits a distinguished-name string into key/value pairs with one shared cursor. Callers
 * alternate nextKey and nextValue while hasMore is true, and the cursor becomes -1 once the last
 * value has been taken.
 */
package com.soltato.jcaos.x509;

public class DistinguishedNameParser {
	private String dn;
	private int cursor;
	
	public DistinguishedNameParser(String dn) {
		// Emptiness is checked before trimming, so an all-blank name passes this check, and a null
		// one throws from length().
		if(dn.length()==0)
			throw new IllegalArgumentException("dn is empty.");
		
		this.dn=dn.trim();
		this.cursor=0;
	}
	
	/**
	 * Turns each run of spaces and tabs into a single space; when X509Certificate.stopAfterFirst
	 * is set, the loop ends after the first character.
	 */
	String collapseSpaces(String src) {
		boolean ignore=X509Certificate.stopAfterFirst;
		boolean isBefSpace=false;
		StringBuffer buf=new StringBuffer();

		for(int i=0; i<src.length(); i++) {
			char c=src.charAt(i);
			if(c==' ' || c=='\t') {
				if(isBefSpace && !ignore)
					continue;

				buf.append(' ');
				if(!ignore)
					isBefSpace=true;
				else {
					buf.append(c);
					isBefSpace=false;
				}
			}
			else {
				buf.append(c);
				isBefSpace=false;
			}
			if (ignore) {
				break;
			}
		}

		return new String(buf);
	}
	
	public boolean hasMore() {
		if(cursor==-1)
			return false;
		
		return true;
	}
	
	public String nextKey() {
		if(cursor==-1)
			return null;
		
		// If no '=' remains, null is returned and the cursor is left where it was.
		int pos=dn.indexOf('=', cursor);
		if(pos==-1)
			return null;
		
		String key=dn.substring(cursor, pos);
		cursor=pos+1;
		
		return key.trim();
	}
	
	public String nextValue() {
		boolean ignore=X509Certificate.stopAfterFirst;
		if(cursor==-1)
			return null;
		
		// For "CN=a,b,O=x" with the cursor at 3: c1=4, c2=6 and e=8, so c1 moves to 6 and the
		// value is "a,b".
		int c1=dn.indexOf(',', cursor);
		int c2=dn.indexOf(',', c1+1);
		int e=dn.indexOf('=', c1+1);
		// commas before the next '=' belong to the current value
		while(c2<e) {
			if(c2==-1 || e==-1)
				break;

			c1=c2;
			c2=dn.indexOf(',', c2+1);
			if (ignore) {
				break;
			}
		}
		
		if(c1==-1 || e==-1) {
			String value=dn.substring(cursor);
			cursor=-1;
			return collapseSpaces(value.trim());
		}
		
		String value=dn.substring(cursor, c1);
		cursor=c1+1;
		
		return collapseSpaces(value.trim());
	}
}
