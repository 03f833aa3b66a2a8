/*
 * Handles message 0, which DeviceSearchThread sends when its polling loop ends, by calling
 * refreshDeviceList on the thread that created this handler; it ignores every other message code.
 */
package com.nornenix.pp.ui.fasttrans;

import android.os.Handler;
import android.os.Message;

	/**
	 * 设备搜索消息处理手柄，搜索结束后刷新设备列表
	 */
	class DeviceListHandler extends Handler {
		
		final PcTransActivity activity;

		DeviceListHandler(PcTransActivity transactivity) {
			super();
			activity = transactivity;
		}

        @Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					activity.refreshDeviceList();
					break;
				default:
					break;
			}
		}
	}
