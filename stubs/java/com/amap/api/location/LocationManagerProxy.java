// Stand-in for the AMap (Gaode) location SDK (a location service that cannot run here): a
// request answers once, on the main thread, with the device's last known position from
// android.location.LocationManager (network, and GPS when enabled), or with an error when
// there is none.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.core.AMapLocException;

import java.util.ArrayList;
import java.util.List;

public class LocationManagerProxy {
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Answer> pending = new ArrayList<Answer>();
    private boolean gpsEnabled = true;

    private LocationManagerProxy(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    public void setGpsEnable(boolean enable) {
        gpsEnabled = enable;
    }

    private class Answer implements Runnable {
        final AMapLocationListener listener;

        Answer(AMapLocationListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            pending.remove(this);
            listener.onLocationChanged(lastKnown());
        }
    }

    /**
     * This stub ignores provider, minTime and minDistance and answers once with the last known
     * position, whereas the AMap SDK keeps sending updates every minTime unless minTime is -1.
     */
    public void requestLocationData(String provider, long minTime, float minDistance, AMapLocationListener listener) {
        Answer answer = new Answer(listener);
        pending.add(answer);
        handler.post(answer);
    }

    private AMapLocation lastKnown() {
        Location found = null;
        try {
            found = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (found == null && gpsEnabled) {
                found = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
        } catch (RuntimeException e) {
            // no such provider, or no location permission: no position
        }
        if (found == null) {
            return new AMapLocation(new Location("lbs"), new AMapLocException(1, "no location"));
        }
        return new AMapLocation(found, new AMapLocException(0, "success"));
    }

    public void removeUpdates(AMapLocationListener listener) {
        for (Answer answer : new ArrayList<Answer>(pending)) {
            if (answer.listener == listener) {
                handler.removeCallbacks(answer);
                pending.remove(answer);
            }
        }
    }

    public void destroy() {
        for (Answer answer : pending) {
            handler.removeCallbacks(answer);
        }
        pending.clear();
    }
}
