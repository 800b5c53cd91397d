/* Stand-in for the Baidu location SDK (not served): the one option the app sets. */
package com.baidu.location;

public class LocationClientOption {

    boolean needAddress;

    /** 是否需要地址（街道）信息 */
    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
