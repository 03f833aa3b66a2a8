package com.nornenix.pp.adapter;

import com.nornenix.pp.model.BaseUserInfo;
import com.nornenix.pp.model.CommentInfo;
import com.nornenix.pp.model.GrowItemInfo;

/**
 * Title: 分享、评论、赞事件监听器
 */
public interface GrowItemActionListener {

    /**
     * 点击事件
     * 
     * @param info
     *            点击位置的数据项内容
     * @param position
     *            点击位置
     */
    void onItemClick(GrowItemInfo info, int position);

    /**
     * 点击分享事件
     * 
     * @param info
     *            点击位置的数据项内容
     * @param bname
     *            宝宝名称
     * @param bage
     *            宝宝年龄
     * @param babybigurl
     *            首张照片缩略图地址
     */
    void onShareClick(GrowItemInfo info, String bname, String bage, String babybigurl);

    /**
     * 点击赞事件
     * 
     * @param info
     *            点击位置的数据项内容
     * @param position
     *            点击位置
     * @param newState
     *            1 为点赞，2 为取消赞
     */
    void onLikeClick(GrowItemInfo info, int position, int newState);

    /**
     * 点击查看赞列表事件
     * 
     * @param user
     *            点击位置的赞用户数据
     */
    void onLikeUserClick(BaseUserInfo user);

    /**
     * 点击评论事件
     * 
     * @param info
     *            点击位置的数据项内容
     * @param position
     *            点击位置
     */
    void onCommentClick(GrowItemInfo info, int position);

    /**
     * 点击评论
     * 
     * @param info
     *            评论所在位置的数据项内容
     * @param position
     *            评论所在位置
     * @param comment
     *            点击评论内容
     */
    void onCommentItemClick(GrowItemInfo info, int position, CommentInfo comment);

    /**
     * 点击更多
     * 
     * @param info
     *            更多所在位置的数据项内容
     * @param position
     *            更多所在位置
     */
    void onMoreClick(GrowItemInfo info, int position);

    /**
     * 媒体点击事件
     * 
     * @param info
     *            媒体所在位置的数据项内容
     * @param page
     *            被点击媒体的序号
     * @param position
     *            媒体所在位置
     */
    void onPhotoPageChanged(GrowItemInfo info, int page, int position);

    /**
     * 关注按钮点击事件
     * 
     * @param info
     *            点击位置的数据项内容
     * @param position
     *            点击位置
     * @param mediaIndex
     *            关注操作（取消关注为 0，关注为 1）
     */
    void onMediaClick(GrowItemInfo info, int position, int mediaIndex);
}
