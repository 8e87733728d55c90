// Stand-in for the AMap navigation SDK's NaviInfo (guidance progress); the walking stand-in never reports one.
package com.amap.api.navi.model;

public class NaviInfo {
}
