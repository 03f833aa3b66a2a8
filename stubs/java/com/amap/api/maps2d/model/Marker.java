// Stand-in for the AMap (Gaode) 2D map SDK (a map service that cannot run here): a marker on
// the map. This stand-in shows no map, so no marker is ever made.
package com.amap.api.maps2d.model;

public class Marker {
    private Marker() {
    }
}
