/*
 * Sends a reply to one comment on an item once the user submits text, and addresses it to that
 * comment's author. ReplyRequestCallback then handles the result with the item and the row.
 */
package com.nornenix.pp.fragment;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.common.view.CommentInputListener;
import com.nornenix.pp.model.CommentInfo;
import com.nornenix.pp.model.GrowItemInfo;

class ReplyCommentSubmitter implements CommentInputListener {

    final GrowItemActionHandler parent;

    private final GrowItemInfo growItem;
    private final CommentInfo comment;
    private final int position;

    ReplyCommentSubmitter(GrowItemActionHandler parent, GrowItemInfo growItem, CommentInfo comment, int position) {
        this.parent = parent;
        this.growItem = growItem;
        this.comment = comment;
        this.position = position;
    }

    /**
     * The parameter comment is the typed text and hides the field. The this.comment field is the
     * replied-to comment, whose uid and uname are sent. The baby comes from
     * AppContext.currentBaby, and the media URL is left empty.
     */
    @Override
    public void onSendMessage(String comment) {
        //发回复
        parent.fragment.babygroupService.sendComment(
                AppContext.currentUser,
                AppContext.currentBaby,
                growItem.getRid(),
                0,
                "",
                this.comment.getUid(),
                this.comment.getUname(),
                comment,
                2,
                new ReplyRequestCallback(this, growItem, position));
    }
}
