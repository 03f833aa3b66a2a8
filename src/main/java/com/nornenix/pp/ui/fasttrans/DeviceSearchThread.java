/*
 * Background search loop: it polls PcTransActivity.fetchDevices every 3 s until a PC is found or
 * the time limit passes. It then always sends message 0 so the activity's handler redraws the
 * device list.
 */
package com.nornenix.pp.ui.fasttrans;

	/**
	 * 搜索设备的工作线程，搜索超过6s没有找到设备就停止并显示没找到设备的界面，否则每过3秒查询一次
	 */
	final class DeviceSearchThread extends Thread {
		
        final PcTransActivity activity;
        
        DeviceSearchThread(PcTransActivity pctransactivity) {
            super();
            activity = pctransactivity;
        }

        @Override
		public void run() {
			try {
				//搜索超过6s没有找到设备就停止并显示没找到的界面
				long startSearchTime = System.currentTimeMillis();
				// The sleep comes before each poll, so the first poll happens at about 3 s. If the
				// second poll, at about 6 s, still finds nothing, the elapsed time is then usually
				// just over 6000 ms and the loop stops.
				do {
					//每过3s获取一次设备列表
					sleep(3000);
				} while (activity.fetchDevices() <= 0 && System.currentTimeMillis() - startSearchTime <= 6000);
				activity.handler.sendEmptyMessage(0);
				
			} catch (InterruptedException iex) {
				// If the thread is interrupted, no message is sent, so the activity keeps showing
				// its searching state.
				iex.printStackTrace();
			}
		}
	}
