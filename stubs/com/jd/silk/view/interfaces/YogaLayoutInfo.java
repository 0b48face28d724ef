// Stand-in for TaroNative's YogaLayoutInfo: a view that takes (updateSize) and reports the frame its
// layout engine gave it.
package com.jd.silk.view.interfaces;

public interface YogaLayoutInfo {
    int getYogaLeft();

    int getYogaTop();

    int getYogaRight();

    int getYogaBottom();

    void updateSize(int left, int top, int width, int height, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom);
}
