/*
 * Background download of an update APK: it GETs the url, streams the body into
 * FileStorage.updateApkPath under the url's last path segment, and reports to the service's
 * handler. Messages use what 3 with an int percent, 2 with the finished File, and 4 with an error
 * text for any exception or a non-200 status. The service's canceled flag is checked before each
 * read; once set, the loop stops and the file is deleted instead of reported. The thread writes
 * service.apkFile and service.progress, which the handler reads afterwards.
 */
package com.nornenix.pp.service;

import android.os.Message;

import com.nornenix.config.FileStorage;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class UpdateDownloadThread extends Thread {
    final UpdateService service;

    private final String url;

    UpdateDownloadThread(UpdateService updateService, String url) {
        service = updateService;
        this.url = url;
    }

    public void run() {
        try {
            HttpClient client = new DefaultHttpClient();
            HttpGet get = new HttpGet(url);
            HttpResponse response = client.execute(get);
            // Any status other than 200 becomes an IOException so it takes the same failure
            // message path as network errors.
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                throw new IOException("HTTP " + response.getStatusLine().getStatusCode());
            }

            HttpEntity entity = response.getEntity();
            long length = entity.getContentLength();
            InputStream is = entity.getContent();
            FileOutputStream fileOutputStream = null;
            if (is != null) {
                File dirs = new File(FileStorage.updateApkPath);
                // mkdir creates only the last directory level; if a parent is missing it fails and
                // createNewFile below throws, which is reported as a failure.
                if (!dirs.exists() && !dirs.isDirectory()) {
                    dirs.mkdir();
                }
                // Example: a url ending in /pp.apk is saved as updateApkPath/pp.apk.
                service.apkFile = new File(FileStorage.updateApkPath + File.separatorChar
                        + url.substring(url.lastIndexOf("/") + 1));
                // An existing file of the same name is deleted so the download starts from an
                // empty file.
                if (service.apkFile.exists()) {
                    service.apkFile.delete();
                }
                service.apkFile.createNewFile();
                fileOutputStream = new FileOutputStream(service.apkFile);
                BufferedInputStream bis = new BufferedInputStream(is);
                BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);
                int ch = 0;
                long count = 0;
                byte[] buf = new byte[1024];
                while ((ch = bis.read(buf)) != -1 && !service.canceled) {
                    bos.write(buf, 0, ch);
                    count += ch;
                    // Example: after 30720 of 102400 bytes, 30720 / 102400.0 * 100 gives 30.
                    int progress = (int) ((count / (double) length) * 100);
                    // A message goes out only when the percent has risen at least 3 points since
                    // the last one sent, for instance 30 after 27 but not 29, which limits
                    // notification redraws.
                    if (progress - service.progress >= 3) {
                        service.progress = progress;
                        Message msg = service.handler.obtainMessage(3, progress);
                        service.handler.sendMessage(msg);
                    }

                }
                bos.flush();
                bos.close();
                fileOutputStream.flush();
                fileOutputStream.close();
                is.close();
                bis.close();
            }
            // Reached also when the stream was null, in which case nothing was written in this
            // run.
            if (!service.canceled) {
                Message msg = service.handler.obtainMessage(2, service.apkFile);
                service.handler.sendMessage(msg);
            } else {
                service.apkFile.delete();
            }
        } catch (ClientProtocolException e) {
            Message msg = service.handler.obtainMessage(4, "下载更新文件失败");
            service.handler.sendMessage(msg);
        } catch (IOException e) {
            Message msg = service.handler.obtainMessage(4, "下载更新文件失败");
            service.handler.sendMessage(msg);
        } catch (Exception e) {
            Message msg = service.handler.obtainMessage(4, "下载更新文件失败");
            service.handler.sendMessage(msg);
        }
    }

}
