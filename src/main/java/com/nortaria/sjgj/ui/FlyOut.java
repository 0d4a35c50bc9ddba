/*
 * Ball that flies out, growing from zero to the maximum radius while fading, with the same easing
 * as the fly-in ball but a tighter 40 by 20 snap window.
 */
package com.nortaria.sjgj.ui;

import android.graphics.Point;

class FlyOut extends FlyBallBase {

	public FlyOut(Point from, Point to, int quadrant) {
		super(from, to, quadrant);
	}

	@Override
	public int getRadius() {
		// R * p
		return (int) (sMaxRadius * totalDistanceProportion);
	}

	@Override
	public int getAlpha(int min, int max) {
		return (int) Math.max(min, max * (1 - totalDistanceProportion));
	}


	@Override
	public void next() {
		super.next();
		// 当前点接近终点时直接收敛到终点
		if (Math.abs(to.x - pos.x) <= 40 && Math.abs(to.y - pos.y) <= 20) {
			pos.x = to.x;
			pos.y = to.y;
		} else {
			// 进度因子,随帧数从 0 渐进到 1
			double v = 1 - Math.pow(0.95, frameCount);
			// 计算插值,公式为 :当前点的x = 起点的 + 进度因子 * 起点终点x的差值
			int nextX = (int) (v * totalDistanceX);
			// Frame 10 gives v = 1 - 0.95^10 ≈ 0.40, so a 200-pixel x offset places pos 80 pixels
			// from the start.
			int nextY = (int) (v * totalDistanceY);
			pos.x = from.x + nextX;
			pos.y = from.y + nextY;
		}
	}
}
