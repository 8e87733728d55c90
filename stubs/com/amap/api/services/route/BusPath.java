// Stand-in for the AMap search SDK's BusPath: one bus plan, its steps in riding order.
package com.amap.api.services.route;

import java.io.Serializable;
import java.util.List;

public class BusPath implements Serializable {
	private final List<BusStep> steps;
	private final float busDistance;

	BusPath(List<BusStep> steps, float busDistance) {
		this.steps = steps;
		this.busDistance = busDistance;
	}

	public List<BusStep> getSteps() {
		return steps;
	}

	/** Metres ridden on buses. */
	public float getBusDistance() {
		return busDistance;
	}
}
