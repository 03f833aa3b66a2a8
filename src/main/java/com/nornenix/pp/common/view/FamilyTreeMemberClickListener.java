/*
 * Turns a tapped position into the member at that index of the tree's parentList and passes it to
 * the item click listener, if one is set.
 */
package com.nornenix.pp.common.view;

import com.nornenix.pp.listener.MemberPositionListener;
import com.nornenix.pp.model.FamilyMemberShowInfo;

class FamilyTreeMemberClickListener implements MemberPositionListener {
	
	final FamilyTreeView tree;

	FamilyTreeMemberClickListener(FamilyTreeView tree) {
		this.tree = tree;
	}

	@Override
	public void onPositionSelected(int position) {
		if(tree.itemClickListener!=null){
			tree.itemClickListener.onMemberSelected((FamilyMemberShowInfo) tree.parentList.get(position));
		}
	}

}
