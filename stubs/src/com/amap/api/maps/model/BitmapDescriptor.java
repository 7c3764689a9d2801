// Stand-in for the AMap SDK (com.amap.api.maps.model.BitmapDescriptor), which no registry serves: a marker icon (its hue).
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
