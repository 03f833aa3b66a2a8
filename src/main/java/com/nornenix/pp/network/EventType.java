/*
 * Integer event IDs that NetWork.OnNetWorkEvent matches against the "eventid" field of each JSON
 * event from the native layer. All of them are compile-time constants used as case labels in that
 * switch. Two constants with the same value would therefore stop it compiling. The misspelled
 * EVNET_ names are referenced from that switch as they stand, so renaming one means renaming its
 * case too.
 */
package com.nornenix.pp.network;

/**
 * 网络事件ID
 */
public final class EventType 
{
	
	/**
	 * GetDevice 触发的设备连接事件
	 */
	public static final int EVENT_DISC_DEVICE = 2000; 
	
	/**
	 * 设备申请连接 
	 */
	public static final int EVENT_DEVICE_CONNECT_REQ = 2001; 
	
	/**
	 * 同意设备连接申请 
	 */
	public static final int EVENT_DEVICE_CONNECT_AGREE = 2002; 
	
	/**
	 * 拒绝连接设备申请
	 */
	public static final int EVENT_DEVICE_CONNECT_REJECT = 2003; 
	
	/**
	 * 设备连接成功
	 */
	public static final int EVENT_DEVICE_CONNECT_OK = 2004; 

	/**
	 * 设备断开连接
	 */
	public static final int EVENT_DEVICE_DISCONNECT = 2005; 
	
	/**
	 * 关闭设备
	 */
	public static final int EVENT_DEVICE_CLOSE = 2041; 
	
	/**
	 * 文件已经存在
	 */
	public static final int EVENT_FILE_EXIST = 2020; 
	
	/**
	 * 相册同步请求
	 */
	public static final int EVNET_SYNC_FILES_REQ = 2017;

	
	/**
	 * 相册同步应答
	 */
	public static final int EVNET_SYNC_FILES_REQ_ACK = 2018;
	
	/**
	 * A separate value from EVENT_START_RECV_FILE (2019) despite the near-identical name; both
	 * appear as cases in NetWork's switch, and neither case takes any action there.
	 */
	public static final int EVNET_START_RECV_FILE = 2016;
	
	/**
	 * 开始接收文件
	 */
	public static final int EVENT_START_RECV_FILE = 2019;
	
	/**
	 * 终止接收文件
	 */
	public static final int EVNET_CANCEL_RECV_FILE_REQ = 2024;  
	
	/**
	 * 文件发送请求
	 */
	public static final int EVENT_SEND_FILE_REQ = 2100; 
	
	/**
	 * 文件发送完成
	 */
	public static final int EVENT_SEND_FILE_COMP = 2101; 
	
	/**
	 * 文件接收完成
	 */
	public static final int EVENT_RECV_FILE_COMP = 2102; 
	
	/**
	 * 文件接收进度
	 */
	public static final int EVENT_RECV_FILE_PROGRESS = 2103; 
	
	/**
	 * 文件发送进度
	 */
	public static final int EVENT_SEND_FILE_PROGRESS = 2104; 
	
	/**
	 * 开始发送文件
	 */
	public static final int EVENT_START_SEND_FILE = 2105;
	
}
