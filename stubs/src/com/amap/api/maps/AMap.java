// Stand-in for the AMap SDK (com.amap.api.maps.AMap), which no registry serves: the map of a
// MapView; maps are a service that is not rebuilt, so it hands out markers and draws nothing.
package com.amap.api.maps;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

public final class AMap {
    private final UiSettings uiSettings = new UiSettings();

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(options);
    }

    public void animateCamera(CameraUpdate update) {
    }
}
