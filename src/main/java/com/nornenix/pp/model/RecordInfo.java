package com.nornenix.pp.model;

import com.lidroid.xutils.db.annotation.Table;

/**
 * Table t_record, created with the others in BaseDao; no code reads or writes rows of it yet.
 */
@Table(name = "t_record")
public class RecordInfo extends BaseInfo {

	/**
	 * Only the inherited id, so the table has no other columns.
	 */
	private static final long serialVersionUID = 1L;
}
