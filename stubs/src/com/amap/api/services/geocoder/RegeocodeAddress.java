// Stand-in for the AMap SDK (com.amap.api.services.geocoder.RegeocodeAddress), which no registry serves: the address
// at a coordinate.
package com.amap.api.services.geocoder;

import java.util.ArrayList;
import java.util.List;

public class RegeocodeAddress {
    private String formatAddress;
    private String district;
    private final List<BusinessArea> businessAreas = new ArrayList<>();

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getDistrict() {
        return district;
    }

    public List<BusinessArea> getBusinessAreas() {
        return businessAreas;
    }
}
