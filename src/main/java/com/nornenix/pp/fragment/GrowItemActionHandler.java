/*
 * Reacts to taps on a BabygroupFragment feed row. It opens profile, like-list and media screens
 * through intents, shows the share dialog, and starts like, comment, reply and follow requests
 * through the fragment's babygroupService. Each request gets a callback object that keeps this
 * handler as its parent and keeps the row position. That lets the result be posted back to
 * fragment.handler for that row. Typing a comment or reply goes through fragment.inputView, and a
 * new listener is attached each time the input opens.
 */
package com.nornenix.pp.fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;

import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.nornenix.util.StringUtils;
import com.nornenix.util.ToastUtil;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.adapter.GrowItemActionListener;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.common.view.ShareDialog;
import com.nornenix.pp.model.AudioInfo;
import com.nornenix.pp.model.BabyInfo;
import com.nornenix.pp.model.BaseUserInfo;
import com.nornenix.pp.model.CommentInfo;
import com.nornenix.pp.model.GrowItemInfo;
import com.nornenix.pp.model.MediaInfo;
import com.nornenix.pp.model.PhotoInfo;
import com.nornenix.pp.model.VideoInfo;
import com.nornenix.pp.ui.babygroup.ConcernAndFansActivity;
import com.nornenix.pp.ui.babygroup.UserInfoDetailActivity;
import com.nornenix.pp.ui.user.MediaViewActivity;

import java.io.Serializable;

class GrowItemActionHandler implements GrowItemActionListener {

    /**
     * Callbacks further down the chain reach the fragment's handler, service, context and lists
     * through this field.
     */
    final BabygroupFragment fragment;

    GrowItemActionHandler(BabygroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLikeUserClick(final BaseUserInfo userInfo) {
        Intent intent = new Intent();
        intent.setClass(fragment.context, UserInfoDetailActivity.class);
        // The current user's own profile gets frompage 0 with the head and nickname taken from
        // AppContext. Anyone else gets frompage 1 plus the tapped user's uid, head and name.
        if(userInfo.getUid().equals(AppContext.currentUser.getUid())) {
            intent.putExtra("frompage", 0);//0表示进入的是自己的个人中心页
            intent.putExtra("uhead", AppContext.currentUser.getHead());
            intent.putExtra("uname", AppContext.currentUser.getNickName());
        }
        else {
            intent.putExtra("frompage", 1);//1表示进入的是其他人的个人中心页
            intent.putExtra("uid", userInfo.getUid());
            intent.putExtra("uhead", userInfo.getUhead());
            intent.putExtra("uname", userInfo.getUname());
        }
        fragment.startActivity(intent);
    }

    @Override
    public void onCommentClick(GrowItemInfo growItem, int position) {
        // An empty rid means the item is not yet stored on the server, so nothing can be attached
        // to it and only a toast is shown.
        if (StringUtils.isEmpty(growItem.getRid())) {
            ToastUtil.showToast(fragment.context, "正在发布，请稍后评论");
        }
        else {
            // Built from the item's baby fields and handed to MediaCommentSubmitter, which sends
            // it along with the comment.
            BabyInfo babyInfo = new BabyInfo();
            babyInfo.setBid(growItem.getBid());
            babyInfo.setBirthday(growItem.getBbirthday());
            babyInfo.setBirthtype(growItem.getBbirthtype());
            babyInfo.setNickName(growItem.getBname());
            babyInfo.setHead(growItem.getBhead());

            // Works as a toggle. A tap while the input is hidden opens it and attaches a new
            // submitter bound to this item and row. A tap while it is open only closes it, and the
            // last listener stays set.
            if (fragment.inputView.getVisibility() != View.VISIBLE) {
                fragment.inputView.showInput();
                fragment.inputView.setIListener(new MediaCommentSubmitter(this, growItem, babyInfo, position));
            }
            else {
                fragment.inputView.hideInput();
            }
        }
    }

    @Override
    public void onLikeClick(GrowItemInfo growItem, int position, int type) {
        // Type 2 sends nothing and only shows the already-liked toast; any other type goes on to
        // the rid check and the request.
        if (type == 2) {
            ToastUtil.showToast(fragment.context, "你已成功点赞");
        }
        else {
            if (StringUtils.isEmpty(growItem.getRid())) {
                ToastUtil.showToast(fragment.context, "正在发布，请稍后点赞");
            }
            else {
                BabyInfo babyInfo = new BabyInfo();
                babyInfo.setBid(growItem.getBid());
                babyInfo.setBirthday(growItem.getBbirthday());
                babyInfo.setBirthtype(growItem.getBbirthtype());
                babyInfo.setNickName(growItem.getBname());
                babyInfo.setHead(growItem.getBhead());
                // Stays empty when the item has no media. It also stays empty when the first entry
                // is not a MediaInfo, because the cast then throws and the catch keeps this
                // default.
                String pict = "";
                try {
                    //把第一个媒体的资源地址随点赞一起提交
                    if (growItem.getMediaList() != null && growItem.getMediaList().size() > 0) {
                        pict = ((MediaInfo) growItem.getMediaList().get(0)).getResourceUrl();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // LikeRequestCallback gets the item and the row so that, on success, it can
                // refetch that item's likes and report them for that row.
                fragment.babygroupService.sendLike(AppContext.currentUser, babyInfo, growItem.getRid(), 0, type, pict, 2, new LikeRequestCallback(this, growItem, position));
            }
        }
    }

    @Override
    public void onCommentItemClick(GrowItemInfo growItem, int position, CommentInfo comment) {
        // Uses the same rid guard as onCommentClick.
        if (StringUtils.isEmpty(growItem.getRid())) {
            ToastUtil.showToast(fragment.context, "正在发布，请稍后评论");
        }
        else {
            BabyInfo babyInfo = new BabyInfo();
            babyInfo.setBid(growItem.getBid());
            babyInfo.setBirthday(growItem.getBbirthday());
            babyInfo.setBirthtype(growItem.getBbirthtype());
            babyInfo.setNickName(growItem.getBname());
            babyInfo.setHead(growItem.getBhead());

            // The input opens with an "@name:" hint for the tapped comment. ReplyCommentSubmitter
            // keeps that comment so the reply is addressed to its author.
            if (fragment.inputView.getVisibility() != View.VISIBLE) {
                fragment.inputView.showWithHint("@" + comment.getUname() + ":");
                fragment.inputView.setIListener(new ReplyCommentSubmitter(this, growItem, comment, position));
            }
            else {
                fragment.inputView.hideInput();
            }
        }
    }

    @Override
    public void onShareClick(GrowItemInfo growItem, String nickName, String title, String thumbnailKey) {
        ShareDialog sd = new ShareDialog(fragment.context);
        // Only the first media entry decides what is shared. The list is read without a null or
        // size check, so it needs at least one entry.
        if (growItem.getMediaList().get(0) instanceof PhotoInfo) {
            // For photos, ImageLoader builds the share URL with size argument 240. The dialog's
            // thumbnail is decoded from the bitmap cache file for thumbnailKey, and if decoding
            // throws, the dialog is still shown without a thumbnail.
            sd.setImageUrl(ImageLoader.getInstance(fragment.context).buildThumbnailUrl(((MediaInfo) growItem.getMediaList().get(0)).getResourceUrl(), 240));
            sd.setMimeType("image/*");
            try {
                sd.setThumbnail(BitmapFactory.decodeFile(fragment.bitmapUtils.getDiskCacheFile(thumbnailKey).getPath(), BitmapSize.getBitmapOption(2)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if (growItem.getMediaList().get(0) instanceof AudioInfo) {
            // Audio and video share the raw resource URL and set no thumbnail.
            sd.setImageUrl(((MediaInfo) growItem.getMediaList().get(0)).getResourceUrl());
            sd.setMimeType("audio/*");
        }
        else if (growItem.getMediaList().get(0) instanceof VideoInfo) {
            sd.setImageUrl(((MediaInfo) growItem.getMediaList().get(0)).getResourceUrl());
            sd.setMimeType("audio/*");
        }
        else {
            // Unknown media types return here, before any description or title is set and before
            // the dialog is shown.
            ToastUtil.showToast(fragment.context, "不支持分享未知格式文件");
            return;
        }
        sd.setDescription(fragment.context.getResources().getString(R.string.dialog_share_describe));
        // The title joins the caller's nickname and title text with the share-title string
        // resource, and the target URL ends with the item's rid.
        sd.setShareTitle(nickName + title + fragment.context.getResources().getString(R.string.dialog_share_title));
        sd.setTargetUrl("http://share.example/app/shareto?s=2&tid=" + growItem.getRid());
        sd.show();
    }

    @Override
    public void onMoreClick(GrowItemInfo growItem, int position) {
        Intent intent = new Intent();
        intent.setClass(fragment.context, ConcernAndFansActivity.class);
        // The cast throws ClassCastException if the like list's runtime type is not Serializable.
        intent.putExtra("likelist", (Serializable) growItem.getLikeList());
        intent.putExtra("fromPage", 2);
        fragment.startActivity(intent);
    }

    @Override
    public void onPhotoPageChanged(GrowItemInfo growItem, int position, int viewpos) {
        Intent intent = new Intent();
        intent.setClass(fragment.context, MediaViewActivity.class);
        intent.putExtra("growItem", growItem);
        intent.putExtra("position", position);
        intent.putExtra("scope", 2);
        // Unlike onItemClick, selectedPosition is set here to the media page index viewpos, not
        // the row; the row goes into the intent as "position".
        fragment.selectedPosition = viewpos;
        fragment.startActivity(intent);
    }

    @Override
    public void onItemClick(GrowItemInfo growItem, int position) {
        // The row is stored even when negative. The entry is looked up only when the row is at
        // least 0 and inside the list being shown, newList when showingNew is true and hotList
        // otherwise. The entry comes from that list, not from the growItem argument.
        fragment.selectedPosition = position;
        if (fragment.selectedPosition >= 0) {
            if (fragment.showingNew) {
                if (fragment.newList != null && fragment.newList.size() > fragment.selectedPosition) {
                    GrowItemInfo recordEntity = (GrowItemInfo) fragment.newList.get(fragment.selectedPosition);
                    Intent intent = new Intent();
                    intent.setClass(fragment.context, UserInfoDetailActivity.class);
                    if(recordEntity.getUid().equals(AppContext.currentUser.getUid())) {
                        intent.putExtra("frompage", 0);// 0表示进入的是自己的个人中心页
                        intent.putExtra("uhead", AppContext.currentUser.getHead());
                        intent.putExtra("uname", AppContext.currentUser.getNickName());
                    }
                    else {
                        intent.putExtra("frompage", 1);// 1表示进入的是其他人的个人中心页
                        intent.putExtra("uid", recordEntity.getUid());
                        intent.putExtra("uhead", recordEntity.getUhead());
                        intent.putExtra("uname", recordEntity.getUname());
                        // For other users the new-list path also passes isFollow. The hot-list
                        // path below passes only frompage and, for other users, the uid.
                        intent.putExtra("isFollow", recordEntity.getIsFollow());
                    }
                    fragment.startActivity(intent);
                }
            } else {
                if (fragment.hotList != null && fragment.hotList.size() > fragment.selectedPosition) {
                    GrowItemInfo recordEntity = (GrowItemInfo) fragment.hotList.get(fragment.selectedPosition);
                    Intent intent = new Intent();
                    intent.setClass(fragment.context, UserInfoDetailActivity.class);
                    if(recordEntity.getUid().equals(AppContext.currentUser.getUid())) {
                        intent.putExtra("frompage", 0);// 0表示进入的是自己的个人中心页
                    }
                    else {
                        intent.putExtra("frompage", 1);// 1表示进入的是其他人的个人中心页
                        intent.putExtra("uid", recordEntity.getUid());
                    }
                    fragment.startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onMediaClick(GrowItemInfo growItem, int position, int likeId) {
        // The follow action (1 follow, 0 stop) goes both to the request and to the callback, which
        // reports it back as the status.
        fragment.babygroupService.updateFollow(
                AppContext.currentUser.getSid(),
                AppContext.currentUser.getSsid(),
                growItem.getUid(),
                AppContext.currentUser.getUid(),
                likeId,
                new LikeActionCallback(this, position, likeId));
    }
}
