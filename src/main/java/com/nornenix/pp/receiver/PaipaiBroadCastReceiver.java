/*
 * Dispatches app-defined action strings and the platform connectivity-change action to one hook
 * method each. Every hook here has an empty body, so a broadcast has no effect unless a subclass
 * overrides the matching hook.
 */
package com.nornenix.pp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

public class PaipaiBroadCastReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		// Actions are compared in order and the first match wins; the app-defined strings must
		// match the sender's text exactly.
		if(intent.getAction().equals("com.nornenix.pp.recordUpdate")){
			this.onRecordUpdate(context, intent);
		}
		else if(intent.getAction().equals("com.nornenix.pp.releaseCancel")){
			this.onReleaseCancel(context, intent);
		}
		else if(intent.getAction().equals("com.nornenix.pp.babyModify")){
			this.onBabyModify(context, intent);
		}
		else if(intent.getAction().equals("com.nornenix.pp.userModify")){
			this.onUserModify(context, intent);
		}
		else if(intent.getAction().equals("com.nornenix.pp.relation")){
			this.onRelation(context, intent);
		}else if(intent.getAction().equals("com.nornenix.pp.dynamic")){
			this.onDynamic(context, intent);
		}else if(intent.getAction().equals("com.nornenix.pp.invite")){
			this.onInvite(context, intent);
		}else if(intent.getAction().equals("com.nornenix.pp.addBaby")){
			this.onAddBaby(context, intent);
		}else if(intent.getAction().equals("com.nornenix.pp.deleteBaby")){
			this.onDeleteBaby(context, intent);
		}
		else if(intent.getAction().equals("com.nornenix.pp.deleteBaby")){
			this.onDeleteBabyAlt(context, intent);
		}
		else if(intent.getAction().equals("com.nornenix.pp.refreshVaccineList")){
			this.onRefreshVaccineList(context, intent);
		}
		else if(intent.getAction().equals("com.nornenix.pp.phoneNumBindSuccess")){
			this.onPhoneNumBindSuccess(context, intent);
		}
		else if(intent.getAction().equals("com.nornenix.pp.followChange")){
			this.onFollowChange(context, intent);
		}
		else if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
			this.onConnectivityChange(context, intent);
		}
		
		else if(intent.getAction().equals("com.nornenix.pp.photoStoryReleaseSuccess")){
			this.onPhotoStoryReleaseSuccess(context, intent);
		}
		else if(intent.getAction().equals("com.nornenix.pp.babygroupModify")){
			this.onBabyGroupModify(context, intent);
		}
		else if(intent.getAction().equals("com.nornenix.pp.photoStoryReleaseFailure")){
			this.onPhotoStoryReleaseFailure(context, intent);
		}
		else if(intent.getAction().equals("com.nornenix.pp.themechange")){
			this.onThemeChange(context, intent);
		}
		else if(intent.getAction().equals("com.nornenix.pp.clicksticker")){
			this.onClickSticker(context, intent);
		}
	}

	/**
	 * Called for the userModify action; empty here, so override it to react.
	 */
	public void onUserModify(Context context, Intent intent) {
		
	}

	/**
	 * Called for the relation action; does nothing unless overridden.
	 */
	public void onRelation(Context context, Intent intent) {
		
	}

	/**
	 * Called for the dynamic action; does nothing unless overridden.
	 */
	public void onDynamic(Context context, Intent intent) {
		
	}

	/**
	 * Called for the invite action; does nothing unless overridden.
	 */
	public void onInvite(Context context, Intent intent) {
		
	}

	/**
	 * Called for the recordUpdate action; does nothing unless overridden.
	 */
	public void onRecordUpdate(Context context, Intent intent) {
		
	}

	/**
	 * Called for the releaseCancel action; does nothing unless overridden.
	 */
	public void onReleaseCancel(Context context, Intent intent) {
		
	}

	/**
	 * Called for the babyModify action; does nothing unless overridden.
	 */
	public void onBabyModify(Context context, Intent intent) {
		
	}

	/**
	 * Called for the followChange action; does nothing unless overridden.
	 */
	public void onFollowChange(Context context, Intent intent) {
		
		
	}

	/**
	 * Called for platform connectivity changes; does nothing unless overridden.
	 */
	public void onConnectivityChange(Context context, Intent intent) {
		
		
	}

	/**
	 * Called when the photoStoryReleaseSuccess action arrives; empty here.
	 */
	public void onPhotoStoryReleaseSuccess(Context context, Intent intent) {
		
		
	}

	/**
	 * Called for the babygroupModify action; empty here.
	 */
	public void onBabyGroupModify(Context context, Intent intent) {
		
		
	}

	/**
	 * Called when the photoStoryReleaseFailure action arrives; empty here.
	 */
	public void onPhotoStoryReleaseFailure(Context context, Intent intent) {
		
		
	}

	/**
	 * Called for the themechange action; empty here.
	 */
	public void onThemeChange(Context context, Intent intent) {
		
		
	}

	/**
	 * Called for the clicksticker action; empty here.
	 */
	public void onClickSticker(Context context, Intent intent) {
		
		
	}

	/**
	 * Called for the refreshVaccineList action; empty here.
	 */
	public void onRefreshVaccineList(Context context, Intent intent) {
		
		
	}

	/**
	 * Called for the phoneNumBindSuccess action; empty here.
	 */
	public void onPhoneNumBindSuccess(Context context, Intent intent) {
		
		
	}

	/**
	 * Called for the addBaby action; empty here.
	 */
	public void onAddBaby(Context context, Intent intent) {
		
		
	}

	/**
	 * Called for the deleteBaby action; empty here.
	 */
	public void onDeleteBaby(Context context, Intent intent) {
		
		
	}
	
	public void onDeleteBabyAlt(Context context, Intent intent) {
		
		
	}

}
