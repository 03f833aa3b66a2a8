/*
 * A serializable relation record, mapped to table t_family_rel by the xUtils Table annotation,
 * linking a uid to a familyId with a relation type, an invite type, a nickname and a head path. It
 * has only the implicit no-argument constructor, so every field starts at null or 0 until set.
 */
package com.nornenix.pp.model;

import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name="t_family_rel")
public class FamilyRelationInfo implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private int id;
	private String familyId;
	
	private String uid;
	/**
	 * Typed short here while FamilyMemberInfo uses int for reltype, so copying a value from there
	 * needs a narrowing cast.
	 */
	private short relType;
	
	private String headPath;
	private String nickName;
	private short inviteType;
	
	
	public String getFamilyId() {
		return familyId;
	}
	public String getHeadPath() {
		return headPath;
	}
	public int getId() {
		return id;
	}
	public short getInviteType() {
		return inviteType;
	}
	public String getNickName() {
		return nickName;
	}
	public short getRelType() {
		return relType;
	}
	public String getUid() {
		return uid;
	}
	public void setFamilyId(String familyId) {
		this.familyId = familyId;
	}
	public void setHeadPath(String headPath) {
		this.headPath = headPath;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setInviteType(short inviteType) {
		this.inviteType = inviteType;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setRelType(short relType) {
		this.relType = relType;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
}
