/*
 * Wraps MessageInfo entries in a parse result. The list is null until the constructor or setter
 * supplies one, or addMessage creates it.
 */
package com.nornenix.pp.model;

import java.util.ArrayList;
import java.util.List;

public class ParserMessageInfo extends ParserResult{
	
	private List messageList;
	
	public ParserMessageInfo(){}
	
	public ParserMessageInfo(List messageList){
		this.messageList = messageList;
	}
	
	/**
	 * Appends in call order and keeps duplicates when the list was created here.
	 */
	public void addMessage(MessageInfo message){
		if(messageList == null){
			messageList = new ArrayList<MessageInfo>();
		}
		messageList.add(message);
	}

	public List getMessageList() {
		return messageList;
	}

	public void setMessageList(List messageList) {
		this.messageList = messageList;
	}
	
	

}
