// Stand-in for the AMap navigation SDK's AMapNaviTrafficFacilityInfo (a traffic facility ahead); the walking stand-in never reports one.
package com.amap.api.navi.model;

public class AMapNaviTrafficFacilityInfo {
}
