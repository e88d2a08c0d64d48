/*
 * Holds the inputs of a certificate path validation: trust anchors, initial policies, the
 * validation date and three policy flags, with plain getters and setters. Explicit policy is
 * required by default and both inhibit flags start false. The list, array and date are stored and
 * returned as given, so later changes by the caller show through.
 */
package com.soltato.jcaos.x509;

import java.util.ArrayList;
import java.util.Date;

public class X509ValidatorParameters {
	ArrayList trustAnchors;
	String[] initialPolicies;
	/**
	 * Null until setDate is called.
	 */
	Date date;
	
	boolean inhibitAnyPolicy=false, inhibitPolicyMapping=false;
	boolean explicitPolicyRequired=true;
	
	public Date getDate() {
		return date;
	}
	public void setDate(Date date) {
		this.date=date;
	}
	public void setInhibitAnyPolicy(boolean inhibitAnyPolicy) {
		this.inhibitAnyPolicy=inhibitAnyPolicy;
	}
	public void setInitialPolicies(String[] policies) {
		this.initialPolicies=policies;
	}
	public ArrayList getTrustAnchors() {
		return trustAnchors;
	}
	public void setInhibitPolicyMapping(boolean inhibitPolicyMapping) {
		this.inhibitPolicyMapping=inhibitPolicyMapping;
	}
	public String[] getInitialPolicies() {
		return initialPolicies;
	}
	public boolean getInhibitAnyPolicy() {
		return inhibitAnyPolicy;
	}
	public boolean getInhibitPolicyMapping() {
		return inhibitPolicyMapping;
	}
	public boolean getExplicitPolicyRequired() {
		return explicitPolicyRequired;
	}
	public void setExplicitPolicyRequired(boolean required)	{
		this.explicitPolicyRequired=required;
	}
	public void setTrustAnchors(ArrayList anchors) {
		this.trustAnchors=anchors;
	}
}
