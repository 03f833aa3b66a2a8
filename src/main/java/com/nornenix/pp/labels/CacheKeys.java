/*
 * Builds per-user cache keys by joining string parts with underscores, and holds a counter and
 * four flags as global mutable state.
 */
package com.nornenix.pp.labels;

import com.nornenix.pp.AppContext;

public class CacheKeys {
	public static int packetSequence = 8;
	public static boolean relationRedrawPending = false;
	public static boolean dynamicRefreshPending = false;
	public static boolean familyReloadPending = false;
	public static boolean timelineRefreshPending = false;
	
	
	/**
	 * 将当前用户ID标记到cacheKey的前面
	 * @param cacheKey
	 * @return
	 */
	public static String prefixWithUserId(String cacheKey) {
		// Returns null when no user is logged in. Otherwise uid 42 and key "feed" give "42_feed".
		// If reading the uid throws, the key comes back unprefixed.
		try{
			if(AppContext.currentUser==null)
				return null;
			else{
				if(AppContext.currentUser==null)
					return "";
				String idPrefix=AppContext.currentUser.getUid()+"_";
				return idPrefix+cacheKey;
			}
		}catch(Exception ex){
			ex.printStackTrace();
			return cacheKey;
		}
	}
	/**
	 * 将两个参数 用下划线连起来 并构造一个cacheKey 
	 * @param p1
	 * @param p2
	 * @return
	 */
	public static String joinKey(String p1, String p2) {
		try{
			// Concatenation renders a null part as "null", so joinKey("a", null) gives "a_null"
			// rather than throwing.
			return p1+"_"+p2;
		}catch(Exception ex){
			ex.printStackTrace();
			return p2;
		}
	}
	/**
	 * 将3个参数拼成一个cacheKey
	 * @param p1
	 * @param p2
	 * @param p3
	 * @return
	 */
	public static String joinKey3(String p1, String p2,
			String p3) {
		try{
			return p1+"_"+p2+"_"+p3;
		}catch(Exception ex){
			ex.printStackTrace();
			return p3;
		}
	}
}
