package com.nornenix.pp.model;

import java.io.Serializable;

/**
 * Base of the stored models that have no id field of their own (BabyInfo); id is the row key
 * the xUtils DbUtils tables use.
 */
public class BaseInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to 0 until setId runs; every subclass shares this one key.
	 */
	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
