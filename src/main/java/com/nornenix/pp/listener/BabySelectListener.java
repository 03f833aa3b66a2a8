package com.nornenix.pp.listener;

import com.nornenix.pp.model.BabyInfo;

/**
 * Reports the baby picked in a baby list.
 */
public interface BabySelectListener {
	public void onBabySelected(BabyInfo babyInfo);
}
