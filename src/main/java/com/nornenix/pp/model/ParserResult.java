/*
 * Base result for parsed responses: a status, an error code and error text. Because it is
 * Serializable, so is every subclass. Several subclasses add their payload and pass error outcomes
 * through the three-argument constructor.
 */
package com.nornenix.pp.model;

import java.io.Serializable;

/**
 * 解析返回的结果
 * */
public class ParserResult implements Serializable{
	
	/**
	 * A fixed id lets serialized instances still be read after compatible class changes.
	 */
	private static final long serialVersionUID = 1L;
	private int status;//状态
	private int errorcode;//出错的code
	private String errortext;//出错的结果

	/**
	 * Leaves status and errorcode at 0 and errortext null.
	 */
	public ParserResult(){}
	
	public ParserResult(int status,int errorcode,String errortext){
		this.status = status;
		this.errorcode = errorcode;
		this.errortext = errortext;
	}
	
	public int getErrorcode() {
		return errorcode;
	}

	public String getErrortext() {
		return errortext;
	}

	public int getStatus() {
		return status;
	}

	public void setErrorcode(int errorcode) {
		this.errorcode = errorcode;
	}

	public void setErrortext(String errortext) {
		this.errortext = errortext;
	}

	public void setStatus(int status) {
		this.status = status;
	}
	
}
