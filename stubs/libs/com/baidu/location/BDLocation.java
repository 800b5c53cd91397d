/* Stand-in for the Baidu location SDK (not served): one location fix as the stand-in LocationClient
 * reports it (coordinates as the device gives them, no coordinate-system conversion). */
package com.baidu.location;

public class BDLocation {

    /** 卫星定位结果 */
    public static final int TypeGpsLocation = 61;
    /** 无法定位（没有可用的位置） */
    public static final int TypeCriteriaException = 62;
    /** 网络定位结果 */
    public static final int TypeNetWorkLocation = 161;

    int locType = TypeCriteriaException;
    double latitude;
    double longitude;
    String street;

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** 街道名，没有地址信息时为 null */
    public String getStreet() {
        return street;
    }
}
