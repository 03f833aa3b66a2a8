/*
 * Serializable bean for a baby profile, mapped by xUtils @Table to table t_baby. It holds the
 * nickname, head image, nid, bid, fid, creator uid, birth type and day, gender, resid, zodiac,
 * constellation, reltype and dbUid. A flag marks whether the baby belongs to a friend. It extends
 * BaseInfo. Its only logic is getIntegerBid, which turns the string bid into an int and returns 0
 * when the text is not a valid int.
 */
package com.nornenix.pp.model;

import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * Table name that the xUtils database layer uses for these rows; changing it points storage at a
 * different table.
 */
@Table(name = "t_baby")
public class BabyInfo extends BaseInfo implements Serializable {

	/**
	 * Defaults to false, so an object built with the no-argument constructor counts as not a
	 * friend's baby until setFriendsBaby(true) is called.
	 */
	private boolean isFriendsBaby = false;

	private String nickName;
	private String head;
	private int nid;
	private String bid;
	private String fid;

	private String createuid;

	private int birthtype;
	private int birthday;
	private int gender;

	private String resid;

	private int zodiac;
	private int constellation;
	private int reltype;

	private String dbUid;

	/**
	 * Leaves the flag false, strings null and numbers 0.
	 */
	public BabyInfo() {

	}

	/**
	 * The friend flag comes last here although it is declared first. The many adjacent String and
	 * int parameters compile in any order, so callers must match this order exactly or fields get
	 * silently swapped.
	 */
	public BabyInfo(String nickName, String head, int nid, String bid,
			String fid, String createuid, int birthtype, int birthday,
			int gender, String resid, int zodiac, int constellation,
			int reltype, String dbUid, boolean isFriendsBaby) {
		super();
		this.nickName = nickName;
		this.head = head;
		this.nid = nid;
		this.bid = bid;
		this.fid = fid;
		this.createuid = createuid;
		this.birthtype = birthtype;
		this.birthday = birthday;
		this.gender = gender;
		this.resid = resid;
		this.zodiac = zodiac;
		this.constellation = constellation;
		this.reltype = reltype;
		this.dbUid = dbUid;
		this.isFriendsBaby = isFriendsBaby;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public int getNid() {
		return nid;
	}

	public void setNid(int nid) {
		this.nid = nid;
	}

	public String getBid() {
		return bid;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	/** The bid as a number; 0 when it is not one (ids such as "b12"). */
	public int getIntegerBid() {
		// Integer.parseInt throws NumberFormatException for null, empty or non-digit text, and for
		// values outside the int range. For example, "42" gives 42 and "-7" gives -7, while null
		// and "3000000000" both give 0.
		try {
			return Integer.parseInt(bid);
		} catch (NumberFormatException e) {
			// Because of this fallback, a result of 0 cannot tell a real bid of "0" apart from
			// unparseable input.
			return 0;
		}
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getCreateuid() {
		return createuid;
	}

	public void setCreateuid(String createuid) {
		this.createuid = createuid;
	}

	public int getBirthtype() {
		return birthtype;
	}

	public void setBirthtype(int birthtype) {
		this.birthtype = birthtype;
	}

	public int getBirthday() {
		return birthday;
	}

	public void setBirthday(int birthday) {
		this.birthday = birthday;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getResid() {
		return resid;
	}

	public void setResid(String resid) {
		this.resid = resid;
	}

	public int getZodiac() {
		return zodiac;
	}

	public void setZodiac(int zodiac) {
		this.zodiac = zodiac;
	}

	public int getConstellation() {
		return constellation;
	}

	public void setConstellation(int constellation) {
		this.constellation = constellation;
	}

	public int getReltype() {
		return reltype;
	}

	public void setReltype(int reltype) {
		this.reltype = reltype;
	}

	/**
	 * Getter name drops the "is" prefix duplication; the matching setter is setFriendsBaby.
	 */
	public boolean isFriendsBaby() {
		return isFriendsBaby;
	}

	public void setFriendsBaby(boolean isFriendsBaby) {
		this.isFriendsBaby = isFriendsBaby;
	}

	public String getDbUid() {
		return dbUid;
	}

	public void setDbUid(String dbUid) {
		this.dbUid = dbUid;
	}

}
