/*
 * A mutable invite record of fourteen fields in two groups prefixed from and to, plus an invite
 * id, a family id, a message string, an int acceptance field and a long creation time. Fields are
 * set through the full constructor or the setters. No validation is done, so the int and long
 * fields take any value and the strings may be null.
 */
package com.nornenix.pp.model;

public class InviteInfo {
	private int id;
	private String inviteid;
	private int fromnid;
	private String fromuid;
	private String fromnickname;
	private String fid;
	private int fromtype;
	private String fromhead;
	private String touid;
	private String tonickname;
	private int totype;
	private String validmsg;
	/**
	 * Held as an int, not a boolean. This class gives no meaning to particular values, and the
	 * no-argument constructor leaves it at 0.
	 */
	private int isaccept;
	/**
	 * A long, unlike every other numeric field here. Its unit is not fixed by this class, and it
	 * stays 0 until set.
	 */
	private long createtime;
	
	public InviteInfo() {
		super();
	}

	/**
	 * Arguments follow field declaration order, with ints and Strings interleaved. Both fromuid
	 * and touid are Strings, so swapping them compiles and stores the two user ids in the wrong
	 * fields.
	 */
	public InviteInfo(int id, String inviteid, int fromnid, String fromuid, String fromnickname, String fid,
			int fromtype, String fromhead, String touid, String tonickname, int totype, String validmsg, int isaccept,
			long createtime) {
		super();
		this.id = id;
		this.inviteid = inviteid;
		this.fromnid = fromnid;
		this.fromuid = fromuid;
		this.fromnickname = fromnickname;
		this.fid = fid;
		this.fromtype = fromtype;
		this.fromhead = fromhead;
		this.touid = touid;
		this.tonickname = tonickname;
		this.totype = totype;
		this.validmsg = validmsg;
		this.isaccept = isaccept;
		this.createtime = createtime;
	}

	public long getCreatetime() {
		return createtime;
	}

	public String getFid() {
		return fid;
	}

	public String getFromhead() {
		return fromhead;
	}

	public String getFromnickname() {
		return fromnickname;
	}

	public int getFromtype() {
		return fromtype;
	}

	public String getFromuid() {
		return fromuid;
	}

	public int getId() {
		return id;
	}

	public String getInviteid() {
		return inviteid;
	}

	public int getIsaccept() {
		return isaccept;
	}

	public String getTonickname() {
		return tonickname;
	}

	public int getTotype() {
		return totype;
	}

	public String getTouid() {
		return touid;
	}

	public String getValidmsg() {
		return validmsg;
	}

	public void setCreatetime(long createtime) {
		this.createtime = createtime;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public void setFromhead(String fromhead) {
		this.fromhead = fromhead;
	}

	public void setFromnickname(String fromnickname) {
		this.fromnickname = fromnickname;
	}

	public void setFromnid(int fromnid) {
		this.fromnid = fromnid;
	}

	public void setFromtype(int fromtype) {
		this.fromtype = fromtype;
	}

	public void setFromuid(String fromuid) {
		this.fromuid = fromuid;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setInviteid(String inviteid) {
		this.inviteid = inviteid;
	}

	public void setIsaccept(int isaccept) {
		this.isaccept = isaccept;
	}

	public void setTonickname(String tonickname) {
		this.tonickname = tonickname;
	}

	public void setTotype(int totype) {
		this.totype = totype;
	}

	public void setTouid(String touid) {
		this.touid = touid;
	}

	public void setValidmsg(String validmsg) {
		this.validmsg = validmsg;
	}
	
}
