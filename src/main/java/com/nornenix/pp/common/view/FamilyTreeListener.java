/*
 * Callbacks that a family tree view reports to: a member tap, a member long press and a baby
 * selection.
 */
package com.nornenix.pp.common.view;

import com.nornenix.pp.model.BabyInfo;
import com.nornenix.pp.model.FamilyMemberShowInfo;

public interface FamilyTreeListener{
	
	public void onMemberSelected(FamilyMemberShowInfo member);
	
	public void onMemberLongPressed(FamilyMemberShowInfo member);
	
	public void onBabySelected(BabyInfo babyinfo);
}
