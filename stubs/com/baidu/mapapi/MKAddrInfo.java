package com.baidu.mapapi;

/**
 * Stand-in for the Baidu map SDK's MKAddrInfo: empty, the project reads nothing from it.
 */
public class MKAddrInfo {
}
