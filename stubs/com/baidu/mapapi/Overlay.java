package com.baidu.mapapi;

/**
 * Stand-in for the Baidu map SDK's Overlay: a layer kept in MapView.getOverlays(); nothing is drawn.
 */
public abstract class Overlay {
}
