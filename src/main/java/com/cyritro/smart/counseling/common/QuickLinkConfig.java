/*
 * Lazily creates one shared instance that holds a mutable status flag and a link prefix, both set
 * directly by callers. isEnabled is true only when status is exactly "T", so null or any other
 * value reads as disabled.
 */
package com.cyritro.smart.counseling.common;

public class QuickLinkConfig {
	private static QuickLinkConfig quickLinkConfig = null;

	public String status = null;
	public String linkPrefix = "LINK_QUICK_";

	private QuickLinkConfig() {
	}
	
	public static QuickLinkConfig getInstance() {
		// Holding the class lock around the null check makes concurrent first calls create a
		// single instance.
		synchronized (QuickLinkConfig.class) {
			if (quickLinkConfig == null) {
				quickLinkConfig = new QuickLinkConfig();
			}
		}
		
		return quickLinkConfig;
	}

	public final boolean isEnabled() {
		return "T".equals(status);
	}
}
