// Stand-in for the AMap SDK (com.amap.api.maps.UiSettings), which no registry serves: the map's gesture
// switches (nothing to switch, as the map draws nothing).
package com.amap.api.maps;

public final class UiSettings {
    public void setTiltGesturesEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }
}
