/*
 * Forwards a baby selection to the tree view's item click listener, and does nothing while that
 * listener is null.
 */
package com.nornenix.pp.common.view;

import com.nornenix.pp.listener.BabySelectListener;
import com.nornenix.pp.model.BabyInfo;

class FamilyTreeBabyListener implements BabySelectListener {
	
	final FamilyTreeView tree;

	FamilyTreeBabyListener(FamilyTreeView tree) {
		this.tree = tree;
	}

	@Override
	public void onBabySelected(BabyInfo info) {
		if(tree.itemClickListener!=null){
			tree.itemClickListener.onBabySelected(info);
		}
	}
}
