package com.nortaria.sjgj.ui;

import android.graphics.Point;

/**
 * One moving ball of the fly-in / fly-out animation: FlyBallBase and its subclasses implement it.
 */
public interface Ball {

	void setRandomAlpha(boolean randomAlpha);

	int getQuadrant();

	Point getPosition();

	int getDistance();

	double getPercentage();

	int getRadius();

	int getAlpha(int min, int max);

	void next();

	boolean isFinished();
}
