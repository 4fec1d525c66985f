/*
 * Stand-in for the Baidu location SDK's LocationClientOption (not served here): the app only hands the default
 * options back to LocationService, which has nothing to tune.
 */
package com.baidu.location;

public class LocationClientOption {
}
