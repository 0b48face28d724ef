// Stand-in for TaroNative's YogaLayoutInfo: a view that reports the frame its layout engine gave it.
package com.jd.silk.view.interfaces;

public interface YogaLayoutInfo {
    int getYogaLeft();

    int getYogaTop();

    int getYogaRight();

    int getYogaBottom();
}
