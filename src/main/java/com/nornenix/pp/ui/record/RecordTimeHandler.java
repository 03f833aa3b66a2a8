/*
 * Carries out UI work for RecordActivity as numbered messages. Message 0 redraws the time label, 1
 * and 7 restore the idle controls, and 2, 4 and 6 show toasts.
 */
package com.nornenix.pp.ui.record;

import android.os.Handler;
import android.os.Message;

import com.nornenix.pp.AppContext;
import com.nornenix.util.ToastUtil;

class RecordTimeHandler extends Handler
{
	final RecordActivity activity;
	RecordTimeHandler(RecordActivity activity)
	{
		this.activity = activity;
	}
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
        case 0:
        	// Formats elapsedSeconds as zero-padded minutes and seconds. For example, 7 gives
        	// 00:07, 42 gives 00:42, and 65 gives 01:05, since 65/60 = 1 and 65%60 = 5.
        	if(activity.elapsedSeconds<10){
				activity.timeText.setText("00:0"+activity.elapsedSeconds);
			}else if (activity.elapsedSeconds>=60) {
				if(activity.elapsedSeconds%60<10){
					activity.timeText.setText("0"+activity.elapsedSeconds/60+":0"+activity.elapsedSeconds%60);
				}else {
					activity.timeText.setText("0"+activity.elapsedSeconds/60+":"+activity.elapsedSeconds%60);
				}
			}else {
				activity.timeText.setText("00:"+activity.elapsedSeconds);
			}
        	break;
        case 1:
        	// Message 1 also stops the recorder before resetting the controls, whereas message 7
        	// only resets the views.
        	activity.recorder.stopRecord();
        	activity.recordButton.setImageResource(com.nornenix.pp.R.drawable.record_record);
			activity.playButton.setImageResource(com.nornenix.pp.R.drawable.record_play);
			if(AppContext.commonManager != null)
			{
				activity.okText.setTextColor(activity.getResources().getColor(AppContext.commonManager.getThemeColor()));
			}
			activity.okText.setEnabled(true);
			activity.recordView.stopBlinking();
        	break;
        case 2:
        	ToastUtil.showToast(activity.context, com.nornenix.pp.R.string.str_has_no_sdcard);
        	break;
        case 4:
        	ToastUtil.showToast(activity.context, com.nornenix.pp.R.string.str_recording_now);
        	break;
        case 6:
        	ToastUtil.showToast(activity.context, com.nornenix.pp.R.string.str_user_null);
        	break;
        case 7:
        	activity.recordView.stopBlinking();
        	activity.playButton.setImageResource(com.nornenix.pp.R.drawable.record_play);
        	if(AppContext.commonManager != null)
			{
				activity.okText.setTextColor(activity.getResources().getColor(AppContext.commonManager.getThemeColor()));
			}
        	activity.okText.setEnabled(true);
        	break;
        default:
        	break;
        }
    }
};
