// Stand-in for the AMap SDK (com.amap.api.services.geocoder.GeocodeQuery), which no registry serves.
package com.amap.api.services.geocoder;

public class GeocodeQuery {
    public GeocodeQuery(String locationName, String city) {
    }
}
