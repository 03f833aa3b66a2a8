/*
 * Extends a family member with an in-family flag and a display name for the relation type.
 */
package com.nornenix.pp.model;

public class FamilyMemberShowInfo extends FamilyMemberInfo {
	private boolean isInFamily;
	/**
	 * Hides the parent's private reltype. The overridden getter and setter use this copy, which
	 * starts at -1, so the inherited field is never reached through them.
	 */
	private int reltype = -1;
	private String rtypeName;
	
	public FamilyMemberShowInfo() {
		super();
	}

	@Override
	public int getReltype() {
		return reltype;
	}

	public String getRtypeName() {
		return rtypeName;
	}

	public boolean isInFamily() {
		return isInFamily;
	}

	public void setInFamily(boolean isInFamily) {
		this.isInFamily = isInFamily;
	}

	@Override
	public void setReltype(int reltype) {
		this.reltype = reltype;
	}

	public void setRtypeName(String rtypeName) {
		this.rtypeName = rtypeName;
	}
	
}
