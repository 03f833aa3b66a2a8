/*
 * Outcomes of a login and of the baby-list load that follows it.
 */
package com.nornenix.pp.manager;

public interface LoginCallback {

	public void onSuccess();
	public void onError(int code, String msg);

	public void onBabyFound();
	public void onBabyError(int code, String msg);
	public void onNoBaby();
}
