/*
 * Stand-in for the Baidu location SDK's BDLocation (not served here): a located position.
 */
package com.baidu.location;

public class BDLocation {
}
