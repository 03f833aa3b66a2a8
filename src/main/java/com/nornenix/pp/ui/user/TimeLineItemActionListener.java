/*
 * Handles the actions on each grow item of the friend baby timeline. Liking, commenting and
 * replying start request chains whose callbacks report back to FriendBabyTimeLine's handler with
 * the item's list position. Sharing builds a ShareDialog from the item's first media entry, and a
 * media tap opens MediaViewActivity. Comment and reply share owner.msgInputView: a tap while it is
 * visible hides it, and otherwise it opens with a new listener bound to that item.
 */
package com.nornenix.pp.ui.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.adapter.TimelineActionListener;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.common.view.ShareDialog;
import com.nornenix.pp.model.AudioInfo;
import com.nornenix.pp.model.CommentInfo;
import com.nornenix.pp.model.GrowItemInfo;
import com.nornenix.pp.model.PhotoInfo;
import com.nornenix.pp.model.VideoInfo;
import com.nornenix.util.StringUtils;
import com.nornenix.util.ToastUtil;

/**
 * 展示页面成长图元素事件响应类
 */
class TimeLineItemActionListener implements TimelineActionListener {

	final FriendBabyTimeLine owner;

	TimeLineItemActionListener(FriendBabyTimeLine activity) {
		owner = activity;
	}

	/**
	 * 删除回调
	 */
	@Override
	public void onDelete(GrowItemInfo growItemInfo, int position) {

	}

	/**
	 * 点赞回调
	 */
	@Override
	public void onLike(GrowItemInfo growItemInfo, int position, int likeAction) {
		// likeAction 2 only shows a toast that the like is already done; no request is sent.
		if (likeAction == 2) {
			ToastUtil.showToast(owner.context, "你已成功点赞");
			return;
		}
		// A null item or one without media does nothing at all; otherwise the first media entry's
		// URL goes into the request.
		if (null != growItemInfo && null != growItemInfo.getMediaList()
				&& growItemInfo.getMediaList().size() != 0) {
			// An empty resource URL marks an item still being published, so the user is told to
			// like it later.
			if (StringUtils.isEmpty(growItemInfo.getMediaList().get(0)
					.getResourceUrl())) {
				ToastUtil.showToast(owner.context, "正在发布，请稍后点赞");
				return;
			}
			owner.babyService.setLike(AppContext.currentUser, owner.babyInfo,
					growItemInfo.getRid(), 0, likeAction, growItemInfo
							.getMediaList().get(0).getResourceUrl(), 1,
					new PraiseCallback(this, growItemInfo, position));
		}
	}

	/**
	 * 回复回调
	 */
	@Override
	public void onReply(GrowItemInfo growItemInfo, int position,
			CommentInfo comment) {
		// An empty rid means the item has not finished publishing, so no reply can target it yet.
		if (StringUtils.isEmpty(growItemInfo.getRid())) {
			ToastUtil.showToast(owner.context, "正在发布，请稍后评论");
			return;
		}
		if (owner.msgInputView.getVisibility() != View.VISIBLE) {
			// The hint names the comment's author; for example, uname "abc" gives "@abc:".
			owner.msgInputView.showWithHint("@" + comment.getUname() + ":");
			owner.msgInputView.setIListener(new ReplyCommentInputListener(
					this, growItemInfo, comment, position));
		} else {
			// Tapping reply while the input is open closes it rather than retargeting it to this
			// comment.
			owner.msgInputView.hideInput();
		}
	}

	/**
	 * 分享回调
	 */
	@Override
	public void onShare(GrowItemInfo growItemInfo, String userName,
			String babyName, String path) {
		ShareDialog shareDialog = new ShareDialog(owner.context);
		// The first media entry decides the share type, so the media list must hold at least one
		// entry.
		if (growItemInfo.getMediaList().get(0) instanceof PhotoInfo) {
			shareDialog.setImageUrl(ImageLoader.getInstance(owner.context)
					.buildThumbnailUrl(
							growItemInfo.getMediaList().get(0)
									.getResourceUrl(), 240));
			shareDialog.setMimeType("image/*");
			// Decoding the cached file for path gives the dialog a thumbnail; if decoding throws,
			// the share goes on without one.
			try {
				Bitmap tmpBmp = BitmapFactory.decodeFile(owner.imageLoader
						.getDiskCacheFile(path).getPath(), BitmapSize
						.getBitmapOption(2));
				shareDialog.setThumbnail(tmpBmp);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else if (growItemInfo.getMediaList().get(0) instanceof AudioInfo) {
			shareDialog.setImageUrl(growItemInfo.getMediaList().get(0)
					.getResourceUrl());
			shareDialog.setMimeType("audio/*");
		} else if (growItemInfo.getMediaList().get(0) instanceof VideoInfo) {
			shareDialog.setImageUrl(growItemInfo.getMediaList().get(0)
					.getResourceUrl());
			shareDialog.setMimeType("audio/*");
		} else {
			ToastUtil.showToast(owner.context, "不支持分享未知格式文件");
			return;
		}
		shareDialog.setDescription(owner.context.getResources().getString(
				R.string.dialog_share_describe));
		// The title joins userName, babyName and a string resource with nothing between them.
		String title = userName
				+ babyName
				+ owner.context.getResources().getString(
						R.string.dialog_share_title);
		shareDialog.setShareTitle(title);
		shareDialog.setTargetUrl("http://share.example/app/shareto?tid="
				+ growItemInfo.getRid());
		shareDialog.show();
	}

	/**
	 * 评论回调
	 */
	@Override
	public void onComment(GrowItemInfo growItemInfo, int position) {
		if (StringUtils.isEmpty(growItemInfo.getRid())) {
			ToastUtil.showToast(owner.context, "正在发布，请稍后评论");
			return;
		}
		if (owner.msgInputView.getVisibility() != View.VISIBLE) {
			owner.msgInputView.showInput();
			owner.msgInputView.setIListener(new CommentSubmitListener(this,
					growItemInfo, position));
		} else {
			owner.msgInputView.hideInput();
		}
	}

	/**
	 * 媒体元素点击回调
	 */
	@Override
	public void onMediaClick(GrowItemInfo item, int mediaIndex, int position) {
		Intent intent = new Intent();
		intent.setClass(owner.context, MediaViewActivity.class);
		intent.putExtra("growItem", item);
		intent.putExtra("position", mediaIndex);
		// pageNumber keeps the list position, while the "position" extra carries the media index
		// within the item.
		owner.pageNumber = position;
		owner.startActivity(intent);
	}

}
