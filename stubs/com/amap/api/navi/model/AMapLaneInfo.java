// Stand-in for the AMap navigation SDK's AMapLaneInfo (lane information at a crossing); the walking stand-in never reports one.
package com.amap.api.navi.model;

public class AMapLaneInfo {
}
