/*
 * Holds one host name and its carrier-specific alternatives, each starting as an empty string,
 * plus the manager that created it.
 */
package com.nornenix.pp.common.image;

public class HostConfigEntry {

	final HostConfigManager owner;

	public String host;
	public String mobileHost;
	public String telecomHost;
	public String unicomHost;

	public HostConfigEntry(HostConfigManager owner) {
		this.owner = owner;
		host = "";
		mobileHost = "";
		telecomHost = "";
		unicomHost = "";
	}

}
