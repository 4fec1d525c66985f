/*
 * Stand-in for the Baidu map search SDK's PoiInfo: a place near the user.
 */
package com.baidu.mapapi.search.core;

public class PoiInfo {
    public String name;
}
