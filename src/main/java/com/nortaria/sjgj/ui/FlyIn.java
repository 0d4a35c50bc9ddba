/*
 * Ball that flies in, shrinking from the maximum radius toward the minimum and fading near the
 * end, with eased motion and an 80 by 50 snap window.
 */
package com.nortaria.sjgj.ui;

import android.graphics.Point;

import java.util.Random;

class FlyIn extends FlyBallBase {

	public FlyIn(Point from, Point to, int quadrant) {
		super(from, to, quadrant);
	}

	@Override
	public int getRadius() {
		// R1 -[(R1-r2)*p]
		return sMinRadius + (int) ((sMaxRadius - sMinRadius) * (1 - totalDistanceProportion));
	}

	@Override
	public int getAlpha(int min, int max) {
		if (this.isRandomAlpha) {
			// Needs max > min, since nextInt rejects a bound of zero or less.
			return new Random().nextInt(max - min) + min;
		} else {
			return (int) Math.max(min, max * (1 - totalDistanceProportion));
		}
	}

	@Override
	public void next() {
		super.next();
		// 当前点接近终点时直接收敛到终点
		if (Math.abs(to.x - pos.x) <= 80 && Math.abs(to.y - pos.y) <= 50) {
			pos.x = to.x;
			pos.y = to.y;
		} else {
			// 进度因子,随帧数从 0 渐进到 1
			double v = 1 - Math.pow(0.95, frameCount);
			// 计算插值,公式为 :当前点的x = 起点的 + 进度因子 * 起点终点x的差值
			int nextX = (int) (v * totalDistanceX);
			int nextY = (int) (v * totalDistanceY);
			pos.x = from.x + nextX;
			pos.y = from.y + nextY;
		}
	}
}
