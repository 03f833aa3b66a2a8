/*
 * Serializable holder of five public string fields describing a device and its user, read and
 * written directly with no accessors. Its toString prints all five.
 */
package com.nornenix.pp.model;

import java.io.Serializable;

public class DeviceInfo implements Serializable {

	/**
	 * Fixed serialization version; changing it breaks reading instances serialized before.
	 */
	private static final long serialVersionUID = 1L;

	public String mDeviceID;
	public String mDeviceType;
	public String mDeviceName;
	public String mUserID;
	public String mUserName;

	@Override
	public String toString() {
		// Builds the text by string concatenation, so an unset field prints as "null" rather than
		// failing.
		return "DeviceInfo [mDeviceID=" + mDeviceID + ", mDeviceType="
				+ mDeviceType + ", mDeviceName=" + mDeviceName + ", mUserID="
				+ mUserID + ", mUserName=" + mUserName + "]";
	}

}
