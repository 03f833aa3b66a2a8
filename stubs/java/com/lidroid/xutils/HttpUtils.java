// Small replacement of the xUtils 2 library, written for this app: HTTP requests over
// java.net.HttpURLConnection. sendSync answers on the calling thread; send and download run in the
// background and report to their RequestCallBack on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.apache.http.NameValuePair;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs each request over HttpURLConnection on one of three shared pool threads and posts progress
 * and results to the main thread. Each request is tried once, unlike xUtils, whose HttpUtils
 * retries a failed request.
 */
public class HttpUtils {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"?([^\";]+)\"?");

    private int connectTimeout = 15000;
    private int soTimeout = 15000;

    public HttpUtils configTimeout(int timeout) {
        connectTimeout = timeout;
        return this;
    }

    public HttpUtils configSoTimeout(int timeout) {
        soTimeout = timeout;
        return this;
    }

    /** Throws HttpException on a network error or a status of 300 or more. */
    public ResponseStream sendSync(HttpMethod method, String url, RequestParams params) throws HttpException {
        return new ResponseStream(execute(method, url, params, null, null));
    }

    /** The body text comes to onSuccess as the result. */
    public <T> HttpHandler<T> send(final HttpMethod method, final String url, final RequestParams params,
                                   final RequestCallBack<T> callBack) {
        // Nothing is reported before the request is sent, unlike xUtils, which calls the
        // callback's onStart first.
        EXECUTOR.execute(() -> {
            try {
                String text = new ResponseStream(execute(method, url, params, null, callBack)).readString();
                @SuppressWarnings("unchecked")
                T result = (T) text;
                success(callBack, result);
            } catch (Exception e) {
                failure(callBack, e);
            }
        });
        // The returned handle is not linked to the running task and cannot stop it, unlike xUtils,
        // whose HttpHandler can cancel the request.
        return new HttpHandler<T>();
    }

    public HttpHandler<File> download(String url, String target, RequestCallBack<File> callBack) {
        return download(url, target, false, false, callBack);
    }

    /**
     * Saves the body of a GET to target. autoResume continues an existing file with a Range request
     * (starting again when the server sends the whole body); autoRename renames the file to the
     * name the response gives in Content-Disposition.
     */
    public HttpHandler<File> download(final String url, final String target, final boolean autoResume,
                                      final boolean autoRename, final RequestCallBack<File> callBack) {
        EXECUTOR.execute(() -> {
            try {
                if (target == null) {
                    throw new HttpException("no target file for " + url);
                }
                File file = new File(target);
                long start = autoResume && file.exists() ? file.length() : 0;
                HttpURLConnection connection = execute(HttpMethod.GET, url, null,
                        start > 0 ? "bytes=" + start + "-" : null, null);
                try {
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                        start = 0;
                    }
                    if (connection.getResponseCode() != 416) {
                        long length = connection.getContentLengthLong();
                        long total = length < 0 ? -1 : start + length;
                        if (file.getParentFile() != null) {
                            file.getParentFile().mkdirs();
                        }
                        try (InputStream in = connection.getInputStream();
                             OutputStream out = new FileOutputStream(file, start > 0)) {
                            copy(in, out, start, total, false, callBack);
                        }
                    }
                    String disposition = connection.getHeaderField("Content-Disposition");
                    Matcher name = FILE_NAME.matcher(disposition == null ? "" : disposition);
                    if (autoRename && name.find()) {
                        File renamed = new File(file.getParentFile(), new File(name.group(1)).getName());
                        if (file.renameTo(renamed)) {
                            file = renamed;
                        }
                    }
                } finally {
                    connection.disconnect();
                }
                success(callBack, file);
            } catch (Exception e) {
                failure(callBack, e);
            }
        });
        // As with send, this handle cannot cancel the download, unlike the xUtils HttpHandler.
        return new HttpHandler<File>();
    }

    /**
     * Opens the connection and sends the request; returns it once the status is known. A 416
     * answer to a range request counts as success (the file is already complete).
     */
    private HttpURLConnection execute(HttpMethod method, String url, RequestParams params, String range,
                                      RequestCallBack<?> callBack) throws HttpException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(soTimeout);
            connection.setRequestMethod(method.name());
            if (range != null) {
                connection.setRequestProperty("Range", range);
            }
            if (method == HttpMethod.POST && params != null) {
                writeBody(connection, params, callBack);
            }
            int status = connection.getResponseCode();
            if (status >= 300 && !(status == 416 && range != null)) {
                throw new HttpException(status + " " + connection.getResponseMessage());
            }
            return connection;
        } catch (IOException | HttpException e) {
            if (connection != null) {
                connection.disconnect();
            }
            throw e instanceof HttpException ? (HttpException) e : new HttpException(e);
        }
    }

    private static void writeBody(HttpURLConnection connection, RequestParams params, RequestCallBack<?> callBack)
            throws IOException {
        // The body is a list of parts: byte[] as is, File by its content.
        List<Object> parts = new ArrayList<Object>();
        if (params.getFileParams().isEmpty()) {
            StringBuilder form = new StringBuilder();
            for (NameValuePair pair : params.getBodyParams()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(pair.getValue() == null ? "" : URLEncoder.encode(pair.getValue(), "UTF-8"));
            }
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            parts.add(form.toString().getBytes("UTF-8"));
        } else {
            String boundary = "----xutils" + System.currentTimeMillis();
            for (NameValuePair pair : params.getBodyParams()) {
                parts.add(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + pair.getName()
                        + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n"
                        + (pair.getValue() == null ? "" : pair.getValue()) + "\r\n").getBytes("UTF-8"));
            }
            for (Map.Entry<String, File> file : params.getFileParams().entrySet()) {
                parts.add(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.getKey()
                        + "\"; filename=\"" + file.getValue().getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                parts.add(file.getValue());
                parts.add("\r\n".getBytes("UTF-8"));
            }
            parts.add(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        }
        long total = 0;
        for (Object part : parts) {
            total += part instanceof File ? ((File) part).length() : ((byte[]) part).length;
        }
        connection.setDoOutput(true);
        connection.setFixedLengthStreamingMode(total);
        long current = 0;
        try (OutputStream out = connection.getOutputStream()) {
            for (Object part : parts) {
                if (part instanceof File) {
                    try (InputStream in = new FileInputStream((File) part)) {
                        current = copy(in, out, current, total, true, callBack);
                    }
                } else {
                    out.write((byte[]) part);
                    current += ((byte[]) part).length;
                }
            }
        }
        if (callBack != null && !params.getFileParams().isEmpty()) {
            loading(callBack, total, current, true);
        }
    }

    /** Copies in to out, telling callBack the progress about every 100 ms and at the end. */
    private static long copy(InputStream in, OutputStream out, long current, long total, boolean uploading,
                             RequestCallBack<?> callBack) throws IOException {
        byte[] buffer = new byte[8192];
        long lastReport = 0;
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
            current += n;
            long now = System.currentTimeMillis();
            if (callBack != null && now - lastReport >= 100) {
                lastReport = now;
                loading(callBack, total, current, uploading);
            }
        }
        if (callBack != null) {
            loading(callBack, total, current, uploading);
        }
        return current;
    }

    private static void loading(final RequestCallBack<?> callBack, final long total, final long current,
                                final boolean uploading) {
        new Handler(Looper.getMainLooper()).post(() -> callBack.onLoading(total, current, uploading));
    }

    private static <T> void success(final RequestCallBack<T> callBack, final T result) {
        new Handler(Looper.getMainLooper()).post(() -> callBack.onSuccess(new ResponseInfo<T>(result)));
    }

    private static void failure(final RequestCallBack<?> callBack, Exception e) {
        final HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(e);
        new Handler(Looper.getMainLooper()).post(() -> callBack.onFailure(error, error.getMessage()));
    }
}
