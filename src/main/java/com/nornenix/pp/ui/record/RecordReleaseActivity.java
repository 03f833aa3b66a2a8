/*
 * Lets the user describe a finished recording, choose which baby it belongs to and publish it.
 * initData wires the views and fetches the record manager. It installs a RecordPlayerCallback and
 * then calls loadAudio, which subclasses override. loadAudio reads the audio extra and sets the
 * target to the current baby. Publishing builds a GrowItemInfo, starts its upload and broadcasts
 * it on the recordUpdate action, while backing out offers a save-or-discard menu.
 */
package com.nornenix.pp.ui.record;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.view.CommonItemView;
import com.nornenix.pp.common.view.CommonMenuView;
import com.nornenix.pp.common.view.CommonTopView;
import com.nornenix.pp.dispatch.Dispatcher;
import com.nornenix.pp.manager.RecordManager;
import com.nornenix.pp.manager.UploadManager;
import com.nornenix.pp.model.AudioInfo;
import com.nornenix.pp.model.BabyInfo;
import com.nornenix.pp.model.GrowItemInfo;
import com.nornenix.pp.labels.LabelText;
import com.nornenix.pp.ui.baby.BabyChoiceActivity;
import com.nornenix.util.NetworkUtil;
import com.nornenix.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class RecordReleaseActivity extends BaseActivity {
	
	protected Context context = this;
	protected RecordManager recorder;
	protected Dispatcher service ;
	protected AudioInfo audioInfo;
	protected int recordSeconds = 0;
	protected String description = "";
	/**
	 * Post timestamp in milliseconds. A value of 0 means it is not set yet, and buildGrowItem
	 * fills it once so every later build reuses the same value.
	 */
	protected long postTime;
	
	protected BabyInfo baby;
	protected CommonTopView topView;
	protected EditText descEdit;
	protected TextView timeText;
	protected RelativeLayout playLayout;
	protected ImageView playIcon;
	protected AnimationDrawable playAnimation;
	protected CommonItemView releaseToItem;


	@Override
	public void initLayout() {
		setContentView(R.layout.activity_record_release);
	}
	
	@Override
	public void findViews() {
		topView = (CommonTopView) findViewById(R.id.release_top);
		descEdit = (EditText) findViewById(R.id.release_desc);
		timeText = (TextView) findViewById(R.id.release_record_time);
		playIcon = (ImageView) findViewById(R.id.release_record_time_iv);
		playLayout = (RelativeLayout) findViewById(R.id.release_record_time_left_ll);
		releaseToItem = (CommonItemView) findViewById(R.id.release_release_to);
	}

	@Override
	public void initData() {
		if(AppContext.currentUser == null){
			finish();
		}else{
			initViews();
			service = Dispatcher.getInstance();
			recorder = RecordManager.getInstance();
			// 实例化录音播放监听器
			recorder.setListener(new RecordPlayerCallback(this));
			loadAudio();
		}
	}
	
	@Override
	public void bindListeners() {
		playLayout.setOnClickListener(this);
		releaseToItem.setOnClickListener(this);
	}
	
	private void initViews() {
		initTopView();
		setupDescription();
	}
	
	/**
	 * 初始化发布编辑框
	 */
	private void setupDescription() {
		descEdit.setHint(R.string.str_add_desc);
		// Descriptions are capped at 300 characters.
		descEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(300) });
		// 让里面展示的内容可以滚动;
		descEdit.setMovementMethod(ScrollingMovementMethod.getInstance());
		playIcon.setBackgroundResource(R.drawable.record_playing);
	}
	
	protected void initTopView()
	{
		topView.setNextText(R.string.str_release);
		topView.setTitleText(R.string.str_record_release);
		topView.setBackText("取消");
		topView.setBackDrawableLeft(0);
		topView.setIClickListener(new RecordReleaseActionListener(this));
	}
	
	protected void loadAudio()
	{
		try{
			audioInfo = (AudioInfo)getIntent().getSerializableExtra("audio");
			// If the extra is missing, the exception is printed and recordSeconds stays 0, so the
			// label reads 0''.
			recordSeconds = audioInfo.getAudioLength();
		}catch(Exception e){
			e.printStackTrace();
		}
		// The target starts as the app's current baby, and onActivityResult may replace it.
		baby = AppContext.currentBaby;
		timeText.setText(recordSeconds+"''");
		releaseToItem.setSplitVisibility(View.GONE);
		releaseToItem.setNameText("发布到");
		releaseToItem.setNextText(baby.getNickName());
	}
	
	/**
	 * 发布;
	 */
	public void publish() {
		// A network type of 0 is treated as no connection, and the user only gets a toast.
		if(NetworkUtil.getNetworkType(context) == 0){
			ToastUtil.showToast(context, "未检测到网络");
		}else{
			GrowItemInfo growItem = buildGrowItem();
			// The item is also stored in LabelText.currentGrowItem.
			LabelText.currentGrowItem = growItem;
			UploadManager.getInstance(context).startGrowItemUpload(growItem,1);
			Intent recordAdd = new Intent();
			recordAdd.setAction("com.nornenix.pp.recordUpdate");
			recordAdd.putExtra("recordAdd",true);
			recordAdd.putExtra("growItem",growItem);
			// If another baby was chosen, it becomes the app's current baby and the broadcast
			// carries the babyChange flag.
			if(!baby.getBid().equals(AppContext.currentBaby.getBid())){
				AppContext.currentBaby = this.baby;
				recordAdd.putExtra("babyChange",true);
			}
			sendBroadcast(recordAdd);
			finish();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.release_release_to:
			if(recorder.getPlayState() == 2){
				stopPlaying();
			}
			stopPlaying();
			Intent toChoiceBaby = new Intent();
			toChoiceBaby.setClass(context, BabyChoiceActivity.class);
			startActivityForResult(toChoiceBaby, 0);
			break;
		case R.id.release_record_time_left_ll:
			// The play area toggles: state 2 stops playback, and any other state starts it.
			if(recorder.getPlayState()==2){
				stopPlaying();
			}else{
				playRecording();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode,int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 0 with data is read. A null selectedBaby leaves the target unchanged.
		if(resultCode==0&&data!=null){
			BabyInfo bi=(BabyInfo)data.getSerializableExtra("selectedBaby");
			if(bi!=null){
				baby = bi;
				releaseToItem.setNextText(baby.getNickName());
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	private void playRecording(){
		recorder.startPlay();
	}
	private void stopPlaying(){
		if(playAnimation != null && playAnimation.isRunning()){
			playAnimation.stop();
			// After stopping, the animation rests on its frame at index 2 instead of wherever it
			// halted.
			playAnimation.selectDrawable(2);
		}
		recorder.stopPlay();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 点击返回按钮时，提醒用户是否保存草稿
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmExit();
			// Consuming back routes every exit through confirmExit, which subclasses override.
			return true;
		}
		return super.onKeyDown(keyCode, event);// 原方法
	}

	protected void confirmExit() {
		// Copies the current, untrimmed text into description before the dialog opens.
		description = descEdit.getText().toString();
		showSaveDialog("是否保存草稿");
	}
	
	protected void showSaveDialog(String title) {
		//创建自定义对话框，宽度与屏幕一致
		final Dialog dialog = new Dialog(context, com.nornenix.pp.R.style.dialog_no_frame);
		// Removing the padding and setting the width to the display width makes the
		// bottom-anchored menu span the screen.
		dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth();
		dialog.getWindow().setAttributes(lp);
		// 创建菜单视图
		final CommonMenuView view = new CommonMenuView(context, null);
		view.setItemTextColor(getResources().getColor(com.nornenix.pp.R.color.color_25b7d3));
			List<String> items = new ArrayList<String>();
			items.add("保存");
			items.add("不保存");
			
			// RecordDialogCallback receives both this activity and the dialog to act on the save
			// or discard choice.
			view.showMenu(title, items, new RecordDialogCallback(this, dialog));
		// 设置自定义对话框样式
		dialog.setContentView(view);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.show();
	}
	
	public GrowItemInfo buildGrowItem() {
		GrowItemInfo growItem = new GrowItemInfo();
		growItem.setMessage(description);
		growItem.addMedia(audioInfo);
		growItem.setBid(baby.getBid());
		growItem.setBname(baby.getNickName());
		growItem.setBbirthday(baby.getBirthday());
		growItem.setBbirthtype(baby.getBirthtype());
		growItem.setUid(AppContext.currentUser.getUid());
		growItem.setUhead(AppContext.currentUser.getHead());
		growItem.setUname(AppContext.currentUser.getNickName());
		if (postTime == 0) {
			postTime = System.currentTimeMillis();
		}
		growItem.setPostTime(postTime);
		return growItem;
	}
}
