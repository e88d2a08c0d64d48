package com.ellazo.android.fido.uaf.protocol;

import com.ellazo.android.fido.uaf.application.GJson;
import com.ellazo.android.fido.uaf.exception.InvalidException;
import com.ellazo.android.fido.uaf.util.ObjectCheck;

import java.util.ArrayList;

/**
 * The Class Policy.
 */
public class Policy implements UAFObject {

	/** The accepted. */
	private ArrayList< ArrayList< MatchCriteria> > accepted;
	
	/** The disallowed. */
	private ArrayList< MatchCriteria> disallowed;

	/**
	 * Check accepted.(check policy (authenticationRequest acceptedPolicy) integrity)
	 *
	 * @return true, if successful
	 */
	private boolean checkAccepted() {
		
		// Throws when accepted is null; validate() runs the null check before calling this.
		int size = accepted.size();
		
		if ( size == 0) return false;
		
		for ( int i=0; i<size; i++) {
			ArrayList<MatchCriteria> option = accepted.get( i);
			int len = accepted.get( i).size();
			
			for ( int j=0; j<len; j++) {
				MatchCriteria matchCriteria = option.get( j);
				// A criteria without AAIDs must name both authentication algorithms and assertion
				// schemes, or the whole policy is rejected.
				if ( matchCriteria.getAAIDs() == null) {
					if ( matchCriteria.getAuthenticationAlgorithms() == null
							|| matchCriteria.getAssertionSchemes() == null) {
						return false;
					}
				}
			}
		}
		
		return true;
	}

	/**
	 * introduction :
	 *  - finding criteria matched authenticators.
	 *  - the result is returned only if its size equals the number of criteria.
	 * @param criteria - a criteria for finding authenticators.
	 * @param removedDisallowed - authenticator array not including disallowed authenticator info.
	 * @return - the found authenticators.
	 */
	private ArrayList< AuthenticatorInfo> findAccepted(ArrayList< MatchCriteria> criteria,
			ArrayList< AuthenticatorInfo> removedDisallowed) {

		// Each criteria adds one entry for every authenticator it matches. The sizes can therefore
		// be equal even when one criteria matched twice and another matched none, so a criteria
		// that matches nothing rejects the list.
		ArrayList< AuthenticatorInfo> matchedAuthList = new ArrayList<AuthenticatorInfo>();		
		AuthenticatorInfo matchedWith;

		// finding criteria matched authenticators.
		for ( int i=0; i<criteria.size(); i++) {
			// a criteria.
			MatchCriteria matchCriteria = criteria.get( i);
			int sizeBefore = matchedAuthList.size();
			for ( int j=0; j<removedDisallowed.size(); j++) {
				matchedWith = matches( matchCriteria, removedDisallowed.get( j));
				
				if ( matchedWith != null) {
					// added in list.
					matchedAuthList.add( matchedWith);
				}
			}
			if ( matchedAuthList.size() == sizeBefore) {
				return null;
			}
		}

		// For example, 2 criteria and 2 matches return the list, while 2 criteria and 3 matches
		// return null.
		if ( criteria.size() == matchedAuthList.size()) {
			return matchedAuthList;
		} else {
			return null;
		}
	}

	/**
	 * Adds the accepted policy.
	 *
	 * @param acceptedPolicy the accepted policy
	 */
	public void addAcceptedPolicy( ArrayList< MatchCriteria> acceptedPolicy) {
		if ( this.accepted == null) {
			this.accepted = new ArrayList< ArrayList< MatchCriteria> >();
		}
		this.accepted.add( acceptedPolicy);
	}

	/**
	 * Adds the disallowed criteria.
	 *
	 * @param disallowedCriteria the disallowed criteria
	 */
	public void addDisallowedCriteria( MatchCriteria disallowedCriteria) {
		if ( this.disallowed == null) {
			this.disallowed = new ArrayList< MatchCriteria>();
		}
		this.disallowed.add( disallowedCriteria);
	}

	/**
	 * Find AAID.
	 *
	 * @param aaid the aaid
	 * @return the match criteria
	 */
	public MatchCriteria findAAID( String aaid) {
		// Assumes accepted is non-null. Criteria with no AAIDs are skipped.
		int acceptedSize = this.accepted.size();
		if ( acceptedSize == 0) {
			return null;
		}

		for ( int i=0; i<acceptedSize; i++) {

			for ( int j=0, len= this.accepted.get( i).size(); j<len; j++) {

				MatchCriteria mc = this.accepted.get( i).get( j);
				String [] aaids = mc.getAAIDs();
				if ( aaids == null) continue;
				for ( String aaidStr : aaids) {
					if ( aaidStr.equals( aaid)) {
						return mc;
					}
				}
			}
		}

		return null;
	}

	/**
	 * find accepted authenticators.
	 * each accepted policy whose criteria are all matched yields one row of the result.
	 *
	 * @param authenticatorInfo the authenticator info
	 * @return the matched authenticators per accepted policy, or null if none.
	 */
	public AuthenticatorInfo[][] findMatches(AuthenticatorInfo [] authenticatorInfo) {

		AuthenticatorInfo[][] matchedAuthenticators = null;

		// isEmpty() dereferences accepted, so a Policy with no accepted list throws here.
		if ( isEmpty()) return null;

		ArrayList< ArrayList<AuthenticatorInfo>> retPathsList = new ArrayList< ArrayList<AuthenticatorInfo>>();

		ArrayList< AuthenticatorInfo> matchedList;

		// 1. remove disallowed authenticator.
		ArrayList< AuthenticatorInfo> authenticatorStream = removeDisallowed( authenticatorInfo);

		// When every authenticator is disallowed, this returns null rather than an empty matrix.
		if ( authenticatorStream.size() == 0) {
			return null;
		}

		// accepted matchCriteria.
		int acceptedSize = this.accepted.size();

		// processing each policy.
		for ( int i=0; i<acceptedSize; i++) {

			// Each accepted policy sees the full filtered list. matches() may narrow an
			// authenticator's key IDs, and that change carries into the following policies.
			matchedList = findAccepted( this.accepted.get( i), authenticatorStream);

			if ( matchedList != null) {
				retPathsList.add( matchedList);
			}
		}	 // finish processing all policies.

		if ( retPathsList.size() == 0) {
			return null;
		}

		// assign 'matchedAuthenticators'.
		matchedAuthenticators = new AuthenticatorInfo[retPathsList.size()][];
		for ( int i=0; i<retPathsList.size(); i++) {
			matchedAuthenticators[i] = retPathsList.get( i).toArray(new AuthenticatorInfo[retPathsList.get( i).size()]);
		}

		return matchedAuthenticators;
	}

	@Override
	public void fromJSON(String encoded) {
		// Gson's shape here is accepted as a list of lists of criteria, with disallowed as a flat
		// list.
		Policy data = GJson.gson.fromJson( encoded, this.getClass());

		this.accepted = data.getAccepted();
		this.disallowed = data.getDisallowed();
	}

	/**
	 * Gets the aa ids.
	 *
	 * @return the aa ids
	 */
	public String [] getAAIDs() {

		// Merges the AAIDs of every criteria in every accepted policy.
		AAIDList aaidList = new AAIDList();
		int numPolicy = this.accepted.size();
		if ( numPolicy == 0) {
			return null;
		}

		for ( int i=0; i<numPolicy; i++) {

			for ( int j=0, len = this.accepted.get( i).size(); j<len; j++) {

				aaidList.addAAIDs( this.accepted.get( i).get( j).getAAIDs());
			}
		}

		return aaidList.toArray();
	}

	/**
	 * Gets the accepted.
	 *
	 * @return the accepted
	 */
	public ArrayList< ArrayList< MatchCriteria> > getAccepted() {
		return accepted;
	}
	
	public ArrayList<MatchCriteria> getAcceptedPolicy(int index) {
		return accepted.get(index);
	}
	
	/**
	 * Gets the disallowed.
	 *
	 * @return the disallowed
	 */
	public ArrayList< MatchCriteria> getDisallowed() {
		return disallowed;
	}

	/**
	 * Checks if is disallowed.
	 *
	 * @param authenticatorInfo the authenticator info
	 * @return true, if is disallowed
	 */
	public boolean isDisallowed( AuthenticatorInfo authenticatorInfo) {
		if ( disallowed == null) {
			return false;
		}

		int size = disallowed.size();

		for ( int i=0; i<size; i++) {
			// A disallowed criteria without AAIDs is checked on its other fields.
			String [] aaids = disallowed.get( i).getAAIDs();
			if ( aaids == null) {
				if ( matches( disallowed.get( i), authenticatorInfo) != null) return true;
				continue;
			}

			for ( int j=0; j<aaids.length; j++) {
				if ( authenticatorInfo.getAAID().equals( aaids[j])) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Checks if is empty.
	 *
	 * @return true, if is empty
	 */
	public boolean isEmpty() {
		if ( accepted.isEmpty()) {
			return true;
		}
		return false;
	}

	/**
	 * Matches : check criteria matches authenticator info.
	 *
	 * @param matchCriteria the match criteria
	 * @param authInfo the auth info
	 * @return the authenticator info
	 */
	public AuthenticatorInfo matches( MatchCriteria matchCriteria, AuthenticatorInfo authInfo) {
		
		/**
		 * 1. if present, check each 'criteria' with correspond authInfo's 'criteria'.
		 * 2. if all present 'criteria' are matched, return authInfo
		 * no matter it has extras. if not, return null.
		 */
		
		int totalCount = 0;
		// Starts as true and is ANDed with each present criterion, so a single failure rejects the
		// whole criteria.
		boolean presence = true;

		String aaids[] = matchCriteria.getAAIDs();
		if ( aaids != null) {
			++totalCount;
			boolean ret = matchCriteria.matchesAAID( authInfo.getAAID());
			presence = ( presence & ret) ? true : false;
		}

		String[] keyIDs = matchCriteria.getKeyIDs();
		String[] destKeyIDs = null;
		if ( keyIDs != null) {
			++totalCount;
			destKeyIDs = matchCriteria.matchesKeyIDs( authInfo.getKeyID());
			// The ternary binds outside the &, so this is presence & (destKeyIDs != null).
			presence = ( presence & (destKeyIDs != null) ? true : false);
		}

		Long longUserVerification = matchCriteria.getUserVerification();
		if ( longUserVerification != null) {
			++totalCount;
			// The authenticator value is narrowed to int before the comparison; values above the
			// int range would change.
			boolean ret = matchCriteria.matchesUserVerification( authInfo.getUserVerification().intValue());
			
			presence = ( presence & ret) ? true : false;
		}

		Short shortKeyProtection = matchCriteria.getKeyProtection();
		if ( shortKeyProtection != null) {
			++totalCount;
			boolean ret = matchCriteria.matchesKeyProtection( authInfo.getKeyProtection().shortValue());
			presence = ( presence & ret) ? true : false;
		}

		Short shortMatcherProtection = matchCriteria.getMatcherProtection();
		if ( shortMatcherProtection != null) {
			++totalCount;
			boolean ret = matchCriteria.matchesMatcherProtection( authInfo.getMatcherProtection().shortValue());
			
			presence = ( presence & ret) ? true : false;
		}

		Long longAttachHint = matchCriteria.getAttachmentHint();
		if ( longAttachHint != null) {
			++totalCount;
			boolean ret = matchCriteria.matchesAttachmentHint( authInfo.getAttachmentHint().intValue());
			presence = ( presence & ret) ? true : false;
		}

		Short shortTcDisplay = matchCriteria.getTcDisplay();
		if ( shortTcDisplay != null) {
			++totalCount;
			boolean ret = matchCriteria.matchesTCDisplay( authInfo.getTcDisplay());
			presence = ( presence & ret) ? true : false;
		}

		Short shortAuthenAlgorithms[] = matchCriteria.getAuthenticationAlgorithms();
		if ( shortAuthenAlgorithms != null) {
			++totalCount;
			boolean ret = matchCriteria.matchesAuththencationAlgorithms( authInfo.getAuthenticationAlgorithm());
			presence = ( presence & ret) ? true : false;
		}

		String[] assertions = matchCriteria.getAssertionSchemes();
		if ( assertions != null) {
			++totalCount;;
			boolean ret = matchCriteria.matchesAssertionSchemes( authInfo.getAssertionScheme());
			presence = ( presence & ret) ? true : false;
		}

		Short[] attestationTypes = matchCriteria.getAttestationTypes();
		if ( attestationTypes != null) {
			++totalCount;
			boolean ret = matchCriteria.matchesAttestationTypes( authInfo.getAttestationTypes());
			presence = ( presence & ret) ? true : false;
		}

		// A criteria with no fields set counts as a non-match, not as a wildcard.
		if ( totalCount > 0 && presence) {
			if ( destKeyIDs != null) {
				// keep only the matched key IDs on the authenticator.
				authInfo.setKeyID( destKeyIDs);
			}
			return authInfo;
		}

		return null;
	}

	/**
	 * Remove accepted policy.
	 *
	 * @param authCri the auth cri
	 */
	public void removeAcceptedPolicy( AuthCriteria authCri) {
		// accepted holds lists of MatchCriteria, so removal succeeds only when authCri equals one
		// of those lists.
		this.accepted.remove( authCri);
	}

	/**
	 * remove disallowed match criteria from all authenticators.
	 *
	 * @param authenticatorInfo the authenticator info
	 * @return the array list
	 */
	ArrayList< AuthenticatorInfo> removeDisallowed( AuthenticatorInfo [] authenticatorInfo) {

		// A null array throws here; an empty array gives an empty list.
		int listSize = authenticatorInfo.length;

		ArrayList< AuthenticatorInfo> removedDisallowed = new ArrayList< AuthenticatorInfo>();

		for ( int i=0; i<listSize; i++) {
			// only allowed authenticator is added in removedDisallowed
			if ( !isDisallowed( authenticatorInfo[i])) {
				removedDisallowed.add( authenticatorInfo[i]);
			}
		}
		return removedDisallowed;
	}

	/**
	 * Sets the accepted.
	 *
	 * @param accepted the new accepted
	 */
	public void setAccepted( ArrayList<ArrayList<MatchCriteria>> accepted) {
		this.accepted = accepted;
	}

	/**
	 * Appends the rows to any policies already present instead of replacing them.
	 */
	public void setAccepted( MatchCriteria[][] matchCriteria) {
		
		int size1 = matchCriteria.length;
		
		if ( accepted == null) {
			accepted = new ArrayList< ArrayList< MatchCriteria>>();
		}
		
		for ( int i=0; i<size1; i++) {
			int size2 = matchCriteria[i].length;
			ArrayList< MatchCriteria> matchCriList = new ArrayList< MatchCriteria>();
			
			for ( int j=0; j<size2; j++)
			{
				matchCriList.add( matchCriteria[i][j]);
			}
			accepted.add( matchCriList);
		}
	}
	
	/**
	 * Sets the disallowed.
	 *
	 * @param disallowed the new disallowed
	 */
	public void setDisallowed( ArrayList< MatchCriteria> disallowed) {
		this.disallowed = disallowed;
	}

	/**
	 * if we have multiple disallowed AAIDs.
	 *
	 * @param disallowed the disallowed
	 */
	public void setDisallowed( MatchCriteria[] disallowed) {
		// Appends to the existing disallowed criteria.
		if ( this.disallowed == null) {
			this.disallowed = new ArrayList< MatchCriteria>();
		}
		int size = disallowed.length;
		for ( int i=0; i<size; i++) {
			this.disallowed.add( disallowed [i]);
		}
	}

	@Override
	public String toJSON() {
		return GJson.gson.toJson( this);
	}

	@Override
	public void validate() throws InvalidException {
		ObjectCheck oc = new ObjectCheck( getClass().getName());

		oc.setObject(accepted);
		oc.nullCheck();
		oc.emptyCheck();

		// if there's no policy records it raises error.
		if ( accepted.size() == 0) {
			throw new InvalidException( -8, getClass().getName());
		}

		// Code -12 marks a criteria that has no AAIDs and lacks either algorithms or assertion
		// schemes.
		if ( !checkAccepted()) {
			throw new InvalidException( -12, getClass().getName());
		}
	}

}
