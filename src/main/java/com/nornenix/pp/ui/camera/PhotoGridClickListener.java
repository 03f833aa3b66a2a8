/*
 * Handles taps on the shot activity's photo grid. Positions 0 to 4 are photo slots. A tapped photo
 * with a local path is marked and queued in pendingInfos. If its file exists, the activity saves
 * the sound setting and hands off to StickerAndMarkerActivity. Position 5 opens the album in modes
 * 0 and 1 and plays the recorded video otherwise, and other positions do nothing.
 */
package com.nornenix.pp.ui.camera;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.nornenix.util.Logger;
import com.nornenix.util.PrefsUtil;
import com.nornenix.util.ToastUtil;
import com.nornenix.pp.R;
import com.nornenix.pp.manager.PhotoManager;
import com.nornenix.pp.ui.gallery.AlbumsActivity;

import java.io.File;

class PhotoGridClickListener implements AdapterView.OnItemClickListener
{
	final PhotographShotActivity activity;

	PhotoGridClickListener(PhotographShotActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long rowid)
	{
		// Any exception in either branch, such as an index past the end of photoInfos, is printed
		// and swallowed.
		try
		{
			switch (index)
			{
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
				// 选择发送图片
				if (activity.photoInfos != null && null != activity.photoInfos)
				{
					if (!"".equals(activity.photoInfos.get(index).getLocalPath()) && activity.photoInfos.get(index).getLocalPath() != null)
					{
						// 先判断该选择到的照片是否存在列表中
						if (activity.pendingInfos.contains(activity.photoInfos.get(index)))
						{
							ToastUtil.showToast(activity, "请勿选择重复图片！");
							return;
						}
						else
						{
							//实时显示标签
							((ImageView) view.findViewById(R.id.photo_preview_select_tag_iv)).setVisibility(View.VISIBLE);
							if(activity.saveFlag == false)
							{
								activity.saveFlag = true;
							}
							// PhotoManager receives the pendingInfos list before the new photo is
							// appended to it.
							PhotoManager.getInstance().setPhotos(activity.pendingInfos);
							activity.pendingInfos.add(activity.photoInfos.get(index));
						}
						// day is the text before the first space of the taken time, falling back
						// to the create time when the taken time is null or empty.
						String day = null;
						if (null != activity.photoInfos.get(index).getTakenTime() && !"".equals(activity.photoInfos.get(index).getTakenTime()))
						{
							day = activity.photoInfos.get(index).getTakenTime().split(" ")[0];
						}
						else
						{
							day = activity.photoInfos.get(index).getCreateTime().split(" ")[0];
						}
						File tempCacheFile = (new File(activity.photoInfos.get(index).getLocalPath()));
						// The editor opens only when the file is on disk; otherwise a log line is
						// written and the activity stays open.
						if (tempCacheFile.exists())
						{
							Intent intent = new Intent(activity, StickerAndMarkerActivity.class);
							activity.startActivity(intent);
							activity.stopShutterSound();
							// The shutter sound index is stored under camera_sound_index in the
							// paipai prefs before leaving.
							PrefsUtil.putObject(activity, "paipai", "camera_sound_index", activity.soundIndex);
							activity.clearAppCache();
							activity.finish();
						}
						else
						{
							Logger.logVerbose(activity.TAG, "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<\u6587\u4ef6\u4e0d\u5b58\u5728\uff0c\u4e0d\u8df3\u8f6c\u5230\u7167\u7247\u7f16\u8f91\u754c\u9762>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
						}
					}
				}
				break;
			case 5:
				// 打开相册或播放视频
				if(activity.middleMode == 0 || activity.middleMode == 1)
				{
					Intent albumIntent = new Intent(activity, AlbumsActivity.class);
					albumIntent.putExtra("fromPage", 3);
					albumIntent.putExtra("isAddPhoto", activity.saveFlag);
					albumIntent.putExtra("releaseDescStr", activity.releaseDesc);
					activity.startActivityForResult(albumIntent, 0);
					activity.stopShutterSound();
					PrefsUtil.putObject(activity, "paipai", "camera_sound_index", activity.soundIndex);
					activity.finish();
				}
				else
				{
					if (activity.videoPath != null)
					{
						Intent videoIntent = new Intent(Intent.ACTION_VIEW);
						videoIntent.putExtra("isImportPhoto", false);
						videoIntent.setDataAndType(Uri.parse(activity.videoPath), "video/mp4");
						activity.startActivityForResult(videoIntent, 0);
						activity.stopShutterSound();
						PrefsUtil.putObject(activity, "paipai", "camera_sound_index", activity.soundIndex);
					}
				}
				break;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
