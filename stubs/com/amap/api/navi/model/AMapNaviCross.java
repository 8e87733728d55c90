// Stand-in for the AMap navigation SDK's AMapNaviCross (a crossing's picture); the walking stand-in never reports one.
package com.amap.api.navi.model;

public class AMapNaviCross {
}
