/*
 * Connects the timeline adapter's row actions to GrowTimelineFragment. Deletes go to the fragment;
 * likes, comments and replies start the server call chains that end in handler messages carrying
 * the row position. Sharing builds a ShareDialog from the first media item, and media clicks open
 * MediaViewActivity while recording the row in pageOffset for TimelineBroadcastReceiver.
 */
package com.nornenix.pp.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.nornenix.util.StringUtils;
import com.nornenix.util.ToastUtil;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.adapter.TimelineActionListener;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.common.view.ShareDialog;
import com.nornenix.pp.model.AudioInfo;
import com.nornenix.pp.model.BabyInfo;
import com.nornenix.pp.model.CommentInfo;
import com.nornenix.pp.model.GrowItemInfo;
import com.nornenix.pp.model.PhotoInfo;
import com.nornenix.pp.model.VideoInfo;
import com.nornenix.pp.ui.user.MediaViewActivity;

import java.io.File;

class TimelineItemListener implements TimelineActionListener {

    final GrowTimelineFragment fragment;

    TimelineItemListener(GrowTimelineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDelete(GrowItemInfo item, int position) {
        fragment.confirmDelete(item, position);
    }

    @Override
    public void onLike(final GrowItemInfo item, final int position, int likeType) {
        // likeType 2 only shows a toast and sends nothing; every other type is posted.
        if (likeType == 2) {
            ToastUtil.showToast(fragment.context, "你已成功点赞");
            return;
        }
        // With no media there is no resource URL to attach, so the like is dropped without a
        // message.
        if (item == null || item.getMediaList() == null || item.getMediaList().size() == 0) {
            return;
        }
        // An empty URL on the first media item stops the like and shows a toast instead.
        if (StringUtils.isEmpty(item.getMediaList().get(0).getResourceUrl())) {
            ToastUtil.showToast(fragment.context, "正在发布，请稍后点赞");
            return;
        }

        // The first media item's URL is sent with the like, and LikePostCallback keeps item and
        // position for the reload that follows.
        fragment.growService.postLike(AppContext.currentUser,
                AppContext.currentBaby, item.getRid(), 0, likeType,
                item.getMediaList().get(0).getResourceUrl(), 1, new LikePostCallback(this, item, position));
    }

    @Override
    public void onReply(final GrowItemInfo item, final int position,
                        final CommentInfo comment) {
        // Items without an rid cannot be replied to; onComment uses the same check.
        if (StringUtils.isEmpty(item.getRid())) {
            ToastUtil.showToast(fragment.context, "正在发布，请稍后评论");
            return;
        }
        BabyInfo info = new BabyInfo();
        info.setBid(item.getBid());
        info.setBirthday(item.getBbirthday());
        info.setBirthtype(item.getBbirthtype());
        info.setNickName(item.getBname());
        info.setHead(item.getBhead());
        // A tap while the input is open closes it instead. Each opening installs a new listener,
        // so the comment tapped last becomes the reply target.
        if (fragment.msgInputView.getVisibility() != View.VISIBLE) {
            fragment.msgInputView.showWithHint("@" + comment.getUname() + ":");
            fragment.msgInputView.setIListener(new ReplyCommentListener(this, item, comment, position));
        } else {
            fragment.msgInputView.hideInput();
        }
    }

    @Override
    public void onShare(GrowItemInfo item, String nickName, String babyName,
                        String filePath) {
        ShareDialog dialog = new ShareDialog(fragment.context);
        // The first media item picks the share type. Photos get a 240 thumbnail URL and a bitmap
        // from the disk cache, while audio and video pass their resource URL directly.
        if (item.getMediaList().get(0) instanceof PhotoInfo) {
            String imageUrl = ImageLoader.getInstance(fragment.context)
                    .buildThumbnailUrl(
                            item.getMediaList().get(0).getResourceUrl(), 240);
            dialog.setImageUrl(imageUrl);
            dialog.setMimeType("image/*");
            // If reading the cached file fails, only the thumbnail is lost and the dialog is still
            // shown.
            try {
                File cacheFile = fragment.imageLoader.getDiskCacheFile(filePath);
                Bitmap bitmap = BitmapFactory.decodeFile(cacheFile.getPath(),
                        BitmapSize.getBitmapOption(2));
                dialog.setThumbnail(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (item.getMediaList().get(0) instanceof AudioInfo) {
            dialog.setImageUrl(item.getMediaList().get(0).getResourceUrl());
            dialog.setMimeType("audio/*");
        } else if (item.getMediaList().get(0) instanceof VideoInfo) {
            dialog.setImageUrl(item.getMediaList().get(0).getResourceUrl());
            dialog.setMimeType("audio/*");
        } else {
            // Unknown media types show a toast and return before the dialog is filled in or shown.
            ToastUtil.showToast(fragment.context, "不支持分享未知格式文件");
            return;
        }
        dialog.setDescription(fragment.context.getResources().getString(R.string.dialog_share_describe));
        dialog.setShareTitle(nickName + babyName + fragment.context.getResources().getString(R.string.dialog_share_title));
        dialog.setTargetUrl("http://share.example/app/shareto?tid="
                + item.getRid());
        dialog.show();
    }

    @Override
    public void onComment(final GrowItemInfo item, final int position) {
        if (StringUtils.isEmpty(item.getRid())) {
            ToastUtil.showToast(fragment.context, "正在发布，请稍后评论");
            return;
        }
        BabyInfo info = new BabyInfo();
        info.setBid(item.getBid());
        info.setBirthday(item.getBbirthday());
        info.setBirthtype(item.getBbirthtype());
        info.setNickName(item.getBname());
        info.setHead(item.getBhead());
        // The same open-or-close toggle as onReply, but with no hint and CommentSendListener as
        // the target.
        if (fragment.msgInputView.getVisibility() != View.VISIBLE) {
            fragment.msgInputView.showInput();
            fragment.msgInputView.setIListener(new CommentSendListener(this, item, position));
        } else {
            fragment.msgInputView.hideInput();
        }
    }

    @Override
    public void onMediaClick(GrowItemInfo item, int position, int offset) {
        Intent intent = new Intent();
        intent.setClass(fragment.context, MediaViewActivity.class);
        intent.putExtra("growItem", item);
        intent.putExtra("position", position);
        // pageOffset is set before the activity starts, because TimelineBroadcastReceiver uses it
        // to find the row when the viewer reports a delete or change.
        fragment.pageOffset = offset;
        fragment.startActivity(intent);
    }
}
