package com.soltato.jcaos.x509;

import java.util.ArrayList;

/**
 * A node of the valid policy tree (RFC 5280, 6.1.2): its depth, valid policy, expected policy
 * set and parent.
 */
public class PolicyNode {
	int depth;
	String validPolicy;
	ArrayList expectedPolicies = new ArrayList();
	PolicyNode parent;

	/**
	 * The expected policy set starts as the one policy given.
	 */
	public PolicyNode(int depth, String expectedPolicy) {
		this.depth = depth;
		this.expectedPolicies.add(expectedPolicy);
	}

	public ArrayList getExpectedPolicies() {
		return expectedPolicies;
	}

	public String getValidPolicy() {
		return validPolicy;
	}

	public void setValidPolicy(String validPolicy) {
		this.validPolicy = validPolicy;
	}

	public PolicyNode getParent() {
		return parent;
	}

	public void setParent(PolicyNode parent) {
		this.parent = parent;
	}
}
