package cn.com.zallazo.nguser.utils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * 高德地图 helpers.
 */
public class AMapUtil {

    /**
     * A search result's point as a map coordinate.
     */
    public static LatLng convertToLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
