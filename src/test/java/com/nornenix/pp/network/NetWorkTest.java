/*
 * Drives one phone-to-PC transfer from start to finish. A broadcast receiver on the Robolectric
 * application collects the connect, backup-list and finish actions, and a PhotoUploadListener
 * records each percentage and the done count. The test sets the device identity, initializes,
 * discovers and connects to the first listed device. It then hands PhotoManager the chosen photo
 * before asking the PC which files it lacks. await polls the collected broadcasts so each step
 * waits for the broadcast that proves the previous one ended, and the bytes in the PC's folder are
 * finally compared with the random bytes sent.
 */
package com.nornenix.pp.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.nornenix.pp.manager.PhotoManager;
import com.nornenix.pp.manager.PhotoUploadListener;
import com.nornenix.pp.model.PhotoInfo;
import com.nornenix.util.FileUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The PC transfer through NetWork and the stand-in libSockets (stubs/native), which plays the PC:
 * discover it, connect, ask which photos it lacks, send one and see its progress, completion and the
 * finish broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class NetWorkTest {

    /**
     * Every intent the receiver sees is kept in arrival order and nothing is removed, so an action
     * that await matched once stays matched for later calls.
     */
    private final List<Intent> broadcasts = new ArrayList<Intent>();
    private final List<Integer> percents = new ArrayList<Integer>();
    /**
     * Holds the done count from the latest onProgress; volatile so a write from another thread is
     * visible here. The starting -1 can never pass the final check of 1, so that check also proves
     * onProgress was called.
     */
    private volatile int completed = -1;

    @Test
    public void sendsAPhotoThePcLacks() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        IntentFilter filter = new IntentFilter("pp.device.connected");
        filter.addAction("pp.backuplist.response");
        filter.addAction("pp.send.progress.finish");
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, filter);

        NetWork netWork = NetWork.getInstance(app);
        netWork.SetDeviceID("phone-1");
        netWork.SetDeviceType("android");
        netWork.Init();
        netWork.StartDiscoverDevice();
        // GetDevices returns JSON text with a devices array; the first entry is taken and must be
        // of type PC, and its deviceid drives every later call.
        JSONObject pc = new JSONObject(netWork.GetDevices()).getJSONArray("devices").getJSONObject(0);
        assertEquals("PC", pc.getString("devicetype"));
        String pcId = pc.getString("deviceid");

        netWork.ConnectDevice(pcId);
        // ConnectDevice's return value is not checked; the connected broadcast is what shows the
        // connection finished before GetConnectedDevice is read.
        await("pp.device.connected");
        assertEquals(pcId, netWork.GetConnectedDevice().mDeviceID);

        File photo = File.createTempFile("photo", ".jpg");
        photo.deleteOnExit();
        // 150000 random bytes make a file whose MD5 is effectively unique, so the PC cannot
        // already hold it and must ask for it.
        byte[] bytes = new byte[150000];
        new Random().nextBytes(bytes);
        Files.write(photo.toPath(), bytes);
        String md5 = FileUtil.getFileMd5(photo.getPath());
        // As the transmission screen does: the chosen photos, then the sync request; the manifest's
        // PCTransReceiver sends the ones the PC lacks.
        PhotoInfo info = new PhotoInfo();
        info.setLocalPath(photo.getPath());
        info.setFileName(photo.getName());
        info.setSize(photo.length());
        info.setMd5(md5);
        ArrayList<PhotoInfo> chosen = new ArrayList<PhotoInfo>();
        chosen.add(info);
        // The chosen list and total count are set before the sync request, because the send that
        // follows the PC's answer works from what PhotoManager holds.
        PhotoManager.getInstance().setSentPhotos(chosen);
        PhotoManager.getInstance().setTotalCount(chosen.size());
        PhotoManager.getInstance().setListener(new PhotoUploadListener() {
            @Override
            public void onPhotoSent(int percent) {
                percents.add(percent);
            }

            @Override
            public void onProgress(int total, int done) {
                completed = done;
            }
        });
        netWork.initDevice(app, pcId);
        // A one-file manifest; the first file in the answer must carry the same md5, with sync "1"
        // marking it as a file the PC will take.
        JSONObject file = new JSONObject().put("fileid", 0).put("filemd5", md5)
                .put("filename", photo.getName()).put("filesize", photo.length());
        assertTrue(netWork.SyncFileReq(pcId, new JSONObject().put("files", new JSONArray().put(file)).toString()));
        JSONObject answer = new JSONObject(await("pp.backuplist.response").getStringExtra("backupResponseJson"))
                .getJSONArray("files").getJSONObject(0);
        assertEquals(md5, answer.getString("filemd5"));
        assertEquals("1", answer.getString("sync"));

        // After the last file the main screen hears that the transfer finished.
        await("pp.send.progress.finish");
        // With one file, completed must be 1. percents' second-to-last entry must be 100, so one
        // more report arrives after the full one.
        assertEquals(1, completed);
        assertEquals(Integer.valueOf(100), percents.get(percents.size() - 2));
        // The PC's folder is set for the tests in pom.xml.
        assertArrayEquals(bytes, Files.readAllBytes(new File(System.getenv("PP_PC_PEER_DIR"), photo.getName()).toPath()));
    }

    /**
     * Polls up to 1000 rounds with a 10 ms sleep, so about 10 seconds at most. Each round idles
     * the main looper so queued broadcasts reach the receiver, and the first intent with the
     * action is returned. Running out of rounds fails with the action's name.
     */
    private Intent await(String action) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent intent : broadcasts) {
                if (action.equals(intent.getAction())) {
                    return intent;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no " + action);
    }
}
