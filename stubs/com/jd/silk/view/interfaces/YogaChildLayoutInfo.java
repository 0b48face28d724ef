// Stand-in for TaroNative's YogaChildLayoutInfo: a view that reports the padding its layout engine
// gave it.
package com.jd.silk.view.interfaces;

public interface YogaChildLayoutInfo {
    int getYogaPaddingLeft();

    int getYogaPaddingTop();

    int getYogaPaddingRight();

    int getYogaPaddingBottom();
}
