// Stand-in for the AMap SDK (com.amap.api.maps.model.Marker), which no registry serves: a marker's place (nothing is drawn).
package com.amap.api.maps.model;

public final class Marker {
    private LatLng position;
    private String title;

    public Marker(MarkerOptions options) {
        this.position = options.position;
        this.title = options.title;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void remove() {
    }
}
