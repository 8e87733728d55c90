// Stand-in for the AMap navigation SDK's TrafficFacilityInfo (a traffic facility ahead); the walking stand-in never reports one.
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}
