/*
 * Turns the server's baby-list reply into the shared AppContext.recordList and currentBaby, then
 * reports the outcome to a LoginCallback. On failure or a server error it loads the current user's
 * babies from the local table instead. On success it picks the current baby and calls onBabyFound,
 * or calls onNoBaby for a null or empty list.
 */
package com.nornenix.pp.manager;

import com.nornenix.util.StringUtils;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.labels.CacheKeys;
import com.nornenix.pp.model.ParserBabyInfo;
import com.nornenix.pp.model.ParserResult;

class BabyListCallback implements ResultCallback {
	private final LoginCallback callback;

	BabyListCallback(LoginCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onFailure() {	
		// The local copy keeps recordList filled when the request fails; onBabyError gets code 0
		// and empty text because there is no server reply.
		AppContext.recordList = AppContext.getDbHelper().getBabyDao().findBabies(AppContext.currentUser.getUid());
		callback.onBabyError(0, "");
	}
	@Override
	public void onServerError(int errorCode, String errorText) {
		AppContext.recordList = AppContext.getDbHelper().getBabyDao().findBabies(AppContext.currentUser.getUid());
		callback.onBabyError(errorCode, errorText);
	}
	
	@Override
	public void onSuccess(ParserResult result) {
		try{
	        ParserBabyInfo baby = (ParserBabyInfo)result;
	        AppContext.recordList = baby.getBabyList();
	        if(AppContext.recordList != null && AppContext.recordList.size() > 0) {
	              // The key is prefixed with the user id, so each account remembers its own last
	              // chosen bid.
	              String lastBid = AppContext.getPreferences().getString(CacheKeys.prefixWithUserId("last_bid"), "");	            
	              if(!StringUtils.isEmpty(lastBid)){
	            	  for(int i=0; i<AppContext.recordList.size(); i++){
	            		  if(AppContext.recordList.get(i).getBid().equals(lastBid)){
	            			  AppContext.currentBaby = AppContext.recordList.get(i);
	            			  break;
	            		  }
	            	  }
	              }
	              
	              // Falls back to the first entry when no saved bid matched; a currentBaby already
	              // set beforehand is kept.
	              if(AppContext.currentBaby == null)
	            	  AppContext.currentBaby = AppContext.recordList.get(0);	              
	              
	                callback.onBabyFound();
	        }
	        else {
	        	callback.onNoBaby();
		    }
		}
		catch(Exception ex){
			ex.printStackTrace();
			callback.onBabyError(0, "");
		}
	}
}
