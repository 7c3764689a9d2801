/*
 * Serializable group holding a city name and four string arrays. Each array is created with four
 * slots that start out null.
 */
package cn.com.zallazo.nguser.data;

import java.io.Serializable;

public class NGGuiseGroup implements Serializable {
	
    public String cityName;
    public String[] typeName = new String[4];
    public String[] pictureSelected = new String[4];
    public String[] pictureUnselected = new String[4];
    public String[] ornament = new String[4];
}
