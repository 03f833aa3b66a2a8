/*
 * Handles two broadcasts about sending the selected photos to another device: a backup-list
 * response and per-file send progress. On the response, it matches each server entry marked sync
 * "1" to a selected photo by MD5. It sends that file with a JSON property list through NetWork,
 * marks the photo synced and saves the statuses on a SyncPhotosTask thread. It then sets
 * PhotoManager's total to the number of files actually sent and tells the user how many were left
 * out. Progress broadcasts update the per-file percentage and the completed count in PhotoManager,
 * and once completed equals total a "pp.send.progress.finish" broadcast is sent.
 */
package com.nornenix.pp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.ExifInterface;
import android.os.Build;

import com.nornenix.util.Logger;
import com.nornenix.util.ToastUtil;
import com.nornenix.pp.R;
import com.nornenix.pp.manager.PhotoManager;
import com.nornenix.pp.model.PhotoInfo;
import com.nornenix.pp.network.NetWork;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PCTransReceiver extends BroadcastReceiver {
    private final String tag = this.getClass().getSimpleName();
    private String responseJson;
    /** 当前选择需要传输的所有照片 */
    ArrayList selectedPhotos;
    /**
     * Reassigned from the NetWork singleton on every broadcast, together with deviceId, so both
     * reflect the state when the intent is delivered.
     */
    private NetWork netWork;
    private String deviceId;

    /**
     * selectedPhotos is re-read from PhotoManager on each delivery, and both action branches below
     * work on that same list.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        netWork = NetWork.getInstance(context);
        deviceId = netWork.getmDeviceId();
        this.selectedPhotos = PhotoManager.getInstance().getSentPhotos();
        if (action.equals("pp.backuplist.response")) {
            // MD5-keyed index of the selection. If two photos share an MD5, only the last one is
            // kept. Entries are removed as they are matched, so each photo can be claimed by one
            // server entry at most.
            Map<String, PhotoInfo> dataMap = new HashMap<String, PhotoInfo>();
            int size = selectedPhotos.size();
            for (int i = 0; i < size; i++) {
                PhotoInfo photoInfo = (PhotoInfo) selectedPhotos.get(i);
                dataMap.put(photoInfo.getMd5(), photoInfo);
            }
            responseJson = intent.getStringExtra("backupResponseJson");
            Logger.logVerbose(tag, responseJson);
            try {
                // A response without the extra ends handling here, before PhotoManager's counters
                // are touched.
                if (responseJson == null) {
                    return;
                }
                JSONObject jsonObject = new JSONObject(responseJson);
                if (jsonObject != null) {
                    JSONArray fileJsonArray = jsonObject.getJSONArray("files");
                    // Counts only server entries that matched a selected photo and were sent; it
                    // is compared with the selection size after the loop.
                    int sysncImageCount = 0;

                    // The completed count is reset before any file is sent, so progress events for
                    // this batch count up from zero.
                    PhotoManager.getInstance().resetCompleted();

                    for (int i = 0; i < fileJsonArray.length(); i++) {
                        JSONObject fileObj = fileJsonArray.getJSONObject(i);
                        String fileName = fileObj.getString("filename");
                        Logger.logVerbose(tag,
                                "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<fileName=" + fileName
                                        + ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                        String sync = fileObj.getString("sync");
                        // Only entries whose sync value is "1" are sent; any other value skips the
                        // entry.
                        if ("1".equals(sync)) {
                            Logger.logVerbose(tag, "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<mSelectedPhotoInfoList\u5927\u5c0f="
                                    + selectedPhotos.size() + ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                            String filemd5 = fileObj.getString("filemd5");
                            PhotoInfo selectedPhotoInfo = dataMap.get(filemd5);
                            // Removing the key means a later entry with the same MD5 finds null
                            // and the file is not sent a second time.
                            dataMap.remove(filemd5);
                            if (selectedPhotoInfo != null) {
                                sysncImageCount++;
                                Logger.logVerbose(tag, "<<<<<<<<<<<<<<<<<<<<<<<<<filePath="
                                        + selectedPhotoInfo.getLocalPath() + ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                                // EXIF is read here only for the ISO value. An unreadable path
                                // throws IOException, which abandons the rest of the loop and the
                                // count check below.
                                ExifInterface exif = new ExifInterface(selectedPhotoInfo.getLocalPath());
                                JSONObject photoProperty = new JSONObject();
                                photoProperty.put("filename", selectedPhotoInfo.getFileName());
                                photoProperty.put("filesize", selectedPhotoInfo.getSize());
                                photoProperty.put("filemd5", selectedPhotoInfo.getMd5());
                                // Property list sent with the file. It holds one single-key object
                                // each for date-time (day plus time), address, two latitude
                                // entries, ISO and the device manufacturer. Only this array is
                                // passed to SendFile; photoProperty is only logged.
                                JSONArray photoPropertyJsonArray = new JSONArray();
                                JSONObject timeJsonTemp = new JSONObject();
                                timeJsonTemp.put("TAG_DATETIME", selectedPhotoInfo.getDay() + " "
                                        + selectedPhotoInfo.getTime());
                                photoPropertyJsonArray.put(timeJsonTemp);
                                JSONObject adressJsonTemp = new JSONObject();
                                adressJsonTemp.put("addr", selectedPhotoInfo.getAddress());
                                photoPropertyJsonArray.put(adressJsonTemp);
                                JSONObject gpsRefJsonTemp = new JSONObject();
                                gpsRefJsonTemp.put("TAG_GPS_LATITUDE_REF", selectedPhotoInfo.getLatitude());
                                photoPropertyJsonArray.put(gpsRefJsonTemp);
                                JSONObject gpsVJsonTemp = new JSONObject();
                                gpsVJsonTemp.put("TAG_GPS_LATITUDE", selectedPhotoInfo.getLatitude());
                                photoPropertyJsonArray.put(gpsVJsonTemp);
                                JSONObject isoInfoTemp = new JSONObject();
                                isoInfoTemp.put("TAG_ISO", exif.getAttribute(ExifInterface.TAG_ISO));
                                photoPropertyJsonArray.put(isoInfoTemp);
                                JSONObject modelJsonTemp = new JSONObject();
                                modelJsonTemp.put("TAG_MAKE", Build.MANUFACTURER);
                                photoPropertyJsonArray.put(modelJsonTemp);
                                photoProperty.put("property", photoPropertyJsonArray);
                                Logger.logVerbose(tag, photoProperty.toString());
                                netWork.SendFile(deviceId, selectedPhotoInfo.getLocalPath(),
                                        photoPropertyJsonArray.toString());

                                // Marks the photo as synced and stamps the local time as HH:mm:ss,
                                // for example 14:05:09. SyncPhotosTask writes these statuses to
                                // the database.
                                selectedPhotoInfo.setSyncStatus((byte) 1);
                                selectedPhotoInfo.setUploadTime(new SimpleDateFormat("HH:mm:ss", Locale.CHINA)
                                        .format(new Date()));
                            }

                            // A new persistence thread starts for every sync "1" entry, whether or
                            // not a photo matched, and each thread writes the whole selection.
                            new Thread(new SyncPhotosTask(this)).start();
                        }
                    }
                    int lenght = selectedPhotos.size();
                    // When some selected photos were not sent, the total is lowered to the sent
                    // count so the finish check can be met. For example, 5 selected and 3 sent
                    // gives a total of 3 and a toast reporting 2.
                    if (sysncImageCount != lenght) {
                        // If nothing was sent, the total is set to zero and progress is notified
                        // before the toast, so listeners see an empty batch.
                        if (sysncImageCount == 0) {
                            PhotoManager.getInstance().setTotalCount(0);
                            PhotoManager.getInstance().notifyProgress();
                        }

                        int lost = lenght - sysncImageCount;
                        ToastUtil.showToast(context,
                                String.format(context.getResources().getString(R.string.str_has_trans_files), lost));
                        PhotoManager.getInstance().setTotalCount(sysncImageCount);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // A separate if from the response branch, but an intent carries only one action, so at
        // most one of the two branches runs.
        if (action.equals("pp.send.progress.update")) {
            String jsonstr = intent.getStringExtra("sendProgressJson");
            Logger.logVerbose(tag, "<<<<<<<<<<<<<<<<<<<<<<<<<<\u6536\u5230\u6587\u4ef6\u53d1\u9001\u8fdb\u5ea6\u5e7f\u64ad\uff0c\u6587\u4ef6\u8fdb\u5ea6Json\u5b57\u7b26\u4e32\u4e3a\uff1a" + jsonstr
                    + ">>>>>>>>>>>>>>>>>>>>>>>>>>");
            try {
                // Malformed JSON raises JSONException, and the event is ignored, including the
                // finish check.
                JSONObject jsonObject = new JSONObject(jsonstr);
                String eventid = jsonObject.getString("eventid");
                JSONObject jsonDataPrr = jsonObject.getJSONObject("data");
                String fileName = jsonDataPrr.getString("filename");

                if (eventid.equals("2104")) {
                    int cursize = Integer.parseInt(jsonDataPrr.getString("cursize"));
                    int totalsize = Integer.parseInt(jsonDataPrr.getString("totalsize"));
                    // A zero total would divide by zero in the percentage below, so such events
                    // are dropped before the finish check.
                    if (totalsize == 0) {
                        return;
                    }
                    Logger.logVerbose(tag, "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<\u5f53\u524d\u66f4\u65b0\u7684\u6587\u4ef6\u540d=" + fileName
                            + ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                    Logger.logVerbose(tag, "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<eventid=" + eventid
                            + ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                    Logger.logVerbose(tag, "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<curSize=" + cursize
                            + ",totalSize=" + totalsize + ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                    // The percentage uses int arithmetic: cursize 512 of totalsize 2048 gives 25.
                    // cursize*100 stays exact only while cursize is below about 21.4 million. The
                    // percentage is reported once for each selected photo with a matching file
                    // name.
                    for (int i = 0; i < selectedPhotos.size(); i++) {
                        PhotoInfo selectedPhotoInfo = (PhotoInfo) selectedPhotos.get(i);
                        if (fileName != null && fileName.equals(selectedPhotoInfo.getFileName())) {

                            PhotoManager.getInstance().notifyPhotoSent(cursize * 100 / totalsize);
                        }
                    }
                }
                if (eventid.equals("2101")) {
                    Logger.logVerbose(tag, "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<" + fileName
                            + "\u6587\u4ef6\u53d1\u9001\u5b8c\u6210>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                    // Per-file progress is reset to 0 before the file is counted as completed and
                    // overall progress is notified.
                    PhotoManager.getInstance().notifyPhotoSent(0);
                    PhotoManager.getInstance().incrementCompleted();
                    PhotoManager.getInstance().notifyProgress();
                }

                // Runs after every parsed event whatever its id. When completed equals total,
                // which includes 0 equals 0 when nothing was sent, the finish broadcast goes out.
                int totalCount = PhotoManager.getInstance().getTotalCount();
                int finishCounts = PhotoManager.getInstance().getCompletedCount();

                Logger.logVerbose(tag, "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<totalCount=" + totalCount
                        + ",finishCount=" + finishCounts + ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");

                if (totalCount == finishCounts) {
                    Intent finishIntent = new Intent();
                    finishIntent.setAction("pp.send.progress.finish");
                    context.sendBroadcast(finishIntent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
