/*
 * Saves the sticker-edited bitmap in the background and puts it in place of the selected photo.
 * The JPEG is named from the current time and written into pendingSavePath, with the name kept in
 * the activity's pendingPath and the full path in photoUrl. After saving, it indexes the file with
 * the media scanner, builds a PhotoInfo, stores it at selectedIndex and may open the release page.
 * Back on the UI thread, the preview is reloaded and every sticker overlay is removed, whether or
 * not the save succeeded.
 */
package com.nornenix.pp.ui.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.nornenix.config.FileStorage;
import com.nornenix.util.FileUtil;
import com.nornenix.pp.manager.PhotoManager;
import com.nornenix.pp.model.PhotoInfo;
import com.nornenix.pp.ui.gallery.PhotoVideoReleaseActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 贴图保存到文件
 */
class StickerSaveTask extends AsyncTask{
    final StickerAndMarkerActivity activity;

    StickerSaveTask(StickerAndMarkerActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        // Requires execute to receive a real Bitmap array, otherwise the cast throws; only the
        // first bitmap is written.
        return saveStickerBitmap((Bitmap[]) params);
    }

    /**
     * 保存贴图到文件
     */
    protected String saveStickerBitmap(Bitmap... params)
    {
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");
        activity.pendingPath = simpleDateFormat.format(date) + ".jpg";
        // Falls back to the camera directory and stores that choice on the activity for later
        // saves.
        if(activity.pendingSavePath == null)
            activity.pendingSavePath = FileStorage.getCameraDir();
        File externalDir = new File (activity.pendingSavePath);
        Bitmap photoBitmap = params[0];
        FileOutputStream outputStream = null;
        try
        {
            if(!externalDir.exists())
            {
                externalDir.mkdirs();
            }
            // The full path is set before the stream opens; the record below is built only if the
            // write succeeds.
            activity.photoUrl = externalDir + "/" + activity.pendingPath;
            File photoFile = new File (activity.photoUrl);
            outputStream = new FileOutputStream(photoFile);
            BufferedOutputStream bufferedStream = new BufferedOutputStream(outputStream);
            photoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferedStream);
            // The flush matters because only the file stream is closed in the finally block, so
            // buffered bytes would otherwise be lost.
            bufferedStream.flush();
        }
        catch(Exception ex)
        {
            // Errors are logged and no record is built; the original stays in both lists.
            ex.printStackTrace();
            Log.e("save", ex.getMessage());
            return null;
        }
        finally
        {
            if(outputStream != null)
            {
                try
                {
                    outputStream.close();
                }
                catch(IOException ex)
                {
                    ex.printStackTrace();
                }
            }
        }
        // Asks the media scanner to index the new file, with no completion callback.
        MediaScannerConnection.scanFile(activity, new String[]{activity.photoUrl}, null, null);
        PhotoInfo photoInfo = new PhotoInfo();
        photoInfo.setUserId(0);
        photoInfo.setLocalPath(activity.photoUrl);
        photoInfo.setMimeType("0");
        photoInfo.setFileName(activity.pendingPath);
        photoInfo.setSize(new File(activity.photoUrl).length());
        photoInfo.setMd5(FileUtil.getFileMd5(activity.photoUrl));
        // Date parts come from the activity's calendar, with the zero-based month shifted up by
        // one, while the time strings below use the current clock.
        photoInfo.setYear(activity.calendar.get(Calendar.YEAR));
        photoInfo.setMonth(activity.calendar.get(Calendar.MONTH) + 1);
        photoInfo.setDay(activity.calendar.get(Calendar.DAY_OF_MONTH));
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        photoInfo.setTime(dateFormat.format(new Date()));
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        photoInfo.setTakenTime(dateFormat.format(new Date()));
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        photoInfo.setModifyTime(dateFormat.format(new Date()));
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        photoInfo.setCreateTime(dateFormat.format(new Date()));
        photoInfo.setUploadTime(null);
        photoInfo.setCompress((short) 0);
        photoInfo.setSyncStatus((byte)0);
        // Replaces the original at selectedIndex in both the activity list and the shared
        // PhotoManager list.
        activity.photos.set(activity.selectedIndex, photoInfo);
        PhotoManager.getInstance().getPhotos().set(activity.selectedIndex,photoInfo);
        // When a release was requested, the release page opens with fromPage 9 and this activity
        // finishes.
        if(activity.releaseRequested)
        {
            Intent intent = new Intent(activity, PhotoVideoReleaseActivity.class);
            intent.putExtra("fromPage", 9);
            activity.startActivity(intent);
            activity.finish();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result)
    {
        // Runs even when the save failed, since the result is always null.
        showStickerResult((String) result);
    }

    /**
     * 保存贴图到文件后显示结果
     */
    protected void showStickerResult(String result)
    {
        // Reloads the preview from the local path of the entry at pendingIndex, which must be a
        // valid index into photos.
        activity.selectedPhotoView.setImageURI(Uri.parse(((PhotoInfo) activity.photos.get(activity.pendingIndex)).getLocalPath()));
        activity.photoAdapter.notifyDataSetChanged();
        // Removes each overlay from the container before both overlay lists are emptied, so no
        // removed view stays referenced.
        for(int i = 0; i < activity.stickerViews.size(); i++)
        {
            activity.selectedPhotoContainer.removeView((View) activity.stickerViews.get(i));
        }
        activity.markerViews.clear();
        activity.stickerViews.clear();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
