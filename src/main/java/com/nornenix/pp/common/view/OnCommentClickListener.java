/*
 * Callback that receives the comment whose row or reply control was clicked.
 */
package com.nornenix.pp.common.view;

import com.nornenix.pp.model.CommentInfo;

public abstract interface OnCommentClickListener
{
  public abstract void onCommentClick(CommentInfo paramCommentInfo);
}
