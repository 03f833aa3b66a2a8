package com.nornenix.pp.ui.user;

import android.os.Handler;
import android.os.Message;

import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.model.ParserBaseUsersInfo;
import com.nornenix.util.ToastUtil;

/**
 * The media viewer's UI-thread messages: 5 the media list is ready, 6 the page on screen loads its
 * picture, 1/2 a page's like list came back or failed (arg1 = page), 4 a like failed, 7/8 one media
 * (arg1 = page) or the whole record was deleted, 9 a delete failed, 10 there is nothing to show,
 * 11/12 a media was saved (obj = its path) or not.
 */
class MediaViewHandler extends Handler {
	final MediaViewActivity activity;

	MediaViewHandler(MediaViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 5:
			// The pager is built only now, once growItem holds the list.
			activity.setupPager();
			activity.updateTopBar();
			break;
		case 6:
			activity.mediaAdapter.refreshItem(activity.position);
			break;
		case 1:
			// This cast requires the like-list reply to be a ParserBaseUsersInfo.
			ParserBaseUsersInfo likes = (ParserBaseUsersInfo) msg.getData().getSerializable("likesInfo");
			// Stored by arg1, not by the current page, because the user may have swiped before the
			// reply came.
			activity.growItem.getMediaList().get(msg.arg1).setLikeList(likes.getLikeList());
			// Only the page on screen redraws its icon; other pages keep the list.
			if (msg.arg1 == activity.position) {
				activity.refreshLikeIcon();
			}
			break;
		case 2:
			ResultHandler.handleErrorWithText(activity.context, "获取点赞列表失败", msg);
			break;
		case 4:
			ResultHandler.handleErrorWithText(activity.context, "点赞失败", msg);
			break;
		case 7:
			activity.growItem.deleteMedia(msg.arg1);
			// Kept so exitWithResult reports the change even though the viewer stays open.
			activity.mediaDeleted = true;
			// The pager is rebuilt on the same index, or on the new last page when the last one went.
			if (activity.position >= activity.growItem.getMediaList().size()) {
				// For example, deleting index 4 of 5 leaves 4 media and moves position to 3.
				activity.position = activity.growItem.getMediaList().size() - 1;
			}
			activity.setupPager();
			activity.updateTopBar();
			ToastUtil.showToast(activity.context, "删除成功");
			break;
		case 8:
			// Set before exitWithResult, so the exit reports the deleted record.
			activity.recordDeleted = true;
			ToastUtil.showToast(activity.context, "删除记录成功");
			activity.exitWithResult();
			break;
		case 9:
			ResultHandler.handleErrorWithText(activity.context, "删除失败", msg);
			break;
		case 10:
			ToastUtil.showToast(activity.context, "没有可查看的照片");
			// There is nothing to page through, so the viewer closes straight away.
			activity.finish();
			break;
		case 11:
			ToastUtil.showToast(activity.context, "已保存到" + msg.obj);
			break;
		case 12:
			ToastUtil.showToast(activity.context, "保存失败");
			break;
		}
	}
}
