/*
 * Stand-in for the Baidu map SDK's MapStatusUpdate (not served here): a map status to move to.
 */
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
