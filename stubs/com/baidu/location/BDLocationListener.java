/*
 * Stand-in for the Baidu location SDK's listener (not served here): told each position LocationService finds.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
