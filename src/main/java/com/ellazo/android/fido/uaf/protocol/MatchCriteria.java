/*
 * Holds one set of authenticator selection criteria, reads and writes it as JSON through Gson, and
 * tests an authenticator's properties against each criterion. Each list criterion stays null until
 * an add or set method creates it. The array getters return null for an absent criterion, and
 * Policy.matches uses that null to skip the criterion. Bit-mask criteria match only when the AND
 * of both masks is one allowed bit, and list criteria match when any entry is equal. List setters
 * append, but fromJSON replaces every field.
 */
package com.ellazo.android.fido.uaf.protocol;

import com.google.gson.JsonSyntaxException;
import com.ellazo.android.fido.uaf.application.GJson;
import com.ellazo.android.fido.uaf.exception.InvalidException;

import java.util.ArrayList;

/**
 * The Class MatchCriteria.
 */
public class MatchCriteria implements UAFObject {
	
	/** The aaid. */
	private ArrayList< String> aaid;
	
	/** The vendor id. */
	private ArrayList< String> vendorID;
	
	/** The key i ds. */
	private ArrayList< String> keyIDs;
	
	/** The user verification. */
	private Long userVerification;
	
	/** The key protection. */
	private Short keyProtection;
	
	/** The matcher protection. */
	private Short matcherProtection;
	
	/** The attachment hint. */
	private Long attachmentHint;
	
	/** The tc display. */
	private Short tcDisplay;
	
	/** The authentication algorithms. */
	private ArrayList< Short> authenticationAlgorithms;
	
	/** The assertion schemes. */
	private ArrayList< String> assertionSchemes;
	
	/** The attestation types. */
	private ArrayList< Short> attestationTypes;
	
	/** The exts. */
	private Extension [] exts;
		
	/** The authenticator version */
	private Short authenticatorVersion;
	
	/**
	 * Creates the list on first use, so a criteria built through setters has no AAID criterion
	 * until one is added.
	 */
	public void addAAID(String aaid) {
		if ( this.aaid == null) {
			this.aaid = new ArrayList< String>();
		}
		this.aaid.add( aaid);
	}
	
	public void addKeyID(String keyID) {
		if ( keyIDs == null) {
			keyIDs = new ArrayList< String>();
		}
		keyIDs.add( keyID);
	}
	
	@Override
	public void fromJSON(String encoded) throws InvalidException {
		MatchCriteria matchCri = null;
		
		try {
			
			// Parses into a separate instance and copies the fields afterwards, so a syntax error
			// leaves this object unchanged. The copy replaces, rather than merges, any values
			// added earlier.
			matchCri = GJson.gson.fromJson( encoded, MatchCriteria.class);
		
		} catch (JsonSyntaxException e) {
			throw new InvalidException(-13);
		}
					
		this.aaid = matchCri.getAAIDList();
		this.vendorID = matchCri.getVendorIDList();
		this.keyIDs = matchCri.getKeyIDList();
		this.userVerification = matchCri.getUserVerification();
		this.keyProtection = matchCri.getKeyProtection();
		this.matcherProtection = matchCri.getMatcherProtection();
		this.attachmentHint = matchCri.getAttachmentHint();
		this.tcDisplay = matchCri.getTcDisplay();
		this.authenticationAlgorithms = matchCri.getAuthenticationAlgorithmList();
		this.assertionSchemes = matchCri.getAssertionSchemeList();
		this.attestationTypes = matchCri.getAttestationTypeList();
		this.authenticatorVersion = matchCri.getAuthenticatorVersion();
		this.exts = matchCri.getExtensions();
	}

	public ArrayList< String> getAAIDList() {
		
		return this.aaid;
	}
	
	/**
	 * Returns a new array, or null when no AAID was ever added; callers read null as "criterion
	 * absent".
	 */
	public String[] getAAIDs() {
		if ( this.aaid != null) {
			return this.aaid.toArray( new String[this.aaid.size()]);
		}
		else return null;
	}
	
	public ArrayList< String> getAssertionSchemeList() {
		return this.assertionSchemes;
	}
	
	public String[] getAssertionSchemes() {
		if ( this.assertionSchemes != null) {
			return this.assertionSchemes.toArray( new String[this.assertionSchemes.size()]);
		}
		else {
			return null;
		}
	}
	
	public Long getAttachmentHint() {
		return this.attachmentHint;
	}

	public ArrayList<Short> getAttestationTypeList() {
		return this.attestationTypes;
	}
	
	public Short[] getAttestationTypes() {
		if ( this.attestationTypes != null) {
			return this.attestationTypes.toArray( new Short[this.attestationTypes.size()]);
		}
		else {
			return null;
		}
	}

	public ArrayList< Short> getAuthenticationAlgorithmList() {
		return this.authenticationAlgorithms;
	}
	
	public Short[] getAuthenticationAlgorithms() {
		if ( this.authenticationAlgorithms != null) {
			return this.authenticationAlgorithms.toArray( new Short[this.authenticationAlgorithms.size()]);
		}
		
		else {
			return null;
		}
	}

	public Short getAuthenticatorVersion() {
		return this.authenticatorVersion;
	}
	
	public Extension [] getExtensions() {
		return this.exts;
	}
	
	public ArrayList< String> getKeyIDList() {
		return this.keyIDs;
	}
	
	public String[] getKeyIDs() {
		if ( this.keyIDs != null) {
			return this.keyIDs.toArray( new String[ this.keyIDs.size()]);
		}
		else {
			return null;
		}
	}
	
	public Short getKeyProtection() {
		return this.keyProtection;
	}
	
	public Short getMatcherProtection() {
		return this.matcherProtection;
	}
	
	public Short getTcDisplay() {
		return this.tcDisplay;
	}

	public Long getUserVerification() {
		return this.userVerification;
	}


	public String[] getVendorID() {
		return this.vendorID.toArray( new String[this.vendorID.size()]);
	}
	
	public ArrayList< String> getVendorIDList() {
		return this.vendorID;
	}
	
	public boolean matchesAAID( String aaid) {

		// Plain equality scan that needs a non-null list; Policy.matches calls it only after
		// getAAIDs() returned non-null.
		for ( int i=0; i<this.aaid.size(); i++) {			
			if ( this.aaid.get( i).equals( aaid)) {
				return true;
			}
		}
		
		return false;
	}

	public boolean matchesAssertionSchemes(String assertScheme) {
		
		for ( int i=0; i<this.assertionSchemes.size(); i++) {
			
			if ( this.assertionSchemes.get( i).equals( assertScheme)) {
				return true;
			}
		}

		return false;
	}
	
	public boolean matchesAttachmentHint( long attachHint) {

		// matches only when exactly one known hint bit is shared
		int int_attachHint = (int)( attachHint & this.attachmentHint.longValue());
		// Example: criteria hint 0x3 with authenticator hint 0x1 gives 1 and matches.
		// Authenticator hint 0x3 gives 3, two shared bits, and fails. No overlap gives 0 and also
		// fails.
		switch ( int_attachHint) {
		case 1:
		case 2:
		case 4:
		case 8:
		case 16:
		case 32:
		case 64:
		case 128:
		case 256:
			return true;
		}
		return false;
	}
 
	public boolean matchesAttestationType( short attestationType) {
		// Uses the array getter so that an absent attestation list yields false instead of an
		// exception.
		Short attshorts[] = this.getAttestationTypes();
		if ( attshorts == null) {
			return false;
		}		
		for ( int i=0; i<attshorts.length; i++) {
			// basic full (0x3E07) or basic surrogate (0x3E08) attestation
			switch( attshorts[i].shortValue() & attestationType) {
			// Example: criteria entry 15879 against authenticator type 15879 ANDs to 15879 and
			// matches, while 15879 against 15880 ANDs to 0x3E00 and fails.
			case 15879:
			case 15880:
				return true;
			}
		}
		return false;
	}

	public boolean matchesAttestationTypes( Short [] attestationTypes) {
		for ( int i=0; i<attestationTypes.length; i++) {
			if ( this.matchesAttestationType( attestationTypes[i])) {
				return true;
			}
		}
		return false;
	}
	
	// minimum authenticator version
	public boolean matchesAuthenticatorVersion( short authenVersion) {
		// Unboxes the stored version, so it must have been set. Criteria 2 with authenticator 3
		// matches; criteria 3 with authenticator 2 does not.
		short version = getAuthenticatorVersion();
 
		if (version <= authenVersion)
			return true;

		return false;
	}
	
	/**
	 * The criteria entry must equal the authenticator's algorithm, and that algorithm must be 1
	 * through 6. Any other value never matches.
	 */
	public boolean matchesAuththencationAlgorithms( short atuhenAlg) {
		// Example: criteria [2, 7] with authenticator algorithm 7 finds the equal entry but
		// switches on 7, which is outside 1..6, so the result is false.
		for ( int i=0; i<this.authenticationAlgorithms.size(); i++) {
			// known signature algorithm ids 1..6
			switch( this.authenticationAlgorithms.get( i) == atuhenAlg ? atuhenAlg : 0) {
			
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
				return true;
			}			
		}
		return false;
	}

	public String[] matchesKeyIDs( String[] keyIDs) {
		if ( keyIDs == null) {
			return null;
		}
		
		// Collects in criteria order, one entry per equal pair, so criteria [a, b] and input [b,
		// a, b] give [a, b, b]. Null means no overlap.
		ArrayList< String> list = new ArrayList< String>();

		// Needs the criteria key ID list; Policy.matches calls this only when getKeyIDs() is
		// non-null.
		int crikeys = this.keyIDs.size();

		for ( int i=0; i<crikeys; i++) {
			
			for ( int j=0, len = keyIDs.length; j<len; j++) {
			
				if ( this.keyIDs.get( i).equals( keyIDs[j])) {
					list.add( keyIDs[j]);
				}
			}
		}
		
		if ( list.size() == 0) {
			return null;
		}
		
		return list.toArray( new String[list.size()]);
	}
	
	public boolean matchesKeyProtection( long keyPro) {
		// Example: criteria 0x6 and authenticator 0x2 AND to 2 and match; authenticator 0x6 ANDs
		// to 6, two bits, and fails.
		int result = (int)(this.keyProtection.shortValue() & keyPro);
		switch( result) {
		case 1:
		case 2:
		case 4:
		case 8:
		case 16:
			return true;
		}
		return false;
	}
	
	public boolean matchesMatcherProtection( long matchPro) {
		// Same single-bit rule, limited to 1, 2 and 4: criteria 0x5 with authenticator 0x4
		// matches, and with 0x5 it does not.
		int result = (int)( this.matcherProtection.shortValue() & matchPro);
		switch( result) {
		case 1:
		case 2:
		case 4:
			return true;
		}
		return false;
	}
	
	public boolean matchesTCDisplay( short tcDisplay) {
		// Needs one shared bit from 1..16: criteria 0x3 with authenticator 0x1 matches, and with
		// authenticator 0x3 it does not.
		int result = tcDisplay & this.tcDisplay.shortValue();
		switch( result) {
		case 1:
		case 2:
		case 4:
		case 8:
		case 16:
			return true;
		}
		
		return false;
	}
	
	public boolean matchesUserVerification( long userVer) {
		// 1. exact match.
		if ( this.userVerification == userVer) {
			return true;
		}
		// 2. neither side has the 0x400 flag: any shared bit matches
		if ( (userVer & 1024) == 0 && ( 1024 & userVerification.longValue()) == 0) { 
			// Example: criteria 0x6 and authenticator 0x2 differ but share bit 2, so they match.
			// With criteria 0x402, the 1024 bit skips this step, and only an exact value can
			// match.
			if ( (userVer & userVerification.longValue()) != 0) {
				return true;
			}
		}

		return false;		
	}

	public boolean matchesVendorID( String vendorID) {
		// Compares only the first four characters, the same prefix that setVendorID stores. The
		// argument needs at least four characters, or substring throws.
		String matchStrVendorID = vendorID.substring(0, 4);
		if ( this.vendorID.contains( matchStrVendorID)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Appends to any existing AAIDs instead of replacing them; the other list setters do the same.
	 */
	public void setAAIDs( String [] aaid) {
		if ( this.aaid == null) {
			this.aaid = new ArrayList< String>();
		}
		
		for ( int i=0; i<aaid.length; i++) {
			this.aaid.add( aaid[i]);
		}
		
	}

	public void setAssertionSchemes( String [] scheme) {
		
		if ( this.assertionSchemes == null) {
			this.assertionSchemes = new ArrayList< String>();
		}
		
		for ( int i=0; i<scheme.length; i++) {
			this.assertionSchemes.add( scheme[i]);
		}
	}

	
	public void setAttachmentHint( long hint) {
		this.attachmentHint = hint;		
	}
	
	public void setAttestationTypes( Short[] attestationType) {
		if ( this.attestationTypes == null) {
			this.attestationTypes = new ArrayList< Short>();
		}		
		
		for ( int i=0; i<attestationType.length; i++) {
			this.attestationTypes.add( attestationType[i]);
		}
	}
	
	public void setAuthenticationAlgorithms( Short[] algorithms) {
		if ( this.authenticationAlgorithms == null) {
			this.authenticationAlgorithms = new ArrayList< Short>();
		}		
		
		for ( int i=0; i<algorithms.length; i++) {
			this.authenticationAlgorithms.add( algorithms[i]);
		}
	}

	public void setAuthenticatorVersion( short version) {
		authenticatorVersion = version;
	}
	
	public void setExtension( Extension [] ext) {
		this.exts = ext;
	}
	
	public void setKeyIDs( String [] keyIDs) {
		
		// A null array is ignored. The list is created only for a non-empty array, so an empty one
		// leaves the key ID criterion absent.
		if ( keyIDs == null) {
			return;
		}

		if ( this.keyIDs == null) {
			if ( keyIDs.length > 0) {
				this.keyIDs = new ArrayList< String>();
			}
		}
		
		for ( int i=0; i<keyIDs.length; i++) {
			this.keyIDs.add( keyIDs[i]);
		}		
	}

	public void setKeyProtection( short key) {
		this.keyProtection = key;
	}
	
	public void setMatcherProtection( short matcProtection) {
		this.matcherProtection = matcProtection;		
	}

	public void setTcDisplay( short tcDisplay) {
		this.tcDisplay = tcDisplay;
	}

	public void setUserVerification( long userVer) {
		userVerification = userVer;
	}

	public void setVendorID( String vendorID) {
		if ( this.vendorID == null) {
			this.vendorID = new ArrayList< String>();
		}
		
		// Stores only the first four characters, so longer IDs with the same prefix become equal
		// entries.
		String matchStrVendorID = vendorID.substring(0, 4);
		
		this.vendorID.add( matchStrVendorID);
	}

	@Override
	public String toJSON() {
		
		return GJson.gson.toJson( this);
	}

	/**
	 * True only when AAIDs are present; the other criteria fields are not considered.
	 */
	public boolean validCheck() {
		if ( aaid != null) {
			return true;
		}
		
		return false;
	}

	@Override
	public void validate() {}

}
