/*
 * Serializable bean for a family: an int id, a display name and the string fid. Three constructors
 * cover building it empty, with name and fid only, or with all three.
 */
package com.nornenix.pp.model;

import java.io.Serializable;

public class BaseFamilyInfo implements Serializable {
	/**
	 * Fixed serialization version; changing it breaks reading instances serialized before.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	
	private String familyName;

	//每个家庭的唯一id
	private String fid;
	
	/**
	 * Leaves id at 0 and the name and fid null.
	 */
	public BaseFamilyInfo(){}
	
	/**
	 * id stays 0 here, so it must be set later if a numeric id is needed.
	 */
	public BaseFamilyInfo(String familyName, String fid) {
		super();
		this.familyName = familyName;
		this.fid = fid;
	}
	
	public BaseFamilyInfo(int id, String familyName, String fid) {
		super();
		this.id = id;
		this.familyName = familyName;
		this.fid = fid;
	}

	public String getFamilyName() {
		return familyName;
	}

	public String getFid() {
		return fid;
	}

	public int getId() {
		return id;
	}


	public void setFamilyName(String familyName) {
		this.familyName = familyName;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public void setId(int id) {
		this.id = id;
	}

	
}
