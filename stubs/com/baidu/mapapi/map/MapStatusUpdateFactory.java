/*
 * Stand-in for the Baidu map SDK's MapStatusUpdateFactory (not served here).
 */
package com.baidu.mapapi.map;

public class MapStatusUpdateFactory {
    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }
}
