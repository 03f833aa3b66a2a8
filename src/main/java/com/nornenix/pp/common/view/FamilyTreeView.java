/*
 * Three-row family tree: a grid of babies, a grid of two parent slots and a grid of four
 * grandparent slots, joined by two line images. The constructor inflates the layout, and bindViews
 * builds the default slot lists, their adapters and click listeners. It gives each grid as many
 * columns as items, so each row fits on one line. setFamilyMemberList rebuilds the default slots
 * and fills those whose relation type matches a supplied member, while setBabyList swaps the baby
 * list. Both then pick the connecting line image from the baby count.
 */
package com.nornenix.pp.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nornenix.pp.R;
import com.nornenix.pp.adapter.BabyInfoTreeAdapter;
import com.nornenix.pp.adapter.FamilyTreeAdapter;
import com.nornenix.pp.model.FamilyMemberInfo;
import com.nornenix.pp.model.FamilyMemberShowInfo;

import java.util.ArrayList;
import java.util.List;

public class FamilyTreeView extends RelativeLayout {
	private GridView parentGrid; //亲人组件
	private GridView grandparentGrid; //祖孙组件
	private GridView babyGrid; //宝宝组件
	private ImageView line1View; //线组件1
	private ImageView line2View; //线组件2
	private FamilyTreeAdapter parentAdapter;			//家庭树适配器
	private FamilyTreeAdapter grandparentAdapter;//家庭树适配器
	private BabyInfoTreeAdapter babyAdapter;			//宝宝数适配器
	/**
	 * Starts empty; setBabyList replaces it with the caller's own list reference.
	 */
	private List babyList;			//宝宝信息列表
	/**
	 * Each loadDefaultMembers call rebuilds this with fresh objects, so the adapters must be
	 * handed the new list afterwards.
	 */
	List parentList; //亲人
	List grandparentList; //祖孙
	private Context context;
	FamilyTreeListener itemClickListener;
	
	public FamilyTreeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.family_tree, null);
		android.widget.RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
		bindViews(view); //绑定所有的子view
		addView(view, rootLayoutParams);
	}
	
	/**
	 * Slot order and relation types are fixed here: parents 1 and 2, grandparents 3 to 6;
	 * setFamilyMemberList matches members to slots only by these types.
	 */
	private void loadDefaultMembers(){
		//亲人显示，默认绑定爸爸、妈妈，关系类型分别是1、2
		parentList = new ArrayList();
		FamilyMemberShowInfo memberinfo1 = new FamilyMemberShowInfo();
		memberinfo1.setRtypeName("爸爸");
		memberinfo1.setReltype(1);
		parentList.add(memberinfo1);
		FamilyMemberShowInfo memberinfo2 = new FamilyMemberShowInfo();
		memberinfo2.setRtypeName("妈妈");
		memberinfo2.setReltype(2);
		parentList.add(memberinfo2);
		
		//祖孙显示，默认绑定4个，关系类型分别是3、4、5、6
		grandparentList = new ArrayList();
		FamilyMemberShowInfo gm1 = new FamilyMemberShowInfo();
		gm1.setRtypeName("爷爷");
		gm1.setReltype(3);
		grandparentList.add(gm1);
		FamilyMemberShowInfo gm2 = new FamilyMemberShowInfo();
		gm2.setRtypeName("奶奶");
		gm2.setReltype(4);
		grandparentList.add(gm2);
		FamilyMemberShowInfo gm3 = new FamilyMemberShowInfo();
		gm3.setRtypeName("外公");
		gm3.setReltype(5);
		grandparentList.add(gm3);
		FamilyMemberShowInfo gm4 = new FamilyMemberShowInfo();
		gm4.setRtypeName("外婆");
		gm4.setReltype(6);
		grandparentList.add(gm4);
	}
	
	private void bindViews(View view) {
		babyGrid = (GridView) view.findViewById(R.id.family_tree_baby);
		parentGrid = (GridView) view.findViewById(R.id.family_tree_pa);
		grandparentGrid = (GridView) view.findViewById(R.id.family_tree_grandpa);
		line1View = (ImageView) view.findViewById(R.id.family_tree_line1);
		line2View = (ImageView) view.findViewById(R.id.family_tree_line2);
		//关闭自动滚动
		babyGrid.setTranscriptMode(GridView.TRANSCRIPT_MODE_DISABLED);  
		parentGrid.setTranscriptMode(GridView.TRANSCRIPT_MODE_DISABLED);  
		grandparentGrid.setTranscriptMode(GridView.TRANSCRIPT_MODE_DISABLED);  
		// The lists must exist before the adapters below are built around them.
		babyList = new ArrayList();
		loadDefaultMembers();
		babyAdapter = new BabyInfoTreeAdapter(context, babyList);
		//亲人
		parentAdapter = new FamilyTreeAdapter(context, parentList);
		//祖孙
		grandparentAdapter = new FamilyTreeAdapter(context, grandparentList);
		babyGrid.setAdapter(babyAdapter);
		// The baby list is still empty here, so this grid starts with 0 columns until setBabyList
		// supplies babies.
		babyGrid.setNumColumns(babyList.size());
		babyGrid.setGravity(Gravity.CENTER);
		// Each grid's adapter gets a different listener class, each built with this view; the
		// grandparent grid uses the long-click variant.
		babyAdapter.setListener(new FamilyTreeBabyListener(this));
		
		//亲人
		parentGrid.setAdapter(parentAdapter);
		parentGrid.setNumColumns(parentList.size());
		parentGrid.setGravity(Gravity.CENTER);
		parentAdapter.setListener(new FamilyTreeMemberClickListener(this));
		
		//祖孙
		grandparentGrid.setAdapter(grandparentAdapter);
		grandparentGrid.setNumColumns(grandparentList.size());
		grandparentGrid.setGravity(Gravity.CENTER);
		grandparentAdapter.setListener(new FamilyTreeMemberLongClickListener(this));
		// One to four babies select tree_line1 to tree_line4; any other count, including the
		// initial 0, falls back to tree_line4 here, whereas setBabyList and setFamilyMemberList
		// leave the current image for such counts.
		switch (babyList.size()) {
		case 1:
			line1View.setImageResource(R.drawable.tree_line1);
			break;
		case 2:
			line1View.setImageResource(R.drawable.tree_line2);
			break;
		case 3:
			line1View.setImageResource(R.drawable.tree_line3);
			break;
		case 4:
			line1View.setImageResource(R.drawable.tree_line4);
			break;
		default:
			line1View.setImageResource(R.drawable.tree_line4);
			break;
		}
		line2View.setImageResource(R.drawable.tree_line5);
	}
	
	public int getBabySize(){
		// Returns 0 when no list is held.
		return babyList != null ? babyList.size():0;
	}
	
	public void setBabyList(List babyInfoList) {
		// A null list is ignored, keeping the current babies, columns and line image.
		if(babyInfoList != null) {
			this.babyList = babyInfoList;
			if(babyAdapter != null) {
				babyAdapter.setBabyList(this.babyList);
			}
			// Columns follow the new count so all babies share one row; for example, 3 babies give
			// 3 columns.
			babyGrid.setNumColumns(this.babyList.size());
			babyGrid.setGravity(Gravity.CENTER);
			
			switch (this.babyList.size()) {
			case 1:
				line1View.setImageResource(R.drawable.tree_line1);
				break;
			case 2:
				line1View.setImageResource(R.drawable.tree_line2);
				break;
			case 3:
				line1View.setImageResource(R.drawable.tree_line3);
				break;
			case 4:
				line1View.setImageResource(R.drawable.tree_line4);
				break;
			default:
				break;
			}
		}

	}
	
	//传入家庭成员信息
	public void setFamilyMemberList(List familyList){
		// A null list changes nothing at all, not even the line image.
		if(familyList != null){
		// Resets every slot to unfilled first, so members absent from this call do not carry over
		// from an earlier one.
		loadDefaultMembers();
		// Each member is compared with every slot in both rows; a type matching no slot is
		// dropped, and when two members share a type the later one overwrites the earlier in that
		// slot. For example, members with types 2 and 5 fill the second parent slot and the third
		// grandparent slot.
		for(int i = 0; i<familyList.size();i++){
			for(int j=0; j<parentList.size();j++){
				if(((FamilyMemberInfo)familyList.get(i)).getReltype() == ((FamilyMemberShowInfo)parentList.get(j)).getReltype()){
					((FamilyMemberShowInfo)parentList.get(j)).setFid(((FamilyMemberInfo)familyList.get(i)).getFid());
					((FamilyMemberShowInfo)parentList.get(j)).setHead(((FamilyMemberInfo)familyList.get(i)).getHead());
					((FamilyMemberShowInfo)parentList.get(j)).setUid(((FamilyMemberInfo)familyList.get(i)).getUid());
					((FamilyMemberShowInfo)parentList.get(j)).setName(((FamilyMemberInfo)familyList.get(i)).getName());
					((FamilyMemberShowInfo)parentList.get(j)).setNid(((FamilyMemberInfo)familyList.get(i)).getNid());
					((FamilyMemberShowInfo)parentList.get(j)).setInvitetype(((FamilyMemberInfo)familyList.get(i)).getInvitetype());
					((FamilyMemberShowInfo)parentList.get(j)).setInFamily(true);
				}
			}
			for(int j=0; j<grandparentList.size();j++){
				if(((FamilyMemberInfo)familyList.get(i)).getReltype() == ((FamilyMemberShowInfo)grandparentList.get(j)).getReltype()){
					((FamilyMemberShowInfo)grandparentList.get(j)).setFid(((FamilyMemberInfo)familyList.get(i)).getFid());
					((FamilyMemberShowInfo)grandparentList.get(j)).setHead(((FamilyMemberInfo)familyList.get(i)).getHead());
					((FamilyMemberShowInfo)grandparentList.get(j)).setUid(((FamilyMemberInfo)familyList.get(i)).getUid());
					((FamilyMemberShowInfo)grandparentList.get(j)).setNid(((FamilyMemberInfo)familyList.get(i)).getNid());
					((FamilyMemberShowInfo)grandparentList.get(j)).setName(((FamilyMemberInfo)familyList.get(i)).getName());
					((FamilyMemberShowInfo)grandparentList.get(j)).setInvitetype(((FamilyMemberInfo)familyList.get(i)).getInvitetype());
					((FamilyMemberShowInfo)grandparentList.get(j)).setInFamily(true);
				}
			}
		}
		
		// loadDefaultMembers created new lists, so both adapters are given them to show the filled
		// slots.
		if(parentAdapter != null){
			parentAdapter.setMembers(parentList);
		}
		
		if(grandparentAdapter != null){
			grandparentAdapter.setMembers(grandparentList);
		}
		
		// Uses the current baby count; counts outside 1 to 4 leave the image unchanged.
		switch (babyList.size()) {
		case 1:
			line1View.setImageResource(R.drawable.tree_line1);
			break;
		case 2:
			line1View.setImageResource(R.drawable.tree_line2);
			break;
		case 3:
			line1View.setImageResource(R.drawable.tree_line3);
			break;
		case 4:
			line1View.setImageResource(R.drawable.tree_line4);
			break;
		default:
			break;
		}
		}
	}
	
	/** 
	 * @category 设置监听器内部接口
	 * @return  void 
	 * @param  FamilyTreeListener 点击监听器
	 * */
	public void setOnItemClickListener(FamilyTreeListener itemClickListener) {
		// Only stored; no code in this class calls it.
		this.itemClickListener = itemClickListener;
	}
	
}
