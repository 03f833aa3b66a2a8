/*
 * Turns a long-pressed position into the member at that index of the tree's grandparentList and
 * reports it as a long press to the item click listener, if one is set.
 */
package com.nornenix.pp.common.view;

import com.nornenix.pp.listener.MemberPositionListener;
import com.nornenix.pp.model.FamilyMemberShowInfo;

class FamilyTreeMemberLongClickListener implements MemberPositionListener {
	
	final FamilyTreeView tree;

	FamilyTreeMemberLongClickListener(FamilyTreeView tree) {
		this.tree = tree;
	}

	@Override
	public void onPositionSelected(int position) {
		if(tree.itemClickListener!=null){
			tree.itemClickListener.onMemberLongPressed((FamilyMemberShowInfo) tree.grandparentList.get(position));
		}
	}

}
