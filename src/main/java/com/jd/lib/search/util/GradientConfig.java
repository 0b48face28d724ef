package com.jd.lib.search.util;

import android.graphics.drawable.GradientDrawable;

import java.util.ArrayList;

/**
 * 渐变配置类（用于规范化渐变配置参数）
 * 支持矩形（RECTANGLE）、圆形（OVAL）等多种形状的渐变配置
 */
public class GradientConfig {
    /**
     * 渐变方向（GradientDrawable的Orientation）
     * 为空时默认LEFT_RIGHT
     */
    public GradientDrawable.Orientation orientation;

    /**
     * 渐变颜色列表（至少2种颜色才生效，实现渐变过渡）
     */
    public ArrayList gradientColors;

    /**
     * 四个角的统一圆角半径（单位：dp）
     * 默认值：0dp（直角）
     */
    public float cornerRadius;

    /**
     * 左上角圆角半径（单位：dp），仅在未设置统一圆角时生效
     * 默认值：0dp
     */
    public float topCornerRadius;

    /**
     * 描边颜色（十六进制字符串，如"#FF0000"）
     */
    public String strokeColor;
    /**
     * 描边宽度（单位：dp）
     * 默认值：0dp（无描边）
     */
    public float strokeWidth;
    /**
     * 虚线长度（单位：dp）
     * 默认值：0dp
     */
    public float dashWidth;
    /**
     * 虚线间隔（单位：dp）
     * 默认值：0dp
     */
    public float dashGap;

    /**
     * 图形形状（对应GradientDrawable的SHAPE_*常量）
     * 可选值：GradientDrawable.RECTANGLE（矩形）、GradientDrawable.OVAL（圆形/椭圆）
     */
    public int shape;

    /**
     * 纯色背景（十六进制字符串，如"#F0F0F0"）
     */
    public String solidColor;
}
