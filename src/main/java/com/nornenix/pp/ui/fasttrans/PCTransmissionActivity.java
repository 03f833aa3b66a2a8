/*
 * Photo picker for sending to a PC device. initData shows a loading view, then either reuses the
 * photo and row lists cached in AppContext via ClearSelectionRunnable or starts FileScanThread.
 * buildPhotoItems turns photoGroups into list rows. onSelectChanged rebuilds selectedPhotos and
 * the send button. Sending stores the selection in PhotoManager and opens PCTransProcessActivity,
 * and its result 6 or a disconnect broadcast closes this screen.
 */
package com.nornenix.pp.ui.fasttrans;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.nornenix.util.Logger;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.adapter.AlbumsAdapter;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.common.view.CommonLoadingView;
import com.nornenix.pp.data.PhotoBucket;
import com.nornenix.pp.dispatch.Dispatcher;
import com.nornenix.pp.listener.MediaSelectListener;
import com.nornenix.pp.manager.PhotoManager;
import com.nornenix.pp.model.DeviceInfo;
import com.nornenix.pp.model.PhotoInfo;
import com.nornenix.pp.network.NetWork;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class PCTransmissionActivity extends BaseActivity implements MediaSelectListener
{
	private ImageView backView;
	private Button sendButton;
	CommonLoadingView loadingView;
	ListView listView;
	List adapterItems = new ArrayList();
	ImageLoader imageCache;
	/**
	 * Once at least this many photos are selected, limitTip switches to its limit state.
	 */
	int maxSelect = 50;
	int screenWidth = 0;
	AlbumsAdapter limitTip;
	ArrayList allPhotos;
	Map photoGroups;
	private Dispatcher photoManager;
	private NetWork netWork;
	private String deviceId;
	private String userName;
	private Map selectedGroups;
	private ArrayList selectedPhotos;
	PCTransmissionFinishReceiver finishReceiver = null;
	Handler handler = new TransmissionHandler(this);
	int itemIndex;

	@Override
	public void initLayout()
	{
		setContentView(R.layout.activity_pc_fast_transmission);
	}

	@Override
	public void findViews()
	{
		listView = (ListView) findViewById(R.id.fast_trans_lv);
		loadingView = (CommonLoadingView) findViewById(R.id.dynamic_loading_view);
		loadingView.setBackgroundColor(getResources().getDrawable(R.drawable.fill_box));
		backView = (ImageView) findViewById(R.id.fast_trans_back_iv);
		sendButton = (Button) findViewById(R.id.fast_trans_send_btn);
	}

	@Override
	public void initData()
	{
		imageCache = ImageLoader.getInstance(this);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		maxSelect=50;
		photoManager = Dispatcher.getInstance();
		allPhotos = new ArrayList();
		selectedPhotos = new ArrayList();
		loadingView.showLoading("正在努力加载中");
		//若图片已扫描过且成功
		if (AppContext.getHistoryList() != null && AppContext.getHistoryList().size() > 0 && AppContext.getNoticeList() != null && AppContext.getNoticeList().size() > 0)
		{
			allPhotos = AppContext.getHistoryList();
			adapterItems = AppContext.getNoticeList();
			Thread scanThread = new Thread(new ClearSelectionRunnable(this));
			scanThread.start();
		}
		else
		{
			FileScanThread fileScanThread = new FileScanThread(this);
			fileScanThread.start();
		}
	}

	@Override
	public void bindListeners()
	{
		backView.setOnClickListener(this);
		sendButton.setOnClickListener(this);
	}

	@Override
	public void onSelectChanged(Map groups)
	{
		this.selectedGroups = groups;
		// A null or empty map clears the selection and greys the button. Otherwise the label
		// becomes the ok string plus the count, e.g. 12 photos give ok(12).
		if (selectedGroups != null && selectedGroups.size() > 0)
		{
			//遍历所有选中图片
			collectSelected();
			updateLimitTip();
			sendButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.confirm_btn_other_shape));
			sendButton.setTextColor(getResources().getColor(R.color.color_white));
			if (null != selectedPhotos && selectedPhotos.size() > 0)
			{
				sendButton.setText(this.getResources().getString(R.string.ok) + "(" + selectedPhotos.size() + ")");
			}
			else
			{
				sendButton.setText(this.getResources().getString(R.string.ok));
			}
		}
		else
		{
			selectedPhotos.clear();
			sendButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.confirm_btn_normal_shape));
			sendButton.setTextColor(getResources().getColor(R.color.color_deep_gray));
			sendButton.setText(this.getResources().getString(R.string.ok));
		}
	}

	@Override
	public void onSelectCountChanged(int count)
	{

	}

	/**
	 * Each group yields a header bucket (offset 0, limit = group size), then row buckets (offset
	 * 1) of up to three photos, where limit is the count of filled slots. A group of 7 gives a
	 * header and rows of 3, 3 and 1, four items in all. Every group's photos are also appended to
	 * allPhotos, in the map's key order.
	 */
	public void buildPhotoItems() // 构建图片显示
	{
		adapterItems.clear();
		for (Iterator<String> iter = photoGroups.keySet().iterator(); iter.hasNext();)
		{
			String group = (String) iter.next();
			List photos = (List) photoGroups.get(group);
			allPhotos.addAll(photos);
			PhotoBucket item = new PhotoBucket();
			item.label = group;
			item.offset = 0;
			adapterItems.add(item);
			int total = item.limit = photos.size();
			int index = 0;
			int split = 0;
			while (index < total)
			{
				// split is 0 for a group's first photo and 3 after a full row, and either case
				// starts a new row bucket.
				if ((split == 3) || (split == 0))//每行三张
				{
					item = new PhotoBucket();
					item.label = group;
					item.offset = 1;
					adapterItems.add(item);
					split = 0;
				}
				PhotoInfo photo = (PhotoInfo) photos.get(index);
				item.photos[split] = photo;
				split++;
				index++;
				item.limit = split;
			}
		}
	}

	/**
	 * Runs on every resume. When the deviceInfo extra is missing, deviceId and userName keep their
	 * earlier values (null at first), and initDevice still runs with that id.
	 */
	public void loadDeviceInfo()
	{
		DeviceInfo deviceInfo = (DeviceInfo) this.getIntent().getSerializableExtra("deviceInfo");
		Logger.logVerbose("PCTransmissionActivity", "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<deviceInfo=" + deviceInfo + ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
		if (deviceInfo != null)
		{
			this.deviceId = deviceInfo.mDeviceID;
			this.userName = deviceInfo.mUserName;
		}
		netWork = NetWork.getInstance(this);
		netWork.initDevice(this, deviceId);
	}

	/**
	 * Rebuilds selectedPhotos from every list in selectedGroups. contains uses equals, so a photo
	 * found in two groups is kept once, and an exception is printed and leaves the list partly
	 * filled.
	 */
	public void collectSelected()
	{
		if (selectedPhotos != null && selectedPhotos.size() > 0)
		{
			selectedPhotos.clear();
		}
		try
		{
			for (Iterator it = selectedGroups.entrySet().iterator(); it.hasNext();)
			{
				Entry entry = (Entry) it.next();
				List items = (List) entry.getValue();
				for (int i = 0; i < items.size(); i++)
				{
					if (!selectedPhotos.contains(items.get(i)))
					{
						selectedPhotos.add((PhotoInfo) items.get(i));
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void updateLimitTip()
	{
		// Nothing happens until limitTip is assigned; reaching maxSelect also sets a title that
		// names the limit.
		if (limitTip != null)
		{
			if (selectedPhotos != null && selectedPhotos.size() >= maxSelect)
			{
				limitTip.setLimitReached(true);
				limitTip.setTitle("一次最多只能发送" + maxSelect + "张照片");
			}
			else
			{
				limitTip.setLimitReached(false);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Result 6 comes from PCTransProcessActivity on a back tap, a disconnect tap or a device
		// disconnect; it is passed up and this screen finishes.
		switch (resultCode)
		{
		case 6:
			this.setResult(6);
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.fast_trans_back_iv:
			PhotoManager.getInstance().clearPhotos();
			PhotoManager.getInstance().setUploadMap(null);
			finish();
			break;
		case R.id.fast_trans_send_btn:
			//发送图片到PC
			if (selectedPhotos != null && selectedPhotos.size() > 0)
			{
				if (photoManager != null)
				{
					photoManager.init(2002, this);
				}
				PhotoManager.getInstance().setTotalCount(selectedPhotos.size());
				PhotoManager.getInstance().setSentPhotos(selectedPhotos);
				Intent intent = new Intent(this, PCTransProcessActivity.class);
				intent.putExtra("deviceId", deviceId);
				intent.putExtra("userName", userName);
				startActivityForResult(intent, 5);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Registered in onCreate and unregistered in onDestroy, so disconnects are caught for the
		// screen's whole life, even while the progress screen is on top.
		finishReceiver = new PCTransmissionFinishReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("pp.device.disconnected");
		this.registerReceiver(finishReceiver, intentFilter);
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
		this.loadDeviceInfo();
	}

}
