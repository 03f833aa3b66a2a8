/*
 * Updates the transfer progress screen from messages: 1000 sets the progress bar from arg1, and
 * 1001 shows the finished/total file count from arg2/arg1. When every file is done, it shows a
 * toast and closes the activity.
 */
package com.nornenix.pp.ui.fasttrans;

import android.os.Handler;
import android.os.Message;

import com.nornenix.util.ToastUtil;
import com.nornenix.pp.R;

	/**
	 * 传图进度界面的消息处理
	 */
	class TransProcessHandler extends Handler {

        final PCTransProcessActivity activity;
        
        TransProcessHandler(PCTransProcessActivity pctransprocessactivity) {
            super();
            activity = pctransprocessactivity;
        }

        @Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1000://更新进度条
					int progress = msg.arg1;
					// arg1 is passed to the bar unchanged, so the sender must scale it to the
					// bar's maximum.
					activity.progressBar.setProgress(progress);
					break;
				case 1001://更新已传文件数，全部传完后结束
					int total = msg.arg1;
					int finished = msg.arg2;
					// Example: total 10 and finished 10 shows the toast and calls finish. The text
					// below is still set to "10/10", because finish does not return early from
					// this method.
					if(finished>=total){
						String transfinished = activity.getResources().getString(R.string.str_has_trans_files_complete);
						ToastUtil.showToast(activity, transfinished);
						activity.finish();
					}
					activity.percentText.setText(finished+"/"+total);
					break;
				default:
					break;
			}
		}
	}
