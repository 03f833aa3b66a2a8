/*
 * Shows the progress of sending photos to a PC device. initData takes the list that
 * PCTransmissionActivity stored in PhotoManager, resets the completed count and sends one sync
 * request listing the files. PhotoManager's upload callbacks arrive through PhotoUploadListener
 * and become Messages for TransProcessHandler, which holds this activity. onResume refreshes the
 * labels and count text and re-registers a receiver that closes the screen on disconnect or when
 * the PC cancels. Leaving with result 6 makes PCTransmissionActivity finish too.
 */
package com.nornenix.pp.ui.fasttrans;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nornenix.util.FileUtil;
import com.nornenix.util.Logger;
import com.nornenix.util.ToastUtil;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.manager.PhotoManager;
import com.nornenix.pp.manager.PhotoUploadListener;
import com.nornenix.pp.model.PhotoInfo;
import com.nornenix.pp.network.NetWork;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PCTransProcessActivity extends BaseActivity implements PhotoUploadListener
{
	private Context context = this;
	private ImageView backView;
	private TextView phoneText;
	private TextView pcText;
	ProgressBar progressBar;
	TextView percentText;
	private TextView disconnectText;
	private ArrayList selectedPhotos;
	private NetWork netWork;
	private String deviceId;
	private String userName;
	/**
	 * Message codes: 1000 carries a sent photo index in arg1, and 1001 carries the total and
	 * uploaded counts in arg1 and arg2.
	 */
	final int progressMsgWhat = 1000;//进度条更新消息
	final int progressDetailMsgWhat = 1001;//进度条更新消息
	Handler handler = new TransProcessHandler(this);
	PCTransProcessFinishReceiver finishReceiver = null;

	@Override
	public void initLayout()
	{
		setContentView(R.layout.activity_pc_trans_process);
	}

	@Override
	public void findViews()
	{
		backView = (ImageView) findViewById(R.id.fast_trans_back_iv);
		phoneText = (TextView) findViewById(R.id.fast_trans_phone_tv);
		pcText = (TextView) findViewById(R.id.fast_trans_pc_tv);
		progressBar = (ProgressBar) findViewById(R.id.fast_trans_pb);
		percentText = (TextView) findViewById(R.id.fast_trans_percent_tv);
		disconnectText = (TextView) findViewById(R.id.fast_trans_disconnect_tv);
	}

	@Override
	public void initData()
	{
		deviceId = getIntent().getStringExtra("deviceId");
		userName = getIntent().getStringExtra("userName");
		selectedPhotos = PhotoManager.getInstance().getSentPhotos();
		if (netWork == null)
		{
			netWork = NetWork.getInstance(this);
		}
		// With no list in PhotoManager, only a toast is shown and no request is sent.
		if (null == selectedPhotos)
		{
			//弹出Toast
			ToastUtil.showToast(this, "当前发送图片列表为空，请返回重新选择发送图片!");
		}
		else
		{
			Logger.logVerbose(tag, "<<<<<<<<<<<<<<<<<<<<<<<<<mSelectedPhotoInfoList\u5927\u5c0f\uff1a" + selectedPhotos.size() + ">>>>>>>>>>>>>>>>>>>>>>>>>");
			PhotoManager.getInstance().resetCompleted();
			sendSyncRequest();
		}
	}

	@Override
	public void bindListeners()
	{
		backView.setOnClickListener(this);
		disconnectText.setOnClickListener(this);
		PhotoManager.getInstance().setListener(this);
	}

	/**
	 * Builds {"files":[{fileid, filemd5, filename, filesize}, ...]} and sends it with the device
	 * id. A photo without an MD5 gets one computed from its local file and stored on it; if that
	 * yields null, the photo is left out. fileid is the position in selectedPhotos, so ids can
	 * skip: if the second photo fails, the ids are 0 and 2. Any exception is printed and nothing
	 * is sent.
	 */
	public void sendSyncRequest()
	{
		JSONObject json = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try
		{
			for (int i = 0; i < selectedPhotos.size(); i++)
			{
				PhotoInfo temp = (PhotoInfo) selectedPhotos.get(i);
				if (temp.getMd5() == null || temp.getMd5().equalsIgnoreCase(""))
				{
					String md5Str = FileUtil.getFileMd5(temp.getLocalPath());
					if (md5Str != null)
					{
						temp.setMd5(md5Str);
					}
					else
					{
						continue;
					}

				}
				JSONObject obj = new JSONObject();
				obj.put("fileid", i);
				obj.put("filemd5", ((PhotoInfo) selectedPhotos.get(i)).getMd5());
				obj.put("filename", ((PhotoInfo) selectedPhotos.get(i)).getFileName());
				obj.put("filesize", ((PhotoInfo) selectedPhotos.get(i)).getSize());
				jsonArray.put(obj);
				Logger.logVerbose(tag, "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<mDeviceId=" + deviceId + ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
			}
			json.put("files", jsonArray);
			Logger.logVerbose(tag, "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<json\u5b57\u7b26\u4e32=" + json.toString() + ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
			netWork.SyncFileReq(deviceId, json.toString());

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onProgress(int totalCount, int uploadedCount)
	{
		Logger.logVerbose(tag, "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<\u66f4\u65b0\u8fdb\u5ea6\u6761,totalCount=" + totalCount + ",finishCount=" + uploadedCount + ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
		Message message = new Message();
		message.what = progressDetailMsgWhat;
		message.arg1 = totalCount;
		message.arg2 = uploadedCount;
		handler.sendMessage(message);
	}

	@Override
	public void onPhotoSent(int index)
	{
		Message message = new Message();
		message.what = progressMsgWhat;
		message.arg1 = index;
		handler.sendMessage(message);
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.fast_trans_disconnect_tv:
			// Without a network instance the disconnect tap does nothing; otherwise the device
			// connection is closed before returning result 6.
			if (netWork != null)
			{
				netWork.CloseDeviceConnect(deviceId);
				this.setResult(6);
				finish();
			}
			break;
		case R.id.fast_trans_back_iv:
			// In its onActivityResult, PCTransmissionActivity treats result 6 as a signal to
			// finish with 6 as well.
			this.setResult(6);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (finishReceiver != null)
		{
			this.unregisterReceiver(finishReceiver);
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (AppContext.getCurrentUser() != null)
		{
			phoneText.setText(AppContext.getCurrentUser().getNickName() + "的Phone");
		}
		else
			phoneText.setText("Phone");
		if (userName != null)
		{
			pcText.setText(userName + "的PC");
		}
		else
			pcText.setText("PC");
		int totalCount = PhotoManager.getInstance().getTotalCount();
		int completedCount = PhotoManager.getInstance().getCompletedCount();
		// When every photo is done the bar is set to 100, which also happens when both counts are
		// 0. The text reads completed/total, e.g. 3/10.
		if (completedCount == totalCount)
		{
			progressBar.setProgress(100);
		}
		percentText.setText(completedCount + "/" + totalCount);
		// 重新注册前先注销上一次注册的接收器
		if (finishReceiver != null)
		{
			this.unregisterReceiver(finishReceiver);
		}
		finishReceiver = new PCTransProcessFinishReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		//用来判断连接异常
		intentFilter.addAction("pp.device.disconnected");
		intentFilter.addAction("pp.device.cancel.recv");
		this.registerReceiver(finishReceiver, intentFilter);
	}

}
