/*
 * A process-wide singleton that wraps a native library loaded as "Sockets": the app calls the
 * native methods to discover, connect and send, and the native side reports back by calling
 * OnNetWorkEvent with a JSON string. OnNetWorkEvent reads the integer "eventid" and routes the
 * event to a handler. Those handlers keep a list of connected devices, pass file-send progress and
 * completion to PhotoManager, and announce changes to the rest of the app as broadcast Intents.
 * All broadcasts go through the static mContext, so getInstance must have been called with a
 * usable Context before any event arrives.
 */
package com.nornenix.pp.network;

import android.content.Context;
import android.content.Intent;

import com.nornenix.util.Logger;
import com.nornenix.pp.manager.PhotoManager;
import com.nornenix.pp.model.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络实体类
 */
public class NetWork {
	/**
	 * 设备列表
	 */
	List mConnectDevice = new ArrayList();

	/**
	 * The single instance, created lazily in getInstance under the class lock.
	 */
	private static NetWork network = null;
	/**
	 * Replaced on every getInstance call, so broadcasts always use whichever Context was passed
	 * most recently.
	 */
	private static Context mContext;
	private String mDeviceId;
	/**
	 * Raw text of the most recent event, stored before any parsing so that DeviceDiscover can
	 * inspect the whole string and not just its data object.
	 */
	private String mStrDevicejson;

	private NetWork() {
	}

	/**
	 * The context is assigned outside the lock on each call, while the instance itself is created
	 * only once, by the first caller to find it null.
	 */
	public static NetWork getInstance(Context context) {
		mContext = context;
		synchronized (NetWork.class) {
			if (network == null) {
				network = new NetWork();
			}
		}
		return network;
	}

	// JNI函数定义，请勿修改
	/*
	 * 初始化
	 */
	public native void Init();

	/*
	 * 释放
	 */
	public native void Free();

	/*
	 * 开始发现设备服务
	 */
	public native void StartDiscoverDevice();

	/*
	 * 停止发现设备服务
	 */
	public native void StopDiscoverDevice();

	/*
	 * 获取设备列表
	 */
	public native String GetDevices();

	/*
	 * 请求连接设备
	 */
	public native void ConnectDevice(String dsceviceID);

	/*
	 * 断开设备连接
	 */
	public native boolean DisConnectDevice(String dsceviceID);

	/*
	 * 是否自动接收文件
	 */
	public native void SetAutoRecv(boolean auto);

	/*
	 * 设置设备ID
	 */
	public native void SetDeviceID(String dsceviceID);

	/*
	 * 设置设备名称
	 */
	public native void SetDeviceName(String deviceName);

	/*
	 * 设置设备类型
	 */
	public native void SetDeviceType(String deviceType);

	/*
	 * 设置用户ID
	 */
	public native void SetUserId(String userId);

	/*
	 * 设置用户名称
	 */
	public native void SetUserName(String userName);

	/*
	 * 申请接收文件
	 */
	public native void RecvFile(String deviceID, String filePath);

	/*
	 * 发送文件
	 */
	public native void SendFile(String deviceID, String filePath,
			String filename);

	/*
	 * 同步文件
	 */
	public native boolean SyncFileReq(String deviceID, String filePath);

	/*
	 * 设置文件保存路径
	 */
	public native void SetSavePath(String filePath);

	/*
	 * 连接服务器
	 */
	public native void Connect2Server(String ipAddress, int port);

	static {
		// Runs when the class is first initialized, so the native library is bound before any
		// native method can be invoked; if loading fails, an UnsatisfiedLinkError is thrown here.
		System.loadLibrary("Sockets");
	}

	// JAVA回调，请勿修改
	/*
	 * 设备发现 eventid = 2000;
	 */
	void DeviceDiscover(JSONObject deviceInfo) {
		// The DeviceInfo filled below is not stored anywhere; what leaves this method is the
		// broadcast further down.
		DeviceInfo device = new DeviceInfo();

		try {
			// ReadJsonKey turns missing or null keys into "", so these fields are never null even
			// for the empty object the dispatcher may pass.
			device.mDeviceID = ReadJsonKey(deviceInfo, "deviceid");
			device.mDeviceType = ReadJsonKey(deviceInfo, "devicetype");
			device.mDeviceName = ReadJsonKey(deviceInfo, "devicename");
			device.mUserID = ReadJsonKey(deviceInfo, "userid");
			device.mUserName = ReadJsonKey(deviceInfo, "username");

			// Tests the whole raw event text as a substring, not the parsed data; when it contains
			// "devices", the entire raw string is broadcast under the disconnected action as the
			// deviceJsonStr extra.
			if (mStrDevicejson.contains("devices")) {
				Intent intent = new Intent();
				intent.setAction("pp.device.disconnected");
				intent.putExtra("deviceJsonStr", mStrDevicejson);
				mContext.sendBroadcast(intent);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/*
	 * 设备建立连接 eventid = 2004;
	 */
	void OnDeviceConnected(String jsonstr) {

		try {
			JSONObject jobj = new JSONObject(jsonstr);
			// The value is discarded; the call only throws JSONException when eventid is absent,
			// which skips the rest of the handler.
			jobj.getString("eventid");

			// The device fields must sit under "data"; without that object nothing is added and no
			// broadcast is sent.
			JSONObject deviceInfo = jobj.getJSONObject("data");

			DeviceInfo device = new DeviceInfo();
			device.mDeviceID = ReadJsonKey(deviceInfo, "deviceid");
			device.mDeviceType = ReadJsonKey(deviceInfo, "devicetype");
			device.mDeviceName = ReadJsonKey(deviceInfo, "devicename");
			device.mUserID = ReadJsonKey(deviceInfo, "userid");
			device.mUserName = ReadJsonKey(deviceInfo, "username");

			// 添加到连接中的设备列表
			AddConnectedDevice(device);

			// Sent only after the device has been added, so a receiver that reads
			// GetConnectedDevice sees the new entry.
			Intent intent = new Intent();
			intent.setAction("pp.device.connected");
			mContext.sendBroadcast(intent);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/*
	 * 设备断开连接 eventid = 2005 ;
	 */
	public void OnDeviceDisConnect(String jsonstr) {

		try {
			JSONObject jobj = new JSONObject(jsonstr);

			JSONObject deviceInfo = jobj;

			// Unlike the connect handler, this reads deviceid from the top level of the event. An
			// id found only under data yields "", which matches only a device whose own id was
			// stored as "", but the broadcast below still goes out.
			String deviceid = ReadJsonKey(deviceInfo, "deviceid");

			removeConnectedDevice(deviceid);

			Intent intent = new Intent();
			intent.setAction("pp.device.disconnected");
			mContext.sendBroadcast(intent);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 文件传输完成
	 * 
	 * @param jsonstr
	 */
	void OnComplete(String jsonstr) {
		PhotoManager.getInstance().notifyPhotoSent(0);
		PhotoManager.getInstance().notifyProgress();
		// the count just shown (it starts at 1) has reached the total: the last file is sent
		if (PhotoManager.getInstance().getCompletedCount() == PhotoManager.getInstance().getTotalCount())
			mContext.sendBroadcast(new Intent("pp.send.progress.finish"));
		// Incremented only after the comparison above. Doing it first would make the count reach
		// the total one file early and send the finish broadcast before the last file is done.
		PhotoManager.getInstance().incrementCompleted();
	}


	public void OnNetWorkEvent(String jsonstr) {

		// Stored before the empty check, so even an empty event replaces the previous text.
		mStrDevicejson = jsonstr;

		Logger.logVerbose(
				"Network",
				"<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<" + jsonstr
						+ ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");

		if (jsonstr.equals("")) {
			return;
		}

		JSONObject jobj = null;

		try {
			jobj = new JSONObject(jsonstr);

			if (jobj == null) {
				return;
			}

			JSONObject deviceinfo = null;

			// Data is optional at this level; only the discovery case uses this parsed object, and
			// the other handlers parse jsonstr again themselves.
			if (!jobj.isNull("data")) {
				deviceinfo = jobj.getJSONObject("data");
			}

			int eventid = 0; // 事件ID
			// Events without an eventid are dropped without any action.
			if (!jobj.isNull("eventid")) {
				eventid = jobj.getInt("eventid");
			} else {
				return;
			}

			switch (eventid) {
			case EventType.EVENT_DISC_DEVICE:
				// An empty object is substituted so that DeviceDiscover's key reads return ""
				// instead of failing on null.
				DeviceDiscover(deviceinfo != null ? deviceinfo : new JSONObject());
				break;
			case EventType.EVENT_DEVICE_CONNECT_OK:

				OnDeviceConnected(jsonstr);

				break;
			case EventType.EVENT_DEVICE_DISCONNECT:

				OnDeviceDisConnect(jsonstr);
				break;
			// A device close is handled exactly like a disconnect: the device is removed from the
			// list and the disconnected broadcast is sent.
			case EventType.EVENT_DEVICE_CLOSE:

				OnDeviceDisConnect(jsonstr);
				break;
			// These empty cases, like default, receive the event but take no action.
			case EventType.EVENT_DEVICE_CONNECT_REJECT:

				break;
			case EventType.EVENT_DEVICE_CONNECT_REQ:
				break;
			case EventType.EVENT_SEND_FILE_REQ:

				break;
			case EventType.EVENT_SEND_FILE_COMP:
				Logger.logVerbose(
						"Network",
						"<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<文件发送完成>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
				OnComplete(jsonstr);
				break;
			case EventType.EVENT_SEND_FILE_PROGRESS:
				Logger.logVerbose(
						"Network",
						"<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<文件发送进度>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
				// Only this progress event reaches updateFileProgress, whose own check for "2104"
				// matches this same value.
				updateFileProgress(jsonstr);
				break;
			case EventType.EVNET_START_RECV_FILE:

				break;
			case EventType.EVENT_START_RECV_FILE:

				break;
			case EventType.EVENT_START_SEND_FILE:
				Logger.logVerbose(
						"Network",
						"<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<开始发送文件>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
				break;
			case EventType.EVENT_RECV_FILE_COMP:

				break;
			case EventType.EVENT_RECV_FILE_PROGRESS:

				break;
			case EventType.EVNET_SYNC_FILES_REQ:

				break;
			case EventType.EVNET_SYNC_FILES_REQ_ACK:

				// Passes the untouched JSON to the broadcast; no field is read here.
				backupFilesResponse(jsonstr);
				break;
			case EventType.EVENT_FILE_EXIST:

				break;

			case EventType.EVNET_CANCEL_RECV_FILE_REQ:
				// Drops the device from the connected list and broadcasts pp.device.cancel.recv.
				CancelAllFile(jsonstr);
				break;

			default:
				break;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	// JAVA回调结束

	/**
	 * 取消接收文件
	 * 
	 * @param jsonstr
	 */
	void CancelAllFile(String jsonstr) {
		try {
			JSONObject jobj = new JSONObject(jsonstr);
			jobj.getString("eventid");

            // Reads deviceid from the top level; a missing id gives "", which removes nothing
            // unless a device was stored with an empty id.
            String deviceid = ReadJsonKey(jobj, "deviceid");
			removeConnectedDevice(deviceid);

            Intent intent = new Intent();
            intent.setAction("pp.device.cancel.recv");
            mContext.sendBroadcast(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends without a duplicate check, so a device reported as connected twice is listed twice
	 * and one removal leaves the other copy.
	 */
	public void AddConnectedDevice(DeviceInfo deviceinfo) {

		mConnectDevice.add(deviceinfo);
	}

	/**
	 * 获取连接的设备
	 * 
	 * @return DeviceInfo
	 */
	public DeviceInfo GetConnectedDevice() {
		// Returns only the first device in the list, or null when none are connected, so callers
		// must handle null.
		return mConnectDevice.size() > 0 ? (DeviceInfo) mConnectDevice.get(0)
				: null;
	}

	public void removeConnectedDevice(String deviceid) {
		// Caching the size is fine because the loop breaks right after its single removal. Only
		// the first device whose id matches, ignoring case, is removed, and a null id matches
		// nothing.
		int deviceSize = mConnectDevice.size();
		for (int i = 0; i < deviceSize; i++) {
			if (((DeviceInfo) mConnectDevice.get(i)).mDeviceID
					.equalsIgnoreCase(deviceid)) {
				mConnectDevice.remove(i);
				break;
			}
		}
	}

	/**
	 * 断开所有设备连接
	 */
	public void closeAllConnectedDevice() {
		// Always removes index 0 after the native disconnect, so the loop ends with an empty list;
		// the boolean from DisConnectDevice is not checked, so a device is dropped even if the
		// native call reports failure.
		if (mConnectDevice != null) {
			while (mConnectDevice.size() > 0) {
				String deviceid = ((DeviceInfo) mConnectDevice.get(0)).mDeviceID;
				DisConnectDevice(deviceid);
				mConnectDevice.remove(0);
			}
		}
	}

	/**
	 * 断开设备连接并从列表中移除
	 * 
	 * @param deviceId
	 */
	public void CloseDeviceConnect(String deviceId) {
		// Native disconnect first, then local removal, with no broadcast; deviceDisconnect below
		// does the reverse: it removes and broadcasts but makes no native call.
		DisConnectDevice(deviceId);
		// 移除连接上的设备
		removeConnectedDevice(deviceId);
	}

	/**
	 * 移除设备并通知应用层设备已断开
	 * 
	 * @param deviceId
	 */
	public void deviceDisconnect(String deviceId) {
		// 移除连接上的设备
		removeConnectedDevice(deviceId);

		Intent intent = new Intent();
		intent.setAction("pp.device.disconnected");
		mContext.sendBroadcast(intent);
	}

	public void updateFileProgress(String jsonstr) {
		try {
			JSONObject jobj = new JSONObject(jsonstr);

			String eventidStr = jobj.getString("eventid");
			JSONObject deviceinfo = jobj.getJSONObject("data");
			// The value is unused, but a missing filename throws JSONException and skips the
			// progress update.
			deviceinfo.getString("filename");
			// Android's getString turns a numeric eventid into text, so the integer 2104 matches
			// here.
			if (eventidStr.equals("2104")) {
				int curSize = Integer.parseInt(deviceinfo.getString("cursize"));
				int totalsize = Integer.parseInt(deviceinfo
						.getString("totalsize"));
				if (totalsize != 0) {
					// The product is computed as a long to avoid int overflow: for example,
					// 30,000,000 bytes times 100 gives 3,000,000,000, and divided by a total of
					// 60,000,000 that yields 50. A zero total is skipped to avoid division by
					// zero.
					PhotoManager.getInstance().notifyPhotoSent(
							(int) (curSize * 100L / totalsize));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 备份请求返回
	 * 
	 * @param jsonstr
	 */
	public void backupFilesResponse(String jsonstr) {
		// Forwards the raw sync-acknowledge JSON unparsed as the backupResponseJson extra.
		Intent intent = new Intent();
		intent.setAction("pp.backuplist.response");
		intent.putExtra("backupResponseJson", jsonstr);
		mContext.sendBroadcast(intent);
	}

	/**
	 * Returns "" both when the key is missing and when it holds JSON null; the key must still
	 * exist in some form for getString to succeed.
	 */
	public String ReadJsonKey(JSONObject jsonObj, String key)
			throws JSONException {
		if (!jsonObj.isNull(key))
			return jsonObj.getString(key);
		return "";
	}

	public void initDevice(Context context, String deviceId) {
		// With a null id nothing happens and native Init is not called. The id is kept only on the
		// Java side and is not passed to SetDeviceID here.
		if (deviceId != null) {
			mDeviceId = deviceId;
			if (network == null) {
				network = NetWork.getInstance(context);
			}
			network.Init();
		}
	}

	public void test(int s) {

		
		Logger.logDebug("test -----", "dddd");
	}

	/**
	 * Returns the id stored by initDevice, or null if that method has not yet been called with a
	 * non-null id.
	 */
	public String getmDeviceId() {
		return mDeviceId;
	}
}
