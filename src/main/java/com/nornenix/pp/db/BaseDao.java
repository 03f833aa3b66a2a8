/*
 * Every DAO subclass is built through this base class. Its constructor configures the database
 * "paipai" at version 13, creates the DbUtils handle and then asks for a table for each model
 * class. Subclasses run their queries through the protected dbUtils field. save is the shared
 * insert-or-update helper; it reports failure only by printing the stack trace.
 */
package com.nornenix.pp.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.nornenix.pp.model.AudioInfo;
import com.nornenix.pp.model.BabyCommentInfo;
import com.nornenix.pp.model.BabyInfo;
import com.nornenix.pp.model.BabyLikeInfo;
import com.nornenix.pp.model.BabyTrackInfo;
import com.nornenix.pp.model.BabyViewInfo;
import com.nornenix.pp.model.BaseUserInfo;
import com.nornenix.pp.model.CommentInfo;
import com.nornenix.pp.model.FamilyRelationInfo;
import com.nornenix.pp.model.FriendInfo;
import com.nornenix.pp.model.GrowExperienceInfo;
import com.nornenix.pp.model.GrowItemInfo;
import com.nornenix.pp.model.MediaInfo;
import com.nornenix.pp.model.PhotoInfo;
import com.nornenix.pp.model.PhotoSearchInfo;
import com.nornenix.pp.model.RecordInfo;
import com.nornenix.pp.model.RecordWeightHeightInfo;
import com.nornenix.pp.model.UserInfo;
import com.nornenix.pp.model.UserRelationInfo;
import com.nornenix.pp.model.VideoInfo;

public abstract class BaseDao {
    
    /**
     * Filled in by initConfig and used only to create dbUtils.
     */
    private DbUtils.DaoConfig daoConfig;
    protected DbUtils dbUtils;

    public BaseDao(Context context) {
        // The field has not been assigned yet inside the constructor, so this branch runs for
        // every new instance.
        if (dbUtils == null) {
            initConfig(context);
            dbUtils = DbUtils.create(daoConfig);
            // The calls share one try, so a DbException stops the remaining table creations.
            // Tables created before the failure remain.
            try {
            	dbUtils.createTableIfNotExist(AudioInfo.class);
        		dbUtils.createTableIfNotExist(PhotoInfo.class);
        		dbUtils.createTableIfNotExist(VideoInfo.class);
        		dbUtils.createTableIfNotExist(BabyInfo.class);
        		dbUtils.createTableIfNotExist(UserInfo.class);
        		dbUtils.createTableIfNotExist(BabyCommentInfo.class);
        		dbUtils.createTableIfNotExist(BabyLikeInfo.class);
        		dbUtils.createTableIfNotExist(BabyTrackInfo.class);
        		dbUtils.createTableIfNotExist(BabyViewInfo.class);
        		dbUtils.createTableIfNotExist(FamilyRelationInfo.class);
        		dbUtils.createTableIfNotExist(GrowExperienceInfo.class);
        		dbUtils.createTableIfNotExist(RecordInfo.class);
        		// UserInfo was already requested above. Because the call only creates missing
        		// tables, this second request finds the table present.
        		dbUtils.createTableIfNotExist(UserInfo.class);
        		dbUtils.createTableIfNotExist(UserRelationInfo.class);
        		dbUtils.createTableIfNotExist(PhotoSearchInfo.class);
        		dbUtils.createTableIfNotExist(FriendInfo.class);
                dbUtils.createTableIfNotExist(GrowItemInfo.class);
        		dbUtils.createTableIfNotExist(MediaInfo.class);
        		dbUtils.createTableIfNotExist(CommentInfo.class);
        		dbUtils.createTableIfNotExist(BaseUserInfo.class);
				dbUtils.createTableIfNotExist(RecordWeightHeightInfo.class);
            }
            catch (DbException e) {
                e.printStackTrace();
            }
        }

    }

    private void initConfig(Context context) {
        daoConfig = new DbUtils.DaoConfig(context);
        daoConfig.setDbDir(null);
        daoConfig.setDbName("paipai");
        // Opening a database stored with a lower version is what triggers
        // UpgradeHandler.onUpgrade.
        daoConfig.setDbVersion(13);
        // The listener receives this DAO and the same context used for the configuration.
        daoConfig.setDbUpgradeListener(new UpgradeHandler(this, context));
    }

    /**
     * saveOrUpdate inserts a new row or updates an existing one by key. A DbException is printed
     * and swallowed, so callers cannot tell that the save failed.
     */
    protected void save(Object info) {
        if (dbUtils == null)
            return;
        try {
            dbUtils.saveOrUpdate(info);
        }
        catch (DbException e) {
            e.printStackTrace();
        }
    }
}
