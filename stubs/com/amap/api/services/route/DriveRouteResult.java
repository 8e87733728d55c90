// Stand-in for the AMap search SDK's DriveRouteResult (never asked for: only bus routes are planned).
package com.amap.api.services.route;

public class DriveRouteResult {
}
