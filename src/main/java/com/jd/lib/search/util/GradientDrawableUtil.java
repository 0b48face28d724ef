/*
 * Builds GradientDrawable backgrounds: solid or stroked rounded rectangles, split top and bottom
 * radii, two-color and list-based gradients, a shadow rounded only at one corner, and a drawable
 * assembled from a GradientConfig. Sizes arrive in dp and pass through DPIUtil.dip2px before
 * reaching the drawable. Color strings go through ColorUtils.parseColorOrDefault or
 * ViewUtil.parseColorSafe. The string-based helpers parse colors and then delegate to
 * solidDrawable or strokedDrawable. Every method builds a fresh drawable per call.
 */
package com.jd.lib.search.util;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import androidx.annotation.ColorInt;

import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;

/**
 * 渐变/形状工具类，封装样式生成方法
 */
public class GradientDrawableUtil {
    /**
     * Fills with one color and rounds all four corners by the same radius; 0 dp gives square
     * corners.
     */
    public static GradientDrawable solidDrawable(int backgroundColor, float cornerRadius) {
        GradientDrawable drawable = new GradientDrawable();
        // 设置背景颜色
        drawable.setColor(backgroundColor);

        float default_radius = DPIUtil.dip2px(cornerRadius);
        // 圆角半径（dp转px，适配不同屏幕）
        drawable.setCornerRadius(default_radius);

        // These per-corner radii replace the single radius set just above; since all eight equal
        // it, the shape looks the same either way.
        drawable.setCornerRadii(new float[]{
                default_radius, default_radius,  // 左上角X、Y轴半径
                default_radius, default_radius,  // 右上角X、Y轴半径
                default_radius, default_radius,  // 右下角X、Y轴半径
                default_radius, default_radius   // 左下角X、Y轴半径
        });
        return drawable;
    }
    //------------纯色背景+描边GradientDrawable工具类开始-----------------//

    /**
     * 生成带边框的圆角形状
     *
     * @param borderColor     边框颜色
     * @param backgroundColor 背景颜色
     * @param borderWidth     边框宽度（dp）
     * @param cornerRadius    圆角半径（dp）
     * @return 已设置边框和圆角的形状
     */
    public static GradientDrawable strokedDrawable(
            @ColorInt int borderColor,
            @ColorInt int backgroundColor,
            float borderWidth,
            float cornerRadius) {
        GradientDrawable drawable = new GradientDrawable();
        // 设置背景颜色
        drawable.setColor(backgroundColor);
        // 设置边框颜色和宽度
        int stroke = DPIUtil.dip2px(borderWidth);
        // setStroke expects pixels, hence the dp width is converted first.
        drawable.setStroke(stroke, borderColor);

        // 设置四角圆角半径
        float default_radius = DPIUtil.dip2px(cornerRadius);
        drawable.setCornerRadius(default_radius);
        drawable.setCornerRadii(new float[]{
                default_radius, default_radius,  // 左上角X、Y轴半径
                default_radius, default_radius,  // 右上角X、Y轴半径
                default_radius, default_radius,  // 右下角X、Y轴半径
                default_radius, default_radius   // 左下角X、Y轴半径
        });
        return drawable;
    }

    /**
     * 创建灵活的渐变/形状Drawable
     *
     * @param config 绘制配置（包含形状、渐变、圆角、描边、背景等参数）
     * @return 配置好的GradientDrawable
     */
    public static GradientDrawable createFromConfig(GradientConfig config) {
        // Steps run in a set order: corners, shape, stroke, solid fill, then gradient colors.
        // Because setColors comes after setColor, a list of two or more gradient colors replaces
        // the solid fill.
        GradientDrawable drawable = new GradientDrawable();

        // 1. 设置圆角（优先统一圆角，其次左上角圆角）
        if (config.cornerRadius > 0) {
            // 统一四个角的圆角（单位：dp转px）
            float radiusPx = DPIUtil.dip2px(config.cornerRadius);
            // A positive cornerRadius wins and topCornerRadius is then ignored; with both at 0 or
            // below no radius is set and corners stay square.
            drawable.setCornerRadius(radiusPx);
        } else if (config.topCornerRadius > 0) {
            // 仅左上角圆角，其余为直角
            float topRadiusPx = DPIUtil.dip2px(config.topCornerRadius);
            float bottomRadius = DPIUtil.dip2px(0);
            // 上左、上右、下右、下左（顺时针）
            float[] radii = new float[]{
                    topRadiusPx, topRadiusPx,  // 左上角
                    bottomRadius, bottomRadius,  // 右上角
                    bottomRadius, bottomRadius,  // 右下角
                    bottomRadius, bottomRadius   // 左下角
            };
            // Example: cornerRadius 0 and topCornerRadius 8 round only the top-left corner by 8
            // dp, leaving the other three at 0.
            drawable.setCornerRadii(radii);
        }

        // 2. 设置形状（矩形/圆形/椭圆等）
        drawable.setShape(config.shape);

        // 3. 设置描边（宽度和颜色必须同时存在才生效）
        if (!TextUtils.isEmpty(config.strokeColor) && config.strokeWidth > 0) {
            // A stroke needs both a non-empty color string and a positive width. A dashed stroke
            // further needs both dashWidth and dashGap positive; otherwise the line is solid.
            int strokeWidthPx = DPIUtil.dip2px(config.strokeWidth);
            //有颜色，有宽度, 有虚线
            if (config.dashWidth > 0 && config.dashGap > 0) {
                // 虚线描边
                drawable.setStroke(strokeWidthPx,
                        ColorUtils.parseColorOrDefault(config.strokeColor),
                        DPIUtil.dip2px(config.dashWidth),
                        DPIUtil.dip2px(config.dashGap));
            } else {
                //有颜色，有宽度，无虚线
                drawable.setStroke(strokeWidthPx,
                        ColorUtils.parseColorOrDefault(config.strokeColor));
            }
        }

        // 4. 设置背景
        if (!TextUtils.isEmpty(config.solidColor)) {
            // 纯色背景
            drawable.setColor(ViewUtil.parseColorSafe(config.solidColor));
        }

        // With a null or empty gradientColors list, colorList stays null and no gradient is
        // applied, leaving the solid fill, if any.
        ArrayList<String> colorList = null;
        if (!SearchDataUtils.isEmptyList(config.gradientColors)) {
            colorList = config.gradientColors;
        } else if (!TextUtils.isEmpty(null)
                && !TextUtils.isEmpty(null)) {
            colorList = new ArrayList<>();
            colorList.add(null);
            colorList.add(null);
        }

        // One color cannot form a gradient, so a single-entry list is skipped; entries are parsed
        // in order and GradientDrawable spreads them evenly across the shape.
        if (!SearchDataUtils.isEmptyList(colorList) && colorList.size() >= 2) {
            // 多颜色渐变
            int[] colors = new int[colorList.size()];
            int index = 0;
            for (String colorStr : colorList) {
                colors[index] = ColorUtils.parseColorOrDefault(colorStr);
                index++;
            }
            drawable.setColors(colors);
            // 设置渐变方向（默认从左到右）
            if (config.orientation != null) {
                drawable.setOrientation(config.orientation);
            } else {
                // With no explicit orientation, parseInt gets a null string and returns its
                // default 0, so the switch takes the LEFT_RIGHT case; the other cases map angles
                // in 45-degree steps, e.g. 90 to BOTTOM_TOP.
                int orientationValue = SearchDataUtils.parseInt(0, null);
                switch (orientationValue) {
                    case 45:
                        drawable.setOrientation(GradientDrawable.Orientation.BL_TR);
                        break;
                    case 90:
                        drawable.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
                        break;
                    case 135:
                        drawable.setOrientation(GradientDrawable.Orientation.BR_TL);
                        break;
                    case 180:
                        drawable.setOrientation(GradientDrawable.Orientation.RIGHT_LEFT);
                        break;
                    case 225:
                        drawable.setOrientation(GradientDrawable.Orientation.TR_BL);
                        break;
                    case 270:
                        drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
                        break;
                    case 315:
                        drawable.setOrientation(GradientDrawable.Orientation.TL_BR);
                        break;
                    case 0:
                    default:
                        drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                        break;
                }
            }
        }
        return drawable;
    }

    /**
     * 快速创建形状Drawable
     *
     * @param backgroundColorStr 背景颜色（如"#FF0000"）
     * @param cornerRadius       圆角半径（dp）
     * @return 配置好的GradientDrawable
     */
    public static GradientDrawable solidDrawableFromColor(String backgroundColorStr, float cornerRadius) {
        // Delegates to solidDrawable once ViewUtil.parseColorSafe has turned the string into a
        // color int, so corner handling is identical.
        int color = ViewUtil.parseColorSafe(backgroundColorStr);
        return solidDrawable(color, cornerRadius);
    }

    /**
     * 顶部和底部分别设置圆角的背景
     *
     * @param backgroundColorStr 背景颜色（如"#FF0000"）
     * @param topCornerRadius    顶部圆角半径（dp）
     * @param bottomRadius       底部圆角半径（dp）
     * @return 配置好的GradientDrawable
     */
    public static GradientDrawable topBottomRadiusDrawable(String backgroundColorStr, float topCornerRadius, float bottomRadius) {
        int color = ViewUtil.parseColorSafe(backgroundColorStr);
        GradientDrawable drawable = new GradientDrawable();
        // 设置背景颜色
        drawable.setColor(color);
        float topRadius = DPIUtil.dip2px(topCornerRadius);
        float bottom_radius = DPIUtil.dip2px(bottomRadius);
        // Top-left and top-right share topRadius, bottom-right and bottom-left share
        // bottom_radius; e.g. 12 and 0 give a shape rounded only along the top.
        drawable.setCornerRadii(new float[]{
                topRadius, topRadius,
                topRadius, topRadius,
                bottom_radius, bottom_radius,
                bottom_radius, bottom_radius});
        return drawable;
    }

    /**
     * 根据颜色字符串生成带描边的矩形Drawable
     *
     * @param strokeColorStr 描边颜色（如"#E5E5E5"）
     * @param fillColorStr   填充颜色（如"#FFFFFF"）
     * @param strokeWidth    描边宽度（dp）
     * @param cornerRadius   圆角半径（dp）
     * @return 配置好的GradientDrawable
     */
    public static GradientDrawable strokedDrawableFromColors(
            String strokeColorStr,
            String fillColorStr,
            float strokeWidth,
            float cornerRadius) {
        // Both strings go through ViewUtil.parseColorSafe, then strokedDrawable applies the dp
        // conversion to width and radius.
        int strokeColor = ViewUtil.parseColorSafe(strokeColorStr);
        int fillColor = ViewUtil.parseColorSafe(fillColorStr);
        return strokedDrawable(strokeColor, fillColor, strokeWidth, cornerRadius);
    }

//------------纯色背景+描边GradientDrawable工具类结束-----------------//

    //------------GradientDrawable快速创建工具类开始-----------------//

    /**
     * 创建阴影背景 Drawable
     *
     * @param orientation 渐变方向，如 Orientation.TOP_BOTTOM
     * @return 阴影 Drawable
     */
    public static GradientDrawable shadowDrawable(GradientDrawable.Orientation orientation) {
        GradientDrawable shadow = new GradientDrawable();

        // 阴影渐变颜色：从透明到黑色
        shadow.setColors(new int[]{
                ColorUtils.parseColorOrDefault("#0D000000"), // 近乎透明
                ColorUtils.parseColorOrDefault("#B2000000")  // 黑色，透明度 70%
        });
        shadow.setOrientation(orientation);
        float top_Radius = DPIUtil.dip2px(0);
        float top_Radius2 = DPIUtil.dip2px(0);
        // 12 dp lands in the fifth and sixth slots, the bottom-right X and Y radii in
        // GradientDrawable's clockwise order from top-left.
        float bottom_Radius = DPIUtil.dip2px(12);
        float bottom_Radius2 = DPIUtil.dip2px(0);
        // 精细化圆角：只有右下角圆角
        shadow.setCornerRadii(new float[]{
                top_Radius, top_Radius, top_Radius2, top_Radius2, // 上两个角（左上、右上）
                bottom_Radius, bottom_Radius, bottom_Radius2, bottom_Radius2 // 下两个角（右下、左下）
        });
        return shadow;
    }


    /**
     * 生成两色渐变的形状Drawable（核心工具方法，通过颜色字符串创建）
     *
     * @param startColorStr 起始颜色（十六进制字符串，如"#FF5C93"）
     * @param endColorStr   结束颜色（十六进制字符串，如"#FF9A8B"）
     * @param cornerRadius  圆角半径（单位：dp）
     * @param orientation   渐变方向（GradientDrawable.Orientation枚举）
     * @return 配置灵活的GradientDrawable对象
     */
    public static GradientDrawable gradientDrawable(String startColorStr, String endColorStr, float cornerRadius, GradientDrawable.Orientation orientation) {
        GradientDrawable drawable = new GradientDrawable();
        // 解析颜色字符串为int值
        int startColor = ColorUtils.parseColorOrDefault(startColorStr);
        // Both colors go straight to ColorUtils.parseColorOrDefault with no isValidColor check,
        // unlike gradientDrawableFromList.
        int endColor = ColorUtils.parseColorOrDefault(endColorStr);

        // 设置两色渐变（颜色数组仅含起始和结束颜色，以线性方式均分过渡区间）
        int[] colors = {startColor, endColor};
        drawable.setColors(colors);

        // 设置渐变方向（由调用方指定，支持8个方向）
        drawable.setOrientation(orientation);

        // 设置四角圆角半径（统一圆角值，单位转换为px适配屏幕）
        float radius = DPIUtil.dip2px(cornerRadius);
        // The setCornerRadii call below supplies per-corner values that GradientDrawable then uses
        // instead of this single radius; both carry the same pixel value.
        drawable.setCornerRadius(radius);
        // 4组radius值，依次对应左上、右上、右下、左下角（均设为相同值实现统一圆角）
        drawable.setCornerRadii(new float[]{
                radius, radius,
                radius, radius,
                radius, radius,
                radius, radius});

        return drawable;
    }

    /**
     * 生成可配置渐变颜色的渐变Drawable（通过颜色字符串列表创建）
     * 支持自定义渐变方向
     *
     * @param colorStrings    渐变颜色字符串列表（十六进制格式，如"#FF5C93"，至少2个，多个则均分渐变区间）
     * @param gradientOrient  渐变方向（GradientDrawable.Orientation枚举，8个方向可选）
     * @return 配置好的GradientDrawable对象（可直接设置为View背景）
     */
    public static GradientDrawable gradientDrawableFromList(ArrayList<String> colorStrings, GradientDrawable.Orientation gradientOrient) {
        GradientDrawable drawable = new GradientDrawable();

        // Any exception while converting is caught and logged, leaving a drawable with no colors
        // set that still gets the orientation and corners below.
        try {
            // 1. 将颜色字符串转换为int值数组（跳过无效颜色，增强容错性）
            ArrayList<Integer> colorInts = new ArrayList<>();
            if (SearchDataUtils.isNotEmptyList(colorStrings)) {
                for (String colorStr : colorStrings) {
                    // Entries for which isValidColor is false are dropped, so three strings with
                    // one rejected still yield a two-color gradient.
                    if (ColorUtils.isValidColor(colorStr)) {
                        int colorInt = ColorUtils.parseColorOrDefault(colorStr);
                        colorInts.add(colorInt);
                    }
                }
            }

            // 2. 设置渐变颜色（颜色数组均分渐变区间，至少2个颜色才能形成有效渐变）
            int[] colors = new int[colorInts.size()];
            for (int i = 0; i < colorInts.size(); i++) {
                colors[i] = colorInts.get(i);
            }
            // With fewer than two accepted colors, setColors is skipped and this method sets no
            // colors at all.
            if (colors.length >= 2) {
                drawable.setColors(colors);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // 3. 设置渐变方向（由调用方指定， Orientation枚举控制）
        drawable.setOrientation(gradientOrient);

        // 4. 设置四角圆角（统一圆角值，单位转换为px）
        float radius = DPIUtil.dip2px(0);
        drawable.setCornerRadius(radius);
        // 均设为相同值实现四角统一圆角
        drawable.setCornerRadii(new float[]{
                radius, radius,
                radius, radius,
                radius, radius,
                radius, radius});

        return drawable;
    }


}
