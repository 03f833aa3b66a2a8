// Small replacement of the xUtils 2 library, written for this app: shows a local image file or an
// http(s) URL in a view (an ImageView's image, else the view's background), loading it off the main
// thread, shrunk to the screen size, through a memory cache shared by all instances and a disk cache
// of downloaded images (one file per URL in the cache directory).
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * display records the view's uri in PENDING, shows a memory-cache hit at once, and otherwise shows
 * the loading image and hands the load to a three-thread pool. Each worker waits while tasks are
 * paused, then decodes through load, which fills the disk cache for URLs and the memory cache for
 * all images. It then posts the outcome to the main thread, where a result is shown only if its
 * uri is still the one pending for that view.
 */
public class BitmapUtils {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    /**
     * Unlike xUtils, which lets the memory cache size be configured, this stub fixes it at an
     * eighth of the maximum heap and offers no setting for it.
     */
    private static final LruCache<String, Bitmap> MEMORY_CACHE =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    return bitmap.getByteCount();
                }
            };
    /** The uri each view waits for (main thread only): a reused view drops the older result. */
    private static final Map<View, String> PENDING = new WeakHashMap<View, String>();

    private final Context context;
    private final File diskCacheDir;
    private BitmapDisplayConfig defaultDisplayConfig = new BitmapDisplayConfig();
    private final Object pauseLock = new Object();
    private boolean paused;

    public BitmapUtils(Context context) {
        this(context, null);
    }

    public BitmapUtils(Context context, String diskCachePath) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.diskCacheDir = diskCachePath != null ? new File(diskCachePath) : new File(context.getCacheDir(), "xBitmapCache");
    }

    public BitmapUtils configDefaultLoadingImage(int resId) {
        defaultDisplayConfig.setLoadingDrawable(context.getResources().getDrawable(resId));
        return this;
    }

    public BitmapUtils configDefaultLoadingImage(Bitmap bitmap) {
        defaultDisplayConfig.setLoadingDrawable(new BitmapDrawable(context.getResources(), bitmap));
        return this;
    }

    public BitmapUtils configDefaultLoadFailedImage(int resId) {
        defaultDisplayConfig.setLoadFailedDrawable(context.getResources().getDrawable(resId));
        return this;
    }

    public BitmapUtils configDefaultLoadFailedImage(Bitmap bitmap) {
        defaultDisplayConfig.setLoadFailedDrawable(new BitmapDrawable(context.getResources(), bitmap));
        return this;
    }

    public BitmapUtils configDefaultImageLoadAnimation(Animation animation) {
        defaultDisplayConfig.setAnimation(animation);
        return this;
    }

    public BitmapUtils configDefaultBitmapConfig(Bitmap.Config config) {
        defaultDisplayConfig.setBitmapConfig(config);
        return this;
    }

    public BitmapUtils configDefaultDisplayConfig(BitmapDisplayConfig displayConfig) {
        defaultDisplayConfig = displayConfig;
        return this;
    }

    /** Holds back loads that have not started yet (see PauseOnScrollListener). */
    public void pauseTasks() {
        synchronized (pauseLock) {
            paused = true;
        }
    }

    public void resumeTasks() {
        synchronized (pauseLock) {
            paused = false;
            pauseLock.notifyAll();
        }
    }

    public <T extends View> void display(T container, String uri) {
        display(container, uri, null);
    }

    /**
     * Shows the loading image at once and the loaded one later. With a callback, the callback shows
     * the result. An empty uri fails at once with the failure image.
     */
    public <T extends View> void display(final T container, final String uri, final BitmapLoadCallBack<T> callBack) {
        if (container == null) {
            return;
        }
        // The defaults can change before the load ends, so this load keeps its own copy.
        final BitmapDisplayConfig config = new BitmapDisplayConfig();
        config.setLoadingDrawable(defaultDisplayConfig.getLoadingDrawable());
        config.setLoadFailedDrawable(defaultDisplayConfig.getLoadFailedDrawable());
        config.setAnimation(defaultDisplayConfig.getAnimation());
        config.setBitmapConfig(defaultDisplayConfig.getBitmapConfig());
        if (TextUtils.isEmpty(uri)) {
            PENDING.remove(container);
            showFailed(container, uri, config, callBack);
            return;
        }
        PENDING.put(container, uri);
        Bitmap cached = MEMORY_CACHE.get(uri);
        if (cached != null) {
            showLoaded(container, uri, cached, config, callBack, BitmapLoadFrom.MEMORY_CACHE);
            return;
        }
        setDrawable(container, config.getLoadingDrawable());
        EXECUTOR.execute(() -> {
            final BitmapLoadFrom from = diskCacheFile(uri).exists() ? BitmapLoadFrom.DISK_CACHE : BitmapLoadFrom.URI;
            Bitmap loaded = null;
            try {
                synchronized (pauseLock) {
                    while (paused) {
                        pauseLock.wait();
                    }
                }
                loaded = load(uri, config.getBitmapConfig(), true);
            } catch (Exception | OutOfMemoryError e) {
                Log.w("BitmapUtils", "cannot load " + uri, e);
            }
            final Bitmap bitmap = loaded;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!uri.equals(PENDING.get(container))) {
                    return;
                }
                PENDING.remove(container);
                if (bitmap != null) {
                    showLoaded(container, uri, bitmap, config, callBack, from);
                } else {
                    showFailed(container, uri, config, callBack);
                }
            });
        });
    }

    /** The cached download of uri, or null. */
    public File getBitmapFileFromDiskCache(String uri) {
        File file = diskCacheFile(uri);
        return file.exists() ? file : null;
    }

    /**
     * The image of uri from the memory cache, the disk cache or a local file, at once and without
     * going to the network; null when none has it.
     */
    public Bitmap getBitmap(String uri, BitmapDisplayConfig config) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        Bitmap bitmap = MEMORY_CACHE.get(uri);
        if (bitmap == null) {
            try {
                bitmap = load(uri, (config != null ? config : defaultDisplayConfig).getBitmapConfig(), false);
            } catch (IOException e) {
                Log.w("BitmapUtils", "cannot load " + uri, e);
            }
        }
        return bitmap;
    }

    /** Puts a local image into the disk cache under uri, so that uri needs no download. */
    public void copyLocalBitmapToDiskCache(String localPath, String uri) {
        try (InputStream in = new FileInputStream(localPath)) {
            saveToDiskCache(in, uri);
        } catch (IOException e) {
            Log.w("BitmapUtils", "cannot cache " + localPath, e);
        }
    }

    // ---- inside ----

    /** Decodes uri (a URL through the disk cache, downloading when allowed) and keeps it in memory. */
    private Bitmap load(String uri, Bitmap.Config bitmapConfig, boolean download) throws IOException {
        File file;
        if (uri.startsWith("http://") || uri.startsWith("https://")) {
            file = diskCacheFile(uri);
            if (!file.exists()) {
                if (!download) {
                    return null;
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                try {
                    if (connection.getResponseCode() >= 300) {
                        throw new IOException(connection.getResponseCode() + " " + uri);
                    }
                    try (InputStream in = connection.getInputStream()) {
                        saveToDiskCache(in, uri);
                    }
                } finally {
                    connection.disconnect();
                }
            }
        } else {
            file = new File(uri);
            if (!file.isFile()) {
                return null;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        DisplayMetrics screen = context.getResources().getDisplayMetrics();
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= screen.widthPixels
                && options.outHeight / (sampleSize * 2) >= screen.heightPixels) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        options.inPreferredConfig = bitmapConfig;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap != null) {
            MEMORY_CACHE.put(uri, bitmap);
        }
        return bitmap;
    }

    /**
     * Unlike the size-limited disk cache of xUtils, files written here are never evicted, so the
     * cache directory grows with each new URL downloaded or copied in.
     */
    private void saveToDiskCache(InputStream in, String uri) throws IOException {
        diskCacheDir.mkdirs();
        File file = diskCacheFile(uri);
        File part = new File(file.getPath() + ".tmp" + Thread.currentThread().getId());
        try (OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        if (!part.renameTo(file)) {
            part.delete();
            throw new IOException("cannot write " + file);
        }
    }

    private File diskCacheFile(String uri) {
        try {
            StringBuilder name = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(uri.getBytes("UTF-8"))) {
                name.append(String.format("%02x", b));
            }
            return new File(diskCacheDir, name.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T extends View> void showLoaded(T container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
                                                    BitmapLoadCallBack<T> callBack, BitmapLoadFrom from) {
        if (callBack != null) {
            callBack.onLoadCompleted(container, uri, bitmap, config, from);
            return;
        }
        if (container instanceof ImageView) {
            ((ImageView) container).setImageBitmap(bitmap);
        } else {
            container.setBackground(new BitmapDrawable(container.getResources(), bitmap));
        }
        if (from != BitmapLoadFrom.MEMORY_CACHE && config.getAnimation() != null) {
            container.startAnimation(config.getAnimation());
        }
    }

    private static <T extends View> void showFailed(T container, String uri, BitmapDisplayConfig config,
                                                    BitmapLoadCallBack<T> callBack) {
        if (callBack != null) {
            callBack.onLoadFailed(container, uri, config.getLoadFailedDrawable());
        } else {
            setDrawable(container, config.getLoadFailedDrawable());
        }
    }

    private static void setDrawable(View container, Drawable drawable) {
        if (container instanceof ImageView) {
            ((ImageView) container).setImageDrawable(drawable);
        } else {
            container.setBackground(drawable);
        }
    }
}
