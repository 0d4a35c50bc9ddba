/*
 * Keeps the shared state and per-frame bookkeeping for a ball moving in a straight line between
 * two points. Each next() call measures how far pos is from the start and updates the progress
 * ratios. A subclass then moves pos and snaps it onto the end point, which isFinished() checks
 * exactly.
 */
package com.nortaria.sjgj.ui;

import android.graphics.Point;

abstract class FlyBallBase implements Ball {


	/**
	 * Static, so every ball shares one radius range and one maximum distance; set them before
	 * radii or ratios are read.
	 */
	protected static int sMinRadius;
	protected static int sMaxRadius;
	protected static int sMaxDistance;
	protected Point pos;
	protected Point from;
	protected Point to;
	protected int quadrant;
	protected int distanceX;
	protected int distanceY;
	protected int distance;     // 起点到目前位置的线性距离
	protected int totalDistanceX;
	protected int totalDistanceY;
	protected int totalDistance;  // 起点到终点的线性距离
	protected double maxDistanceProportion;   // 起点到现在的距离 与 最大距离 的比例
	protected double totalDistanceProportion;  // 起点到现在的距离 与 起点到终点的距离 的比例
	protected int frameCount = 0;
	protected boolean isRandomAlpha = false;


	public boolean isRandomAlpha() {
		return isRandomAlpha;
	}

	@Override
	public void setRandomAlpha(boolean randomAlpha) {
		isRandomAlpha = randomAlpha;
	}

	public static void setBallRadius(int min, int max) {
		sMinRadius = min;
		sMaxRadius = max;
	}

	public static void setMaxDistance(int maxDistance) {
		sMaxDistance = maxDistance;
	}

	public FlyBallBase(Point from, Point to, int quadrant) {
		// Copies, so moving pos never alters the caller's Points.
		this.from = new Point(from);
		this.to = new Point(to);
		this.pos = new Point(from);
		this.quadrant = quadrant;
		distanceX = 0;
		distanceY = 0;
		distance = 0;
		totalDistanceX = to.x - from.x;
		totalDistanceY = to.y - from.y;
		// Truncated to int; for example, an offset of (3,4) gives 5.
		totalDistance = (int) Math.sqrt(Math.pow(totalDistanceX, 2) + Math.pow(totalDistanceY, 2));
		maxDistanceProportion = 0;
		totalDistanceProportion = 0;
	}

	@Override
	public int getQuadrant() {
		return quadrant;
	}

	@Override
	public Point getPosition() {
		return this.pos;
	}

	@Override
	public int getDistance() {
		return distance;
	}

	@Override
	public double getPercentage() {
		return totalDistanceProportion;
	}

	@Override
	public void next() {
		// 起点 到 当前位置 的线性距离
		distanceX = pos.x - from.x;
		// Measured before the subclass moves pos, so distance and both ratios lag the new position
		// by one frame.
		distanceY = pos.y - from.y;
		distance = (int) Math.sqrt(Math.pow(distanceX, 2) + Math.pow(distanceY, 2));
		totalDistanceProportion = distance * 1.0 / totalDistance;
		maxDistanceProportion = distance * 1.0 / sMaxDistance;

		frameCount++;
	}

	@Override
	public boolean isFinished() {
		return pos.x == to.x && pos.y == to.y;
	}

}
