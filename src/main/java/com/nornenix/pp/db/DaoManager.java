/*
 * Lazily builds one DaoManager, whose private constructor creates seven DAOs, each opening the
 * database through BaseDao. The DAO references are static fields, so the getters always return the
 * objects made on the first getInstance call.
 */
package com.nornenix.pp.db;

import android.content.Context;

public class DaoManager {
	
	private static DaoManager instance;
	
	private static PhotoDbManager userDao;
	private static LocalDataDao recordDao;
    private static BabyDao babyDao;
    private static FriendDao friendDao;
    private static GenericDao genericDao;
	private static LeadPhotoDao commentDao;
	private static WeightHeightDao mediaDao;
    
	private DaoManager(Context context){
		userDao = new PhotoDbManager(context);
		recordDao = new LocalDataDao(context);
		babyDao = new BabyDao(context);
		friendDao = new FriendDao(context);
		genericDao = new GenericDao(context);
		commentDao = new LeadPhotoDao(context);
		mediaDao = new WeightHeightDao(context);
	}
	
    public static DaoManager getInstance(Context context){
    	if(instance == null){
    		// Using the application context keeps the long-lived DAOs from holding on to a
    		// short-lived caller context.
    		instance = new DaoManager(context.getApplicationContext());
    	}
    	return instance;
    }
    
    public PhotoDbManager getPhotoDbManager(){
    	return userDao;
    }
    
    public LocalDataDao getRecordDao(){
    	return recordDao;
    }
    
    public BabyDao getBabyDao(){
    	return babyDao;
    }
    
    public FriendDao getFriendDao(){
        return friendDao;
    }
    
    public LeadPhotoDao getCommentDao(){
        return commentDao;
    }
    
    public WeightHeightDao getMediaDao(){
        return mediaDao;
    }
    
}
