/*
 * Sends a top-level comment once the user submits text in the fragment's input view. The request
 * carries the item's rid, the baby built by GrowItemActionHandler and the first media's URL, then
 * CommentRequestCallback takes over with the item and the row.
 */
package com.nornenix.pp.fragment;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.common.view.CommentInputListener;
import com.nornenix.pp.model.BabyInfo;
import com.nornenix.pp.model.GrowItemInfo;
import com.nornenix.pp.model.MediaInfo;

class MediaCommentSubmitter implements CommentInputListener {

    final GrowItemActionHandler parent;

    private final GrowItemInfo growItem;
    private final BabyInfo babyInfo;
    private final int position;

    MediaCommentSubmitter(GrowItemActionHandler parent, GrowItemInfo growItem, BabyInfo babyInfo, int position) {
        this.parent = parent;
        this.growItem = growItem;
        this.babyInfo = babyInfo;
        this.position = position;
    }

    @Override
    public void onSendMessage(final String comment) {
        //发评论
        String pict = "";
        // The URL stays empty for an item without media, or when the first entry is not a
        // MediaInfo, since the failed cast is caught.
        try {
            //把第一个媒体的资源地址随评论一起提交
            if (growItem.getMediaList() != null && growItem.getMediaList().size() > 0) {
                pict = ((MediaInfo) growItem.getMediaList().get(0)).getResourceUrl();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The two empty strings fill the places where ReplyCommentSubmitter passes the replied-to
        // user's uid and name.
        parent.fragment.babygroupService.sendComment(
                AppContext.currentUser,
                babyInfo,
                growItem.getRid(),
                0,
                pict,
                "",
                "",
                comment,
                2,
                new CommentRequestCallback(this, growItem, position));
    }
}
