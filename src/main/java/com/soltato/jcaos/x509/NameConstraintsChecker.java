/*
 * Collects forbidden names of five kinds and rejects a later name that falls under any of them.
 * The add methods merge each new entry so that, of two overlapping entries, only the broader one
 * is kept; the check methods throw RevocationException on a hit. String kinds, IP addresses
 * included, match by substring, and directory names match through X500Principal.implies. A kind
 * that was never added keeps a null list and accepts every name.
 */
package com.soltato.jcaos.x509;

import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.exception.RevocationException;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Class NameConstraintsChecker
 */
public class NameConstraintsChecker {
	ArrayList rfc822Names;
	ArrayList dnsNames;
	ArrayList uriNames;
	ArrayList ipAddresses;
	ArrayList directoryNames;

	/**
	 * Returns a copy of names with name merged in: an entry that contains name is
	 * replaced by name, and name is not added when it contains an entry.
	 */
	ArrayList mergeNames(ArrayList names, String name) {
		if(names==null) {
			ArrayList<String> r=new ArrayList<String>();
			r.add(name);
			return r;
		}
		
		ArrayList<String> r=new ArrayList<String>();
		boolean found=false;
		for(int j=0; j<names.size(); j++) {
			String t1=(String)names.get(j);
			// Example: with example.com stored, adding mail.example.com keeps example.com and
			// drops the new name, while adding com replaces example.com with com. An equal string
			// also takes this branch, so the same entry is not stored twice.
			if(name.indexOf(t1)!=-1) {
				r.add(t1);
				found=true;
				continue;
			}
			
			if(t1.indexOf(name)!=-1) {
				r.add(name);
				found=true;
			}
			else {
				r.add(t1);
			}
		}
		
		if(!found) {
			r.add(name);
		}
		
		return r;
	}
	
	/**
	 * add directoryName to directoryNames
	 */
	public void addDirectoryName(X500Principal directoryName) throws ParsingException, IOException {
		// Follows the merge rule of mergeNames, with implies in place of substring containment.
		// The list is rebuilt and swapped in rather than edited in place.
		if(directoryNames==null) {
			directoryNames=new ArrayList<X500Principal>();
			directoryNames.add(directoryName);
			return;
		}
		
		ArrayList<X500Principal>r=new ArrayList<X500Principal>();
		boolean found=false;
		for(int j=0; j<directoryNames.size(); j++) {
			X500Principal t1=(X500Principal)directoryNames.get(j);
			if(directoryName.implies(t1)) {
				r.add(t1);
				found=true;
				continue;
			}
			
			if(t1.implies(directoryName)) {
				r.add(directoryName);
				found=true;
			}
			else {
				r.add(t1);
			}
		}
		
		if(!found) {
			r.add(directoryName);
		}
		
		directoryNames=r;
	}
	
	public void addRfc822Name(String name) {
		rfc822Names=mergeNames(rfc822Names, name);
	}
	
	/**
	 * check directoryName against the stored directory names.
	 */
	public void checkDirectoryName(X500Principal directoryName) 
		throws ParsingException, RevocationException, IOException {
		// When no directory names are stored, no constraint applies.
		if(directoryNames==null)
			return;
		for(int i=0; i<directoryNames.size(); i++) {
			X500Principal t1=(X500Principal)directoryNames.get(i);
			if(directoryName.implies(t1))
				throw new RevocationException("Name format prohibited by the issuer");
		}
	}
	
	public void addDnsName(String name) {
		dnsNames=mergeNames(dnsNames, name);
	}
	
	/**
	 * throws if name contains any entry of names.
	 */
	void checkNames(ArrayList names, String name) throws RevocationException {
		if(names==null)
			return;
		
		String t1=null;
		for(int i=0; i<names.size(); i++) {
			t1=(String)names.get(i);
			if(name.indexOf(t1)!=-1)
				throw new RevocationException("Name format prohibited by the issuer");
		}
	}
	
	public void addUriName(String name) {
		uriNames=mergeNames(uriNames, name);
	}
	
	public void addIpAddress(String ip) {
		ipAddresses=mergeNames(ipAddresses, ip);
	}
	
	public void checkRfc822Name(String name) throws RevocationException {
		checkNames(rfc822Names, name);
	}
	
	public void checkDnsName(String name) throws RevocationException {
		checkNames(dnsNames, name);
	}
	
	public void checkUriName(String name) throws RevocationException {
		checkNames(uriNames, name);
	}
	
	public void checkIpAddress(String name) throws RevocationException {
		checkNames(ipAddresses, name);
	}
}
