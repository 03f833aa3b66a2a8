/*
 * Carries parsed RecordWeightHeightInfo entries with the inherited status fields. getRecordList
 * returns null until a record is added or a list is set.
 */
package com.nornenix.pp.model;

import java.util.ArrayList;
import java.util.List;

public class ParserRecordWeightHeightInfo extends ParserResult {
	
	private List recordList;
	
	public ParserRecordWeightHeightInfo(){}
	
	public ParserRecordWeightHeightInfo(List recordList){
		this.recordList = recordList;
	}
	
	/**
	 * Lazily creates an ArrayList, so records added one by one keep their order.
	 */
	public void addRecord(RecordWeightHeightInfo record){
		if(recordList== null){
			recordList = new ArrayList();
		}
		recordList.add(record);
	}

	public List getRecordList() {
		return recordList;
	}

	public void setRecordList(List recordList) {
		this.recordList = recordList;
	}

}
