// Stand-in for the AMap (Gaode) location SDK (a location service that cannot run here): the
// listener of location answers.
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
    void onLocationChanged(AMapLocation location);
}
