// Stand-in for the AMap (Gaode) 2D map SDK (a map service that cannot run here): the map view.
// It shows no map.
package com.amap.api.maps2d;

import android.content.Context;
import android.view.View;

public class MapView extends View {
    public MapView(Context context) {
        super(context);
    }

    public void onDestroy() {
    }
}
