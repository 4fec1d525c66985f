/*
 * Stand-in for the Baidu map search SDK's forward geocode result (not served here). The app asks no forward geocode,
 * so none is ever made; the listeners only name the type.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
