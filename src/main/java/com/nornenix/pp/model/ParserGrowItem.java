package com.nornenix.pp.model;

/**
 * One record with the baby it belongs to, as the record detail screen receives it.
 */
public class ParserGrowItem extends ParserResult {

	private static final long serialVersionUID = 1L;

	/**
	 * Both stay null until their setters run, so an unfilled result carries no baby and no record.
	 */
	private BabyInfo baby;
	private GrowItemInfo growItem;

	public BabyInfo getBaby() {
		return baby;
	}

	public void setBaby(BabyInfo baby) {
		this.baby = baby;
	}

	public GrowItemInfo getGrowItem() {
		return growItem;
	}

	public void setGrowItem(GrowItemInfo growItem) {
		this.growItem = growItem;
	}
}
