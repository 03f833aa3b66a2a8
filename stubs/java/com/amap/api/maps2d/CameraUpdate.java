// Stand-in for the AMap (Gaode) 2D map SDK (a map service that cannot run here): a camera move.
// There is no map here for it to move.
package com.amap.api.maps2d;

public class CameraUpdate {
    CameraUpdate() {
    }
}
