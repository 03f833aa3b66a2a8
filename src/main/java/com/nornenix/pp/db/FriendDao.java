/*
 * Keeps FriendInfo rows keyed by muid. replaceFriends clears a user's friends and saves a new list
 * in one transaction. findFriends returns null when there is no database or the query fails. As in
 * BaseDao, every DbException is printed instead of thrown.
 */
package com.nornenix.pp.db;

import android.content.Context;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.nornenix.pp.model.FriendInfo;

import java.util.List;

public class FriendDao extends BaseDao {
    protected FriendDao(Context context) {
        super(context);
    }
    
    @Override
    public void save(Object info) {
    	super.save(info);
    }

    /**
     * 删除用户的好友
     * @param muid
     */
    public void deleteFriends(String muid) {
        if (dbUtils == null)
            return;
        try {
     	   // Removes every friend row for the user, with no other filter.
     	   dbUtils.delete(FriendInfo.class, WhereBuilder.b("muid", "=", muid));
		} catch (DbException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * 更新用户的好友
     * @param muid
     * @param friends
     */
    public void replaceFriends(String muid, List friends) {
        if (dbUtils == null)
            return;
        // Old rows are cleared in the same transaction as the save; if the save fails, they stay.
        dbUtils.configAllowTransaction(true); //开启事务
        // Begun after configAllowTransaction and closed in the finally block below.
        dbUtils.getDatabase().beginTransaction();
     // 插入到db
		try {
			// deleteFriends catches its own DbException, so a failed delete does not stop the save
			// that follows.
			deleteFriends(muid);
			// Rows whose key matches an existing row are updated rather than duplicated.
			dbUtils.saveOrUpdateAll(friends);
			// Skipped if the save throws, so endTransaction rolls the delete back as well.
			dbUtils.getDatabase().setTransactionSuccessful();
		} catch (DbException e) {
			e.printStackTrace();
		} finally {
			dbUtils.getDatabase().endTransaction();
		}
    }
    
    /**
     * 获取用户自己的好友
     * @param muid
     * @return
     */
    public List findFriends(String muid) {
    	// Null signals a missing database handle or a failed query.
    	List result = null;
    	if (dbUtils == null)
            return result;
    	try {
			result = dbUtils.findAll(Selector.from(FriendInfo.class).where("muid", "=", muid));
		} catch (DbException e) {
			e.printStackTrace();
		}
    	return result;
    }
    
}
