/*
 * Tracks how deep a user browses the search list and collects one report entry per newly seen
 * item, or, when built around a view, records that view's position and offsets it. The two int
 * fields hold the deepest position and the entry count in the JSON mode, and the view's top and
 * left in the view mode; the constructor used decides which.
 */
package com.jd.lib.search.accessibility;

import android.view.View;

import androidx.core.view.ViewCompat;

import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.mta2.MtaReporter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 深度浏览量追踪器
 * <p>
 * 职责：
 * - 追踪用户在搜索列表中浏览到的最大位置（深度）
 * - 收集深度浏览上报数据
 * - 按记录的位置校正参考视图的偏移
 */
public class DepthBrowseTracker {

    /**
     * 记录的最大浏览位置
     * 在 restorePosition 中用于保存视图的 top
     */
    private int savedTop = 0;

    /**
     * 已记录的深度浏览条数
     * 在 restorePosition 中用于保存视图的 left
     */
    private int savedLeft = 0;

    /**
     * 深度浏览上报数据（JSONArray），
     * 或通过视图构造时的参考视图
     */
    private Object reportBuffer = new JSONArray();

    /**
     * 构造函数
     * 初始化深度追踪状态
     */
    public DepthBrowseTracker() {
    }

    /** 重置上下坐标记录 */
    public void resetTop() {
        savedTop = 0;
    }

    /**
     * 记录参考视图当前的 top 和 left，并按记录值校正视图偏移
     */
    public void restorePosition() {
        // This cast holds only for an instance built with the View constructor; the no-arg
        // constructor leaves a JSONArray here.
        View target = (View) reportBuffer;
        savedTop = target.getTop();
        savedLeft = target.getLeft();
        // Moves the view back by however far its current top differs from the value recorded just
        // above; the horizontal step does the same for left.
        int deltaY = 0 - (target.getTop() - savedTop);
        ViewCompat.offsetTopAndBottom(target, deltaY);
        int deltaX = 0 - (target.getLeft() - savedLeft);
        ViewCompat.offsetLeftAndRight(target, deltaX);
    }

    /**
     * 记录深度浏览信息
     * <p>
     * 功能：
     * 1. 更新最大浏览位置
     * 2. 收集商品的深度浏览上报数据
     * 3. 避免重复上报同一商品
     *
     * @param wareInfo 商品信息对象
     * @param left     商品位置
     */
    public void recordDepthBrowse(WareInfoBean wareInfo, int left) {
        // 更新最大深度
        if (savedTop < left) {
            // The depth is raised before the cap and the duplicate checks, so items past the cap
            // or already reported still push the deepest position up.
            savedTop = left;
        }
        // 超过上限不再记录
        if (savedLeft > 200) {
            // Entries are added while the count is 0 through 200, so at most 201 entries go into
            // the buffer.
            return;
        }
        // 避免重复上报
        if (wareInfo.isDepthBrowseReport) {
            return;
        }

        JSONArray dbsArray = (JSONArray) reportBuffer;
        if (dbsArray == null) {
            // Later code appends through the field, not the local, so the new array is the one
            // that receives the entry.
            reportBuffer = new JSONArray();
        }

        JSONObject obj = new JSONObject();
        try {
            obj.put("logid", wareInfo.logid);
            obj.put("pageno", String.valueOf(wareInfo.currentPageNum));
            obj.put("sku", wareInfo.wareId);
            obj.put("pos", String.valueOf(left));
            obj.put("tagType", MtaReporter.valueOrDefault(wareInfo.priceUnderMai));
        } catch (Exception e) {
            // A failed put is only logged; the partly filled object is still appended and counted.
            e.printStackTrace();
        }
        ((JSONArray)reportBuffer).put(obj);
        savedLeft += 1;
        // Setting the flag on the item makes a later call for the same item return at the
        // duplicate check.
        wareInfo.isDepthBrowseReport = true;
    }

    /**
     * 构造函数 - 接收参考视图
     *
     * @param target 参考视图
     */
    public DepthBrowseTracker(View target) {
        this.reportBuffer = target;
    }
}
