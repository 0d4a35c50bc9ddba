/*
 * Computes the screen position for a popup so it sits directly below an anchor view, or directly
 * above it when the space below is shorter than the popup's measured height.
 */
package com.nortaria.sjgj.base.util;

import android.view.View;

public class PopupWindowUtil {
    public static int[] calculatePopWindowPos(View anchorView, View contentView) {
        final int windowPos[] = new int[2];   // xOff: 偏离anchor control Left; yOff: 控件Top
        final int anchorLoc[] = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        HarwkinLogUtil.info("anchorLoc#" + anchorLoc[0] + ":" + anchorLoc[1]);

        final int anchorHeight = anchorView.getHeight();

        // 获取屏幕的高宽
        final int screenHeight = ScreenSize.getScreenHeightIncludeStatusBar(anchorView.getContext());
        final int screenWidth = ScreenSize.getScreenWidth(anchorView.getContext());

        // Measures the content with both specs UNSPECIFIED so its natural height is known before
        // it is shown.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // PopupWindow浮层的实际高度
        int bubbleHeight = contentView.getMeasuredHeight();
        int bubbleWidth = contentView.getMeasuredWidth();

        HarwkinLogUtil.info("windowPos#" + anchorLoc[0] + ":" + anchorLoc[1]);

        // Example: screen height 1920, anchor top 1700 and anchor height 100 leave 120 px below. A
        // 300 px popup flips above to y = 1400, while an 80 px popup goes below at y = 1800. x is
        // always the anchor's left edge.
        boolean yBottom = screenHeight - anchorLoc[1] - anchorHeight < bubbleHeight;
        // 判断需要向上弹出还是向下弹出显示
        if (yBottom) {
            windowPos[0] = anchorLoc[0];
            windowPos[1] = anchorLoc[1] - bubbleHeight;
        } else {
            windowPos[0] = anchorLoc[0];
            windowPos[1] = anchorLoc[1]+anchorHeight;
        }
        return windowPos ;
    }
}
