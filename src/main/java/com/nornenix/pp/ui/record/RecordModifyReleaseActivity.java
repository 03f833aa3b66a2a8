/*
 * Reuses the release screen to edit a recording that was already posted. The item arrives in the
 * growItem extra, and only its description can change. Saving broadcasts the modified item and
 * queues its upload. The baby selector is hidden, and leaving with unchanged text skips the save
 * dialog.
 */
package com.nornenix.pp.ui.record;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.manager.UploadManager;
import com.nornenix.pp.model.AudioInfo;
import com.nornenix.pp.model.GrowItemInfo;
import com.nornenix.util.NetworkUtil;
import com.nornenix.util.ToastUtil;

/**
 * 录音修改发布界面
 *
 */
public class RecordModifyReleaseActivity extends RecordReleaseActivity {
	private GrowItemInfo growItem;
	private Context context2 = this;
	
	@Override
	protected void initTopView() {
		topView.setNextText("保存");
		topView.setTitleText("");
		topView.setBackText("取消");
		topView.setBackDrawableLeft(0);
		topView.setIClickListener(new RecordModifyActionListener(this));
	}
	
	@Override
	protected void loadAudio() {
		try{
			growItem = (GrowItemInfo)getIntent().getSerializableExtra("growItem");
			// The item's first media entry is taken as its audio, which supplies the length shown
			// in seconds, for example 12''.
			audioInfo = (AudioInfo)growItem.getMediaList().get(0);
			recordSeconds = audioInfo.getAudioLength();
		}catch(Exception e){
			e.printStackTrace();
		}
		description = growItem.getMessage();
		timeText.setText(recordSeconds+"''");
		descEdit.setText(description);
		releaseToItem.setVisibility(View.GONE);
	}

	@Override
	public void publish() {
		// Unchanged text is rejected with a toast. Otherwise a network type of 0 means no
		// connection, and nothing is sent.
		if(growItem.getMessage().equals(description)){
			ToastUtil.showToast(context2, "未修改任何内容，无需保存");
			return;
		}else{
			if(NetworkUtil.getNetworkType(context2) == 0){
				ToastUtil.showToast(context2, "未检测到网络");
			}else{
				growItem.setMessage(description);
				Intent recordUpdate=new Intent();
				recordUpdate.setAction("com.nornenix.pp.recordUpdate");
				recordUpdate.putExtra("recordModify",true);
				recordUpdate.putExtra("growItem",growItem);
				sendBroadcast(recordUpdate);
				UploadManager.getInstance(context2).startGrowItemUpload(growItem,1);
				finish();
			}
		}
	}

	@Override
	protected void confirmExit() {
		// Trimmed text is compared, so an edit that only adds whitespace counts as unchanged.
		description = descEdit.getEditableText().toString().trim();
		if(growItem.getMessage().equals(description)){
			finish();
		}else {
			showSaveDialog("是否保存修改记录到草稿箱");
		}
	}
	
	@Override
	public GrowItemInfo buildGrowItem() {
		// Keeps the stored item, with its baby and post time, and refreshes only the message and
		// the current user's head and nickname.
		growItem.setMessage(description);
		growItem.setUhead(AppContext.currentUser.getHead());
		growItem.setUname(AppContext.currentUser.getNickName());
		return growItem;
	}
}
