package com.baidu.mapapi;

/**
 * Stand-in for the Baidu map SDK's MKTransitRoutePlan: the lines taken one after another.
 */
public class MKTransitRoutePlan {
	private final MKLine[] lines;

	MKTransitRoutePlan(MKLine... lines) {
		this.lines = lines;
	}

	public int getNumLines() {
		return lines.length;
	}

	public MKLine getLine(int index) {
		return lines[index];
	}
}
