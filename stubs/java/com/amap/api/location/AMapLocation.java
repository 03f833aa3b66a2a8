// Stand-in for the AMap (Gaode) location SDK (a location service that cannot run here): a
// location answer. It carries the device's position when there is one; there is no address
// lookup, so the address parts are null.
package com.amap.api.location;

import android.location.Location;

import com.amap.api.location.core.AMapLocException;

public class AMapLocation extends Location {
    private final AMapLocException exception;

    AMapLocation(Location location, AMapLocException exception) {
        super(location);
        this.exception = exception;
    }

    public AMapLocException getAMapException() {
        return exception;
    }

    public String getAddress() {
        return null;
    }

    public String getCountry() {
        return null;
    }

    public String getProvince() {
        return null;
    }

    public String getCity() {
        return null;
    }

    public String getDistrict() {
        return null;
    }

    public String getStreet() {
        return null;
    }
}
