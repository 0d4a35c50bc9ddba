package com.nortaria.sjgj.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlyBallTest {

    @Test
    public void flyInEasesTowardTheTargetAndShrinks() {
        FlyBallBase.setBallRadius(10, 30);
        FlyBallBase.setMaxDistance(2000);
        Ball ball = new FlyIn(new Point(0, 0), new Point(1000, 500), 1);
        ball.next();
        assertEquals(new Point(50, 25), ball.getPosition());
        assertEquals(30, ball.getRadius());
        ball.next();
        // progress is measured from the previous position (55 of 1118 px)
        assertEquals(55, ball.getDistance());
        assertEquals(new Point(97, 48), ball.getPosition());
        assertEquals(29, ball.getRadius());
        assertEquals(242, ball.getAlpha(0, 255));
        int frames = 2;
        while (!ball.isFinished() && frames < 500) {
            ball.next();
            frames++;
        }
        assertTrue(ball.isFinished());
        assertEquals(new Point(1000, 500), ball.getPosition());
    }

    @Test
    public void flyOutGrowsAndSnapsInItsSmallerBox() {
        FlyBallBase.setBallRadius(10, 30);
        Ball ball = new FlyOut(new Point(0, 0), new Point(100, 0), 2);
        ball.next();
        ball.next();
        assertEquals(new Point(9, 0), ball.getPosition());
        assertEquals(1, ball.getRadius());
        for (int i = 0; i < 10; i++) {
            ball.next();
        }
        // 5% more of the way each frame: after 12 frames at 45 px, outside the 40 px box
        assertFalse(ball.isFinished());
        assertEquals(new Point(45, 0), ball.getPosition());
        assertEquals(12, ball.getRadius());
        assertEquals(2, ball.getQuadrant());
    }
}
