// Stand-in for the AMap (Gaode) 2D map SDK (a map service that cannot run here): the map of a
// MapView and its listeners. There is no map here to move.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.Marker;

public class AMap {
    AMap() {
    }

    public void moveCamera(CameraUpdate update) {
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }
}
