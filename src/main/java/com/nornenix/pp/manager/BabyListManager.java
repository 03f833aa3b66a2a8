/*
 * Keeps the in-memory baby and family lists in AppContext in step after adds, removals and edits,
 * and writes baby changes to the local baby table for the current user. recordList is the flat
 * baby list and cityList holds family entries, each with its own baby and member lists. Babies are
 * matched by bid, families by fid and members by uid. Every method catches and prints any
 * exception instead of throwing it.
 */
package com.nornenix.pp.manager;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.labels.CacheKeys;
import com.nornenix.pp.parser.StickerParser;
import com.nornenix.pp.model.BabyInfo;
import com.nornenix.pp.model.FamilyInfo;
import com.nornenix.pp.model.ParserStickerInfo;
import com.nornenix.pp.model.UserInfo;

import java.util.ArrayList;

public class BabyListManager {
	private static BabyListManager instance = null;
	private static Object lock = new Object();
	
	private BabyListManager(){

	}
	
	public static BabyListManager getInstance(){
		if(instance == null){
			synchronized(lock){
				instance = new BabyListManager();
			}
		}
		return instance;
	}
	
	/**
	 * 添加宝宝并设为当前宝宝
	 * */
	public void addBaby2(BabyInfo baby) {
		try{
			AppContext.currentBaby = baby;
			if (AppContext.recordList != null) {
				AppContext.recordList.add(baby);
			} else {
				// 初始化宝宝列表
				AppContext.recordList = new ArrayList<BabyInfo>();
				AppContext.recordList.add(baby);
			}
			// 分组信息
			if (AppContext.cityList != null) {
				// Adds the baby to every family entry whose fid matches, not only the first one.
				for (int i = 0; i < AppContext.cityList.size(); i++) {
					if (AppContext.cityList.get(i).getFid().equals(baby.getFid())) {
						AppContext.cityList.get(i).addBaby(baby);
					}
				}
			}
			// Rewrites the user's whole stored list from recordList, so the table mirrors memory
			// after the add.
			AppContext.getDbHelper().getBabyDao().replaceBabies(AppContext.currentUser.getUid(), AppContext.recordList);
			// Stores an empty string under the user's family key; commit writes it synchronously.
			AppContext.getPreferences().edit().putString(CacheKeys.prefixWithUserId("family"), "").commit();
		
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * Replaces only the first family with a matching fid; nothing is added when none matches, and
	 * nothing is written to the database.
	 */
	public void updateFamily(FamilyInfo family){
		try{
			if(AppContext.cityList != null){
				for (int i = 0; i < AppContext.cityList.size(); i++) {
					if (AppContext.cityList.get(i).getFid()
							.equals(family.getFid())) {
						AppContext.cityList.set(i, family);
						break;
					}				
				}				
			}
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Copies head, nid, nickname and fid from the given user onto every member entry with the same
	 * uid, across all families; memory only, no database write.
	 */
	public void updateUser(UserInfo userInfo){
		try{
			if (AppContext.cityList != null) {
				for (int i = 0; i < AppContext.cityList.size(); i++) {
					if (AppContext.cityList.get(i).getFamilyMemberList() != null) {
						for (int j = 0; j < AppContext.cityList.get(i)
								.getFamilyMemberList().size(); j++) {
							if (AppContext.cityList.get(i).getFamilyMemberList()
									.get(j).getUid()
									.equals(userInfo.getUid())) {
								AppContext.cityList.get(i).getFamilyMemberList()
										.get(j).setHead(userInfo.getHead());
								AppContext.cityList.get(i).getFamilyMemberList()
										.get(j).setNid(userInfo.getNid());
								AppContext.cityList.get(i).getFamilyMemberList()
										.get(j).setName(userInfo.getNickName());
								AppContext.cityList.get(i).getFamilyMemberList()
										.get(j).setFid(userInfo.getFid());
							}
						}
					}
				}
			}
		}
		catch(Exception ex){		
			ex.printStackTrace();
		}
	}
	
	/**
	 * Parses the sticker JSON cached under the global stickers key; returns null if reading or
	 * parsing throws.
	 */
	public ParserStickerInfo loadStickers(){
		ParserStickerInfo stickers = null;
		try{
			String stickersStr = AppContext.getPreferences().getString("stickers", "");
			StickerParser parser = new StickerParser(true);
			stickers = (ParserStickerInfo) parser.parse(stickersStr);
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		return stickers;
	}

	/**
	 * Removes the first recordList entry with the baby's bid together with its database row, then
	 * updates the family whose fid matches.
	 */
	public void removeBaby(BabyInfo baby){
		try{
		if (AppContext.recordList != null) {
			for (int i = 0; i < AppContext.recordList.size(); i++) {
				if (AppContext.recordList.get(i).getBid()
						.equals(baby.getBid())) {
					AppContext.recordList.remove(i);
					AppContext.getDbHelper().getBabyDao().deleteBaby(AppContext.currentUser.getUid(), baby.getBid());
					break;
				}
			}
		}
		if(AppContext.cityList!=null){
			for (int i = 0; i < AppContext.cityList.size(); i++) {
				if (AppContext.cityList.get(i).getFid().equals(baby.getFid())) {
					// A family holding one baby or fewer is dropped whole and the method returns
					// at once; otherwise only the matching baby leaves that family's list.
					if (AppContext.cityList.get(i).getBabyList().size() <= 1) {
						AppContext.cityList.remove(i);
						return;
					} else {
						for (int j = 0; j < AppContext.cityList.get(i)
								.getBabyList().size(); j++) {
							if (AppContext.cityList.get(i).getBabyList().get(j)
									.getBid().equals(baby.getBid())) {
								AppContext.cityList.get(i).getBabyList().remove(j);
								break;
							}

						}
					}
				}
			}
		}
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Each match is removed and the new object added at the same index, so list order is kept in
	 * recordList and in every family's baby list.
	 */
	public void updateBaby(BabyInfo baby){
		try{
			if (AppContext.recordList != null) {
				for (int i = 0; i < AppContext.recordList.size(); i++) {
					if (AppContext.recordList.get(i).getBid()
							.equals(baby.getBid())) {
						AppContext.recordList.remove(i);
						AppContext.recordList.add(i, baby);
						break;
					}

				}
			}

			if (AppContext.cityList != null) {
				for (int i = 0; i < AppContext.cityList.size(); i++) {
					if (AppContext.cityList.get(i).getBabyList() != null) {
						for (int j = 0; j < AppContext.cityList.get(i)
								.getBabyList().size(); j++) {
							if (AppContext.cityList.get(i).getBabyList().get(j)
									.getBid().equals(baby.getBid())) {
								AppContext.cityList.get(i).getBabyList().remove(j);
								AppContext.cityList.get(i).getBabyList().add(j, baby);
								break;
							}
						}
					}
				}
			}

			// currentBaby is swapped as well, so code reading the current baby sees the edited
			// copy.
			if (AppContext.currentBaby.getBid().equals(baby.getBid())) {
				AppContext.currentBaby = baby;
			}
			// Writes the whole recordList to the table again after the swap.
			AppContext.getDbHelper().getBabyDao().replaceBabies(AppContext.currentUser.getUid(), AppContext.recordList);
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	}
}
