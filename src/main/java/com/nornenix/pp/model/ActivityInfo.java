/*
 * Serializable bean for one activity as listed to users. Beyond the history fields it adds the
 * content link, a view count, and the image, title and text used when the activity is shared. It
 * can be filled one field at a time through the setters or all at once through the
 * fifteen-argument constructor. That constructor copies each argument straight into its field with
 * no checks, and the no-argument constructor leaves strings null and numbers zero.
 */
package com.nornenix.pp.model;

import java.io.Serializable;

public class ActivityInfo implements Serializable{
	/**
	 * Fixed serialization version; changing it breaks reading instances written with the old
	 * value.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Numeric id, separate from the string activity id aid; the two are set independently.
	 */
	private int id;
	//活动ID 
	private String aid; 
	//活动类型
	private int atype;
    //活动主题
	private String subject; 
	//活动缩略图地址
	private String surl; 
	//活动banner图地址
	private String burl; 
	//活动内容链接地址
	private String url; 
	//活动访问次数
	private int view; 
	//活动内容扩展字段
	private String ext; 
	//活动被分享时的图像地址
	private String sharelogo; 
	//活动被分享时的标题
	private String sharetitle; 
	//活动被分享时的内容
	private String sharebody; 
	//活动开始时间
	private long begintime; 
	//活动结束时间 
	private long endtime; 
	//是否参与活动 0:未参与 1:已参与
	private int partin; 
	
	/**
	 * Leaves every field at its Java default, so strings stay null and the view count, times and
	 * flag stay 0 until set.
	 */
	public ActivityInfo(){}
	
	/**
	 * Each argument goes into the field of the same name, so the order matters. The runs of
	 * adjacent String parameters (surl, burl, url and sharelogo, sharetitle, sharebody) compile in
	 * any order, which lets a swap silently mix the fields up.
	 */
	public ActivityInfo(int id, String aid, int atype, String subject,
			String surl, String burl, String url, int view, String ext,
			String sharelogo, String sharetitle, String sharebody,
			long begintime, long endtime, int partin) {
		super();
		this.id = id;
		this.aid = aid;
		this.atype = atype;
		this.subject = subject;
		this.surl = surl;
		this.burl = burl;
		this.url = url;
		this.view = view;
		this.ext = ext;
		this.sharelogo = sharelogo;
		this.sharetitle = sharetitle;
		this.sharebody = sharebody;
		this.begintime = begintime;
		this.endtime = endtime;
		this.partin = partin;
	}

	public String getAid() {
		return aid;
	}

	public int getAtype() {
		return atype;
	}

	public long getBegintime() {
		return begintime;
	}

	public String getBurl() {
		return burl;
	}

	public long getEndtime() {
		return endtime;
	}

	public String getExt() {
		return ext;
	}

	public int getId() {
		return id;
	}

	/**
	 * Flag as stored; nothing here limits it to the 0 and 1 that the field comment gives.
	 */
	public int getPartin() {
		return partin;
	}

	public String getSharebody() {
		return sharebody;
	}

	public String getSharelogo() {
		return sharelogo;
	}

	public String getSharetitle() {
		return sharetitle;
	}

	public String getSubject() {
		return subject;
	}

	public String getSurl() {
		return surl;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Returns the count as last set; no code here increments it on a visit.
	 */
	public int getView() {
		return view;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public void setAtype(int atype) {
		this.atype = atype;
	}

	public void setBegintime(long begintime) {
		this.begintime = begintime;
	}

	public void setBurl(String burl) {
		this.burl = burl;
	}

	public void setEndtime(long endtime) {
		this.endtime = endtime;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPartin(int partin) {
		this.partin = partin;
	}

	public void setSharebody(String sharebody) {
		this.sharebody = sharebody;
	}

	public void setSharelogo(String sharelogo) {
		this.sharelogo = sharelogo;
	}

	public void setSharetitle(String sharetitle) {
		this.sharetitle = sharetitle;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setSurl(String surl) {
		this.surl = surl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setView(int view) {
		this.view = view;
	}
	
}
