/*
 * Handles messages on its looper's thread and turns codes into fragment updates. Failure codes
 * report an error text through ResultHandler, and success codes change the adapter. Codes 0, 14,
 * 15 and 13 always end with finishLoading, which clears the fragment's loading flag. Staged items
 * are copied into growItems under dataLock before the adapter gets the list.
 */
package com.nornenix.pp.fragment;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.util.DateUtil;
import com.nornenix.util.ToastUtil;

import java.util.ArrayList;

class TimelineHandler
    extends Handler
{
    final GrowTimelineFragment owner;

    TimelineHandler(GrowTimelineFragment growtimelinefragment)
    {
	super();
	owner = growtimelinefragment;
    }

    @Override
    public void handleMessage(Message message)
    {
	switch (message.what) {
	    // like state changed
	    case 1:
	final int oldLikeCount = message.arg1;
	final int newLikeCount = message.arg2;
	if (owner.adapter != null) {
	    owner.adapter.updateLike(AppContext.currentUser, oldLikeCount,
		    newLikeCount);
	}
	break;

	// record deleted
	case 2:
	    ToastUtil.showToast(owner.context, "删除记录成功");
        // arg1 holds the adapter index of the removed record.
        final int adapterIndex = message.arg1;
        if (owner.adapter != null) {
            owner.adapter.removeItem(adapterIndex);
        }
        break;

        // 删除记录失败
        case 3:
            ResultHandler.handleErrorWithText(owner.context,
                    "删除记录失败", message);
            break;

	    case 6:
		ResultHandler.handleErrorWithText(owner.context, "更新评论列表失败",
			message);
		break;

	    // comment list reloaded
	    case 5:
		owner.updateComments(message);
		break;

		case 8:
		    ResultHandler.handleErrorWithText(owner.context, "更新点赞列表失败",
			    message);
		    break;

		    // like list reloaded
		    case 7:
			owner.updateLikes(message);
			break;

			    case 4:
				ResultHandler.handleErrorWithText(owner.context, "评论失败",
					message);
				break;

				case 9:
				    ResultHandler.handleErrorWithText(owner.context, "点赞失败",
					    message);
				    break;

				// request failed
				case 14:
				    // Shows the error with an empty text, then finishLoading clears the loading
				    // flag so another request can start.
				    ResultHandler.handleErrorWithText(owner.context, "", message);
				    owner.finishLoading();
				    break;

				    // nothing to add
				    case 0:
					owner.finishLoading();
					break;

					// append loaded page to the end
					case 15:
					    // Appends the staged page after the current records; with nothing staged,
					    // only finishLoading runs.
					    if (owner.pendingItems != null && owner.pendingItems.size() > 0) {
						synchronized (owner.dataLock) {
						    if (owner.growItems == null) {
							owner.growItems = new ArrayList();
						    }
						    for (int j = 0; j < owner.pendingItems.size(); j++) {
							owner.growItems.add(owner.pendingItems.get(j));
						    }
						}
						// Needs currentBaby and currentUser to be set.
						owner.adapter.setBirthday(AppContext.currentBaby.getBirthday());
						owner.adapter.setCurrentUid(AppContext.currentUser.getUid());
						owner.adapter.setItems(owner.growItems);
					    }
					    owner.finishLoading();
					    break;

					    // prepend newer records and scroll to top
					    case 13:
						if (owner.newItems != null && owner.newItems.size() > 0) {
						    Log.e("TimeLineFragment", (new StringBuilder()).append("mNewInfoList size : ").append(owner.newItems.size()).toString());
						    synchronized (owner.dataLock) {
							if (owner.growItems == null) {
							    owner.growItems = new ArrayList();
							}
							// Inserting at 0 from the back keeps the staged order: staged [A, B]
							// becomes [A, B, then the old records].
							for (int k = owner.newItems.size() - 1; k >= 0; k--) {
							    owner.growItems.add(0, owner.newItems.get(k));
							}
						    }
						    owner.adapter.setBirthday(AppContext.currentBaby.getBirthday());
						    owner.adapter.setCurrentUid(AppContext.currentUser.getUid());
						    owner.adapter.setItems(owner.growItems);
						    // Scrolls to the top so the prepended records are in view.
						    owner.listView.setSelectionAfterHeaderView();
						    owner.listView.smoothScrollToPosition(0);
						}
						owner.finishLoading();
						break;

						    // media counts loaded
						    case 16:
							// Sets the header to an age line followed by the counts: restype "1"
							// adds a photo count, "2" adds an audio count, and "3" adds nothing. A
							// separator goes before an audio entry only when a photo entry came
							// earlier, so [photo 3, audio 2] gives "照片3、音频2". This case does not
							// call finishLoading.
							if (owner.mediaCounts != null && owner.mediaCounts.size() > 0) {
							    StringBuffer buffer = new StringBuffer();
							    boolean isExistPhoto = false;
							    buffer.append(DateUtil.getBabyAge(System.currentTimeMillis(), String.valueOf(AppContext.currentBaby.getBirthday()))).append("\n");
							    for (int l = 0; l < owner.mediaCounts.size(); l++) {
								if (owner.mediaCounts.get(l).getRestype().equals("2")) {
								    if (isExistPhoto) {
									buffer.append("、");
								    }
								    buffer.append((new StringBuilder()).append("音频").append(owner.mediaCounts.get(l).getCount()).toString());
								} else if (owner.mediaCounts.get(l).getRestype().equals("1")) {
								    isExistPhoto = true;
								    buffer.append((new StringBuilder()).append("照片").append(owner.mediaCounts.get(l).getCount()).toString());
								} else
								    owner.mediaCounts.get(l).getRestype().equals("3");
							    }
							    owner.headerView.setInfo(buffer.toString());
							}
							break;

	    default:
		break;
	}
    }
}
