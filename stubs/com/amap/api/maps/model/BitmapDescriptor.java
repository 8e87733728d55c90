// Stand-in for the AMap map SDK's BitmapDescriptor (an icon for the map). The stand-in draws no icons: nothing to keep.
package com.amap.api.maps.model;

public class BitmapDescriptor {
}
