// Stand-in for the AMap SDK (com.amap.api.maps.CameraUpdate), which no registry serves: where to move the map view.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
