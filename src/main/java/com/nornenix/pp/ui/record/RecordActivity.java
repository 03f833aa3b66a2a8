/*
 * Drives the record screen. One button starts or stops a recording, another plays it back or stops
 * it, and the OK text hands the finished file to the release screen. Each click branches on the
 * manager's play state, which the code treats as 0 idle, 1 recording and 2 playing. Time display
 * runs through RecordTimeHandler messages, and startTimeThread keeps only one RecordTimerThread
 * alive at a time. The manager is fetched and given a PlayStateListener in onResume, so clicks and
 * the back key rely on onResume having run.
 */
package com.nornenix.pp.ui.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.view.ConfirmDialog;
import com.nornenix.pp.common.view.CommonTopView;
import com.nornenix.pp.common.view.RecordingView;
import com.nornenix.pp.dispatch.Dispatcher;
import com.nornenix.pp.manager.RecordManager;
import com.nornenix.pp.model.AudioInfo;
import com.nornenix.util.FileUtil;
import com.nornenix.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordActivity extends BaseActivity
{
	Context context = this;
	/**
	 * The handler is built when the activity is constructed, so it handles messages on the main
	 * thread and may touch views.
	 */
	Handler handler = new RecordTimeHandler(this);
	/**
	 * Length of the current recording in whole seconds. Below 1 it blocks both saving and
	 * playback, and it becomes the saved audio length.
	 */
	int recordSeconds = 0;
	int recordMark = 0;
	/**
	 * Seconds shown on the time label. It is reset to 0 whenever recording starts or playback
	 * starts or stops.
	 */
	int elapsedSeconds = 0;
	TextView timeText;
	RecordingView recordView;
	ImageView playButton;
	TextView okText;
	ImageView recordButton;
	private CommonTopView topView;
	@Override
	public void initLayout() 
	{
		setContentView(R.layout.activity_record);
	}
	@Override
	public void findViews() 
	{
		topView = (CommonTopView) findViewById(R.id.record_top);
		timeText = (TextView) findViewById(R.id.record_time);
		recordView = (RecordingView) findViewById(R.id.record_icon);
		playButton = (ImageView) findViewById(R.id.record_play);
		okText = (TextView) findViewById(R.id.record_ok);
		okText.setEnabled(false);
		okText.setTextColor(getResources().getColor(R.color.color_black_353535));
		recordButton = (ImageView) findViewById(R.id.record_record);
	}
	@Override
	public void initData() 
	{
		// Without a signed-in user the screen closes at once, and no views or dispatcher are set
		// up.
		if(AppContext.currentUser == null)
		{
			finish();
		}
		else
		{
			initDefaultView();
			service = Dispatcher.getInstance();
			if(service != null)
			{
				service.init(1420,this);
			}
		}
	}
	@Override
	public void bindListeners() 
	{
		playButton.setOnClickListener(this);
		recordButton.setOnClickListener(this);
		okText.setOnClickListener(this);
	}
	
	RecordManager recorder ;
	private Dispatcher service;
	private RecordTimerThread timeThread;
	private AudioInfo audioInfo;
	/**
	 * 初始化默认显示内容
	 */
	private void initDefaultView(){
		setupTopView();
		timeText.setText(R.string.str_default_time);
	}
	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId())
		{
		case R.id.record_ok:
			if(recordSeconds < 1){
				Logger.logInfo("MainActivity", "recordTime too short : "+recordSeconds);
				return;
			}
			//在录制或者播放录制内容时，禁止操作
			if(recorder.getPlayState()==1 || recorder.getPlayState()==2){
				return;
			}else{
				saveRecording();
			}
			break;
		case R.id.record_play:
			// Playback needs at least one recorded second and is refused in state 1. State 2 then
			// stops playback and state 0 starts it.
			if(recordSeconds < 1 || recorder.getPlayState()==1){
				Logger.logInfo("MainActivity", "recordTime to short or is recording now : "+recordSeconds);
				return;
			}
			if(recorder.getPlayState()==2){
				Logger.logInfo("MainActivity", "pause play record");
				pausePlaying();
			}else if(recorder.getPlayState()==0){
				Logger.logInfo("MainActivity", "begin play record");
				startPlaying();
			}
			// Both branches reset elapsedSeconds, so this redraws the label as 00:00.
			handler.sendEmptyMessage(0);
			if(service!=null)
			{
				service.init(1422,this);
			}
			break;
		case R.id.record_record:
			// The record button toggles between state 1 (stop) and state 0 (start). A click in
			// state 2 does nothing.
			if(recorder.getPlayState()==1){
				Logger.logInfo("MainActivity", "record state is recording");
				pauseRecording();
			}else if (recorder.getPlayState()==0) {
				startRecording();
				if(service!=null)
				{
					service.init(1421,this);
				}
			}
			break;
		default:
			break;
		}
	}
	
	private void setupTopView(){
		topView.setNextTextVisibility(View.INVISIBLE);
		topView.setBackText("取消");
		topView.setBackDrawableLeft(0);
		topView.setTitleText(R.string.str_record);
		topView.setIClickListener(new TopBackListener(this));
	}
	/**
	 * Ends whichever of playback or recording is running before the screen closes.
	 */
	final void stopAndFinish()
	{
		if(recorder.getPlayState() == 2)
		{
			recorder.stopPlay();
		}
		else if(recorder.getPlayState() == 1)
		{
			recorder.stopRecord();
		}
		finish();
	}
	/**
	 * 开启计时线程
	 */
	final void startTimeThread(){
		try{
			// Interrupting any live timer first keeps one thread counting. Playback preparation
			// and recording both call this method.
			if(timeThread != null && timeThread.isAlive()){
				timeThread.interrupt();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		timeThread = null;
		timeThread = new RecordTimerThread(this);
		timeThread.start();
	}
	/**
	 * 开始播放录音
	 */
	private void startPlaying(){
		elapsedSeconds = 0;
		playButton.setImageResource(R.drawable.record_pause);
		okText.setTextColor(getResources().getColor(R.color.color_black_353535));
		okText.setEnabled(false);
		recordView.startBlinking();
		recorder.startPlay();
	}
	/**
	 * 开始录音
	 */
	private void startRecording()
	{
		// Without a mounted SD card nothing is reset or started, and message 2 shows a toast
		// instead.
		boolean isSdcardMounted = recorder.isSdcardMounted();
		Logger.logInfo("MainActivity", "record state is empty and sdcard is : "+isSdcardMounted);
		if(isSdcardMounted)
		{
			recordView.startBlinking();
			recordButton.setImageResource(R.drawable.record_recording);
			playButton.setImageResource(R.drawable.record_unplay);
			okText.setTextColor(getResources().getColor(R.color.color_black_353535));
			okText.setEnabled(false);
			recordSeconds = 0;
			elapsedSeconds = recordSeconds;
			handler.sendEmptyMessage(0);
			// The counters and label are reset above, then the recorder is stopped before a fresh
			// recording starts.
			recorder.stopRecord();
			recorder.startRecord();
			startTimeThread();
		}
		else
		{
			handler.sendEmptyMessage(2);
		}
	}
	/**
	 * 暂停播放
	 */
	private void pausePlaying(){
		elapsedSeconds = 0;
		playButton.setImageResource(R.drawable.record_play);
		if(AppContext.commonManager != null)
		{
			okText.setTextColor(getResources().getColor(AppContext.commonManager.getThemeColor()));
		}
		okText.setEnabled(true);
		recorder.stopPlay();
		recordView.stopBlinking();
	}
	/**
	 * 暂停录制
	 */
	private void pauseRecording() 
	{
		recorder.stopRecord();
		recordButton.setImageResource(R.drawable.record_record);
		playButton.setImageResource(R.drawable.record_play);
		// OK is enabled only if at least one second was recorded, which matches the save check in
		// onClick.
		if(recordSeconds>0){
			if(AppContext.commonManager != null)
			{
				okText.setTextColor(getResources().getColor(AppContext.commonManager.getThemeColor()));
			}
			okText.setEnabled(true);
		}
		recordView.stopBlinking();
	}
	/**
	 * 录音完成，进入发布界面
	 */
	private void saveRecording(){
		audioInfo = new AudioInfo();
		// The create time is the clock time only, for example 14:05:09, with no date part.
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
		String time= sdf.format(new Date());
		audioInfo.setCreateTime(time);
		// Checksum, path and extension all come from the manager's current record file, so that
		// file must still hold the finished recording.
		String md5 = FileUtil.getFileMd5(recorder.getRecordFile().getAbsolutePath());
		audioInfo.setMd5(md5);
		audioInfo.setAudioLength(recordSeconds);
		audioInfo.setLocalPath(recorder.getRecordFile().getAbsolutePath());
		audioInfo.setSuffix(recorder.getExtension());
		
		Intent next = new Intent();
		next.setClass(context, RecordReleaseActivity.class);
		next.putExtra("audio", audioInfo);
		startActivity(next);
		// The release screen reads this object back from the audio extra. Finishing removes the
		// record screen from the back stack.
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 点击返回按钮时，弹出对话框让用户确认是否退出
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// State 1 gets a warning that recording is in progress, and the listener classes
			// handle cancel and confirm.
			if(recorder.getPlayState() == 1){//录音时点击返回，提示用户正在录音
				
				ConfirmDialog.show(context, "提示", 
				    	"正在录音,确定要退出吗?", 
					    "取消", "确定", new RecordNoopClickListener(this), new RecordStopClickListener(this));
			}else{
				ConfirmDialog.show(context, "提示", 
					    	"你确定要退出录音吗?", 
						    "取消", "确定", new RecordEmptyClickListener(this), new RecordRefreshClickListener(this));
			}
			// Returning true consumes the back key, so the screen only closes through the dialog.
			return true;
		}
		return super.onKeyDown(keyCode, event);// 原方法
	}
	@Override
	protected void onResume() 
	{
		super.onResume();
		
		// Registering on every resume makes this screen's listener the active one on the manager
		// returned here.
		recorder = RecordManager.getInstance();
		 //实例化录音播放监听器
		recorder.setListener(new PlayStateListener(this));
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
}
