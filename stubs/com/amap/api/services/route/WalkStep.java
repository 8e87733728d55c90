// Stand-in for the AMap search SDK's WalkStep: one stretch of a walk, e.g. "向东步行80米到达五一广场".
package com.amap.api.services.route;

import java.io.Serializable;

public class WalkStep implements Serializable {
	private final String instruction;
	private final float distance;

	WalkStep(String instruction, float distance) {
		this.instruction = instruction;
		this.distance = distance;
	}

	public String getInstruction() {
		return instruction;
	}

	/** Metres. */
	public float getDistance() {
		return distance;
	}
}
