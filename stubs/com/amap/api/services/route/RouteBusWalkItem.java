// Stand-in for the AMap search SDK's RouteBusWalkItem: the walk of a bus plan step.
package com.amap.api.services.route;

import java.io.Serializable;
import java.util.List;

public class RouteBusWalkItem implements Serializable {
	private final List<WalkStep> steps;

	RouteBusWalkItem(List<WalkStep> steps) {
		this.steps = steps;
	}

	public List<WalkStep> getSteps() {
		return steps;
	}
}
