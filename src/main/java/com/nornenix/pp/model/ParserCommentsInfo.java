package com.nornenix.pp.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析评论信息
 * 
 */
public class ParserCommentsInfo extends ParserResult {

	/**
	 * 空构造函数
	 */
	public ParserCommentsInfo() {
		super();
	}

	/**
	 * 带一个参数的构造函数
	 * 
	 * @param info
	 *            评论列表信息
	 */
	public ParserCommentsInfo(List info) {
		super();
		// The given list is used as is. A null list is created again by the first addComment.
		this.commentList = info;
	}

	/**
	 * 带三个参数的构造函数
	 * 
	 * @param status
	 *            请求结果状态
	 * @param code
	 *            错误代码
	 * @param message
	 *            错误信息
	 */
	public ParserCommentsInfo(int status, int code, String message) {
		// Error-result form: the comment list stays null.
		super(status, code, message);
	}

	private static final long serialVersionUID = 1L;
	private List commentList;

	/**
	 * method:addComment description:添加评论列表信息
	 * 
	 * @param commentInfo
	 *            评论信息
	 */
	public void addComment(CommentInfo commentInfo) {
		// The getter is null until the first add or set.
		if (commentList == null)
			commentList = new ArrayList();
		commentList.add(commentInfo);
	}

	/**
	 * Getter method:getCommentList description:获取评论列表信息
	 * 
	 * @return 评论列表信息
	 */
	public List getCommentList() {
		return commentList;
	}

	/**
	 * Setter method:setCommentList description:设置评论列表信息
	 * 
	 * @param commentList
	 *            评论列表信息
	 */
	public void setCommentList(List commentList) {
		// Replaces the list reference. Comments added earlier are no longer reachable through this
		// object.
		this.commentList = commentList;
	}

}
