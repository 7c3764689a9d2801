// Stand-in for the AMap SDK (com.amap.api.services.geocoder.BusinessArea), which no registry serves.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class BusinessArea {
    private String name;
    private LatLonPoint centerPoint;

    public String getName() {
        return name;
    }
}
