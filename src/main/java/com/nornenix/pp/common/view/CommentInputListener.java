package com.nornenix.pp.common.view;

/**
 * Receives the text sent from CommonMsgInputView.
 */
public interface CommentInputListener {
	/**
	 * Sending is enabled only for text that holds more than blanks (see InputTextWatcher).
	 */
	public void onSendMessage(String message);
}
