// Stand-in for the AMap search SDK's RouteBusLineItem: the ride on one bus line in a plan.
package com.amap.api.services.route;

import com.amap.api.services.busline.BusStationItem;

import java.io.Serializable;
import java.util.Date;

public class RouteBusLineItem implements Serializable {
	private final String busLineName;
	private final Date firstBusTime;
	private final Date lastBusTime;
	private final int passStationNum;
	private final BusStationItem departure;
	private final BusStationItem arrival;

	RouteBusLineItem(String busLineName, Date firstBusTime, Date lastBusTime, int passStationNum,
			BusStationItem departure, BusStationItem arrival) {
		this.busLineName = busLineName;
		this.firstBusTime = firstBusTime;
		this.lastBusTime = lastBusTime;
		this.passStationNum = passStationNum;
		this.departure = departure;
		this.arrival = arrival;
	}

	/** "name(begin--end)", begin and end being the line's terminals in its direction. */
	public String getBusLineName() {
		return busLineName;
	}

	public Date getFirstBusTime() {
		return firstBusTime;
	}

	public Date getLastBusTime() {
		return lastBusTime;
	}

	public int getPassStationNum() {
		return passStationNum;
	}

	public BusStationItem getDepartureBusStation() {
		return departure;
	}

	public BusStationItem getArrivalBusStation() {
		return arrival;
	}
}
