/*
 * Saves an edited bitmap in the background and swaps it into the shared photo list. It writes the
 * bitmap as a JPEG named from the current time into the activity's pendingPath, keeping the name
 * in photoName and the full path in photoTag. It then asks the media scanner to index the file,
 * builds a PhotoInfo for it, stores it at photoIndex in the PhotoManager list, sets result code 9
 * and finishes the activity. The task always yields null, and showEditResult does nothing with
 * that value.
 */
package com.nornenix.pp.ui.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.util.Log;

import com.nornenix.config.FileStorage;
import com.nornenix.util.FileUtil;
import com.nornenix.pp.manager.PhotoManager;
import com.nornenix.pp.model.PhotoInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class EditSaveTask extends AsyncTask{
    final PhotographEditActivity activity;

    EditSaveTask(PhotographEditActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        // The cast succeeds only when execute is given an actual Bitmap array; a bitmap passed on
        // its own arrives in an Object array, and the cast throws ClassCastException. Only the
        // first element is saved.
        return saveEditBitmap((Bitmap[]) params);
    }

    /**
     * 保存编辑图片结果
     */
    protected String saveEditBitmap(Bitmap... params)
    {
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");
        activity.photoName = simpleDateFormat.format(date) + ".jpg";
        // A missing target directory falls back to the camera directory, and that choice is stored
        // back on the activity.
        if(activity.pendingPath == null)
            activity.pendingPath = FileStorage.getCameraDir();
        File externalDir = new File (activity.pendingPath);
        Bitmap photoBitmap = params[0];
        FileOutputStream outputStream = null;
        try
        {
            // If the directories cannot be created, opening the stream throws, and the catch
            // returns null.
            if(!externalDir.exists())
            {
                externalDir.mkdirs();
            }
            // The path is set before the stream opens; the record below is built only if writing
            // succeeds.
            activity.photoTag = externalDir + "/" + activity.photoName;
            File photoFile = new File (activity.photoTag);
            outputStream = new FileOutputStream(photoFile);
            BufferedOutputStream bufferedStream = new BufferedOutputStream(outputStream);
            photoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferedStream);
            // The flush is needed because the finally block closes only the underlying file
            // stream, which would drop any bytes still held in the buffer.
            bufferedStream.flush();
        }
        catch(Exception ex)
        {
            // Errors are logged and no record is built.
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
        MediaScannerConnection.scanFile(activity, new String[]{activity.photoTag}, null, null);
        PhotoInfo photoInfo = new PhotoInfo();
        photoInfo.setUserId(0);
        photoInfo.setLocalPath(activity.photoTag);
        photoInfo.setMimeType("0");
        photoInfo.setFileName(activity.photoName);
        photoInfo.setSize(new File(activity.photoTag).length());
        photoInfo.setMd5(FileUtil.getFileMd5(activity.photoTag));
        // Year, month and day come from the activity's calendar, with Calendar's zero-based month
        // shifted up by one; the time fields below use the current clock instead.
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
        // Replaces the original at photoIndex in the shared list, which must lie within 0 to size - 1.
        PhotoManager.getInstance().getPhotos().set(activity.photoIndex, photoInfo);
        Intent returnIntent = new Intent();
        activity.setResult(9, returnIntent);
        activity.finish();
        return null;
    }

    @Override
    protected void onPostExecute(Object result)
    {
        // Receives the null that the save always returns.
        showEditResult((String) result);
    }

    /**
     * 显示保存编辑图片结果
     */
    protected void showEditResult(String result)
    {

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
