/*
 * Finds PCs on the network through NetWork and lets the user connect to one. initData sets up the
 * device identity and starts a search. DeviceSearchThread then polls fetchDevices, which fills
 * foundDevices off the UI thread, and afterwards posts to handler, so refreshDeviceList copies
 * foundDevices into devices and updates the views on the main thread. Tapping a row asks NetWork
 * to connect. The DeviceStateReceiver registered in onResume then waits for the
 * "pp.device.connected" broadcast, opens PCTransmissionActivity with selectedDevice and finishes
 * this screen.
 */
package com.nornenix.pp.ui.fasttrans;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.util.DeviceIdHelper;
import com.nornenix.util.Logger;
import com.nornenix.util.PrefsUtil;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.adapter.DeviceListAdapter;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.view.CommonTopView;
import com.nornenix.pp.common.view.LoadingDialog;
import com.nornenix.pp.dispatch.Dispatcher;
import com.nornenix.pp.model.DeviceInfo;
import com.nornenix.pp.model.UserInfo;
import com.nornenix.pp.network.NetWork;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 传图到PC的Activity，搜索PC并显示
 */
public class PcTransActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	
	private Context context = PcTransActivity.this;

	private TextView searchMoreText;

	private ImageView searchingIcon;

	private RelativeLayout searchingView;
	
	private RelativeLayout emptyView;

	private ListView deviceList;
	
	private NetWork netWork;
	
	private DeviceListAdapter adapter;
	
	/**
	 * The list the adapter shows and onItemClick indexes into; it is only rewritten in
	 * refreshDeviceList.
	 */
	private List devices = new ArrayList();
	
	/**
	 * Rebuilt on every poll by the search thread and copied into devices only when the search
	 * ends.
	 */
	private List foundDevices = new ArrayList();

	private String deviceListJson;
	
	/**
	 * Stops startSearch from starting a second search thread while one is running;
	 * refreshDeviceList sets it back to false.
	 */
	private boolean searching = false;
	
	private AnimationDrawable searchAnimation;
	
	/**
	 * Package-private so DeviceStateReceiver can pass it to the transfer screen; it is set in
	 * onItemClick.
	 */
	DeviceInfo selectedDevice;
	
	private LoadingDialog progressDialog;
	
	private Dispatcher commandManager;
	
	private CommonTopView topView;
	
	//传图片到PC需要监听设备连接状态变化的广播，监听到建立连接后在这里启动传图界面(PCTransmissionActivity)
	private DeviceStateReceiver deviceStateReceiver;

	/**
	 * 初始化与PC的连接管理器
	 */
	private void initNetwork(){
	    // The identity must be set before netWork.Init() below. Any exception is only printed, so
	    // initData still goes on to startSearch.
	    try {
			String deviceId = DeviceIdHelper.getDeviceId(this);
			if(deviceId != null){
				netWork.SetDeviceID(deviceId);
			}
			netWork.SetDeviceName(Build.MODEL);

			netWork.SetDeviceType("android");
			
			//获取已登录的用户信息
			UserInfo info = (UserInfo) PrefsUtil.getObject(this, "paipai", "userinfo");
			// When no user is logged in, the user id stays empty and the user name stays the phone
			// model.
			String userId = "";
			String userName = Build.MODEL;
			if(info != null){
				userId = info.getUid();
				try {
					String uname = new String(info.getNickName().getBytes(),0, info.getNickName().getBytes().length,"UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				//设置当前设备用户名称，默认是手机型号，登录后是登录用戶的昵称
				userName = info.getNickName();
			}
			netWork.SetUserId(userId);
			netWork.SetUserName(userName);
			//初始化设备连接管理器
			netWork.Init();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 初始化顶部
	 */
	private void initTopView(){
		topView.setTitleText(R.string.pc_pass);
		topView.setNextText(R.string.str_history_record);
		// The history action text is given a label but hidden, so
		// TopViewListener.onActionTextClick can never be triggered from here.
		topView.setNextTextVisibility(View.INVISIBLE);

		topView.setIClickListener(new TopViewListener(this));
	}
	
	@Override
	public void initLayout() {
		setContentView(R.layout.pc_trans);
	}
	
	@Override
	public void findViews() {
		emptyView = (RelativeLayout) findViewById(R.id.pc_trans_search_empty);
		searchingView = (RelativeLayout) findViewById(R.id.pc_trans_searching);
		searchingIcon = (ImageView) findViewById(R.id.pc_trans_searching_iv);
		searchMoreText = (TextView) findViewById(R.id.pc_trans_search_more);
		deviceList = (ListView) findViewById(R.id.pc_trans_search_lv);
		topView = (CommonTopView) findViewById(R.id.pc_trans_top);
		deviceList.setOnItemClickListener(this);
		// The themed button background is applied only when a commonManager exists and its theme
		// is enabled; otherwise the layout's own background stays.
		if(AppContext.commonManager != null && AppContext.commonManager.isThemeEnabled()){
			searchMoreText.setBackgroundResource(AppContext.commonManager.getThemeButtonBackground());
		}
	}

	@Override
	public void initData() {
		//获取网络管理器的实例
        netWork = NetWork.getInstance(this);
        //初始化网络管理器
        initNetwork();
        //初始化头标题
        initTopView();
		//开始搜索PC
		startSearch();
		
		// The dispatcher is initialised with 2000 here, while a re-search from onClick uses 2001.
		commandManager = Dispatcher.getInstance();
		if(commandManager != null) {
			commandManager.init(2000, this);
		}
	}

	///////////////////////////搜索开始////////////////////////////
	/**
	 * 开始搜索PC设备<br>
	 * 	1) 显示“正在搜索”的提示UI和背景动画<br>
	 * 	2) 隐藏查找结果<br>
	 *  3) 开始搜索<p> 
	 */
	private void startSearch() {
		// Ignored while a search is running, so repeated taps on the re-search text start only one
		// thread.
		if (!searching) {
			emptyView.setVisibility(View.INVISIBLE);
			deviceList.setVisibility(View.INVISIBLE);
			searchingView.setVisibility(View.VISIBLE);
			//隐藏“重新搜索”
			searchMoreText.setVisibility(View.INVISIBLE);

			searching = true;

			// Any running animation is stopped before the background is fetched again and
			// restarted.
			if (searchAnimation != null && searchAnimation.isRunning()) {
				searchAnimation.stop();
			}
			// This cast requires the searching icon's background in the layout to be an
			// AnimationDrawable.
			searchAnimation = (AnimationDrawable) searchingIcon.getBackground();
			searchAnimation.start();
			
			netWork.StartDiscoverDevice();
			new DeviceSearchThread(this).start();
		}
	}
	
	/**
	 * 获取设备列表
	 * @return 设备的个数
	 */
	int fetchDevices(){

		// Runs on DeviceSearchThread. Clearing foundDevices first means the returned count
		// reflects only this poll, not earlier ones.
		deviceListJson = netWork.GetDevices();
		foundDevices.clear();
		try {
			//Json格式转换为设备JSONObject，来生成设备列表
			if(deviceListJson.contains("devices")){
				JSONArray deviceArray = new JSONObject(deviceListJson).getJSONArray("devices");
				int counts = deviceArray.length();
				for(int i = 0; i < counts; i++){
					DeviceInfo device = new DeviceInfo();
					JSONObject devInfo = deviceArray.getJSONObject(i);
					// An entry whose devicetype is not "PC" (any case, so "pc" is kept and "phone"
					// is skipped) is dropped. An entry with no devicetype is kept.
					if(!devInfo.isNull("devicetype")){
						device.mDeviceType = devInfo.getString("devicetype");
						if(!device.mDeviceType.equalsIgnoreCase("PC")){
							continue;
						}
					}
					if(!devInfo.isNull("deviceid")){
						device.mDeviceID = devInfo.getString("deviceid");
					}
					if(!devInfo.isNull("devicename")){
						device.mDeviceName = devInfo.getString("devicename");
					}
					if(!devInfo.isNull("userid")){
						device.mUserID = devInfo.getString("userid");
					}
					if(!devInfo.isNull("username")){
						device.mUserName = devInfo.getString("username");
					}
					Logger.logInfo("--------", device.toString());
					// A device already in the displayed list, as judged by DeviceInfo.equals, is
					// not collected again.
					if(!devices.contains(device)){
						foundDevices.add(device);
					}
				}
				Logger.logInfo("------", devices == null ? true + "" : false + "");
			}
			
			//停止搜索
			netWork.StopDiscoverDevice();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return foundDevices.size();
	}
	
	/**
	 * Created by the field initializer on the thread that builds the activity, so
	 * refreshDeviceList runs on the main thread even though the search thread sends the message.
	 */
	Handler handler = new DeviceListHandler(this);
	
	/**
	 * 刷新设备列表界面
	 */
	final void refreshDeviceList() {
		// Resets the animation to its first frame so the icon does not stay on a mid-animation
		// image.
		if (searchAnimation != null && searchAnimation.isRunning()) {
			searchAnimation.stop();
			searchAnimation.selectDrawable(0);
		}
		searchingIcon.clearAnimation();
		searching = false;
		searchMoreText.setVisibility(View.VISIBLE);//重新显示“重新搜索” TextView
		searchingView.setVisibility(View.INVISIBLE);//隐藏“正在搜索”
		
		// The displayed list is replaced by the last poll's results, not merged with them.
		devices.clear();
		devices.addAll(foundDevices);
		if (devices != null && devices.size() > 0) {
			deviceList.setVisibility(View.VISIBLE);
			adapter = new DeviceListAdapter(context, devices);
			//如果总设备数大于6则动态调整显示框的高度
			if(devices.size()>6){
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,700);
				lp.topMargin = 30;
				lp.bottomMargin = 30;
				deviceList.setLayoutParams(lp);
			}
			deviceList.setAdapter(adapter);
			
		} else {
			// With no PCs found, the empty view is shown, and the re-search text made visible
			// above lets the user try again.
			emptyView.setVisibility(View.VISIBLE);
		}
	}
	///////////////////////////搜索结束////////////////////////////
	
	/**
	 * 绑定“重新搜索”的点击事件
	 */
	@Override
	public void bindListeners() {
		searchMoreText.setOnClickListener(this);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.pc_trans_search_more:
				startSearch();
				if(commandManager != null) {
					commandManager.init(2001, this);
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 6 from a child screen also closes this screen.
		switch (resultCode) {
			case 6:
				finish();
				break;
			default:
				break;
		}
		
	}

	/**
	 * 设备列表项的点击事件，点击后连接相应的PC并显示“正在连接”提示
	 */
	@Override
	public void onItemClick(AdapterView adapterView, View v, int index,
			long arg3) {
		// The row index maps straight into devices, the same list the adapter was built from.
		// Connecting is asynchronous, and success arrives later as a broadcast.
		selectedDevice = (DeviceInfo) devices.get(index);
		netWork.ConnectDevice(selectedDevice.mDeviceID);
		// The dialog is created once and reused on later taps; onDestroy dismisses it.
		if(progressDialog == null){
			progressDialog = new LoadingDialog();
		}
		progressDialog.show(PcTransActivity.this, "正在连接"+selectedDevice.mUserName);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(progressDialog != null){
			progressDialog.dismiss();
		}
		// The receiver is registered in onResume and stays registered through onPause until this
		// point.
		if(deviceStateReceiver != null){
			unregisterReceiver(deviceStateReceiver);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 注册设备连接成功的广播接受器<br> 
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The null check means the receiver is registered at most once for each activity instance.
		if(deviceStateReceiver == null){
			deviceStateReceiver = new DeviceStateReceiver();
			IntentFilter filter = new IntentFilter();   
			filter.addAction("pp.device.connected");
			registerReceiver(deviceStateReceiver, filter);
		}
	}

	/**
	 * 设备连接广播接受器<br>
	 * 	收到连接成功的广播后打开传图界面
	 */
	public class DeviceStateReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the connected action is handled; selectedDevice is the device most recently
            // tapped in onItemClick.
            if ("pp.device.connected".equals(action)) {
            	Intent intent2 = new Intent(context,PCTransmissionActivity.class);
       			intent2.putExtra("deviceInfo", selectedDevice);
       			startActivityForResult(intent2,5);
       			finish();
    		}
    	}
	}
}
