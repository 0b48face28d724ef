/*
 * Live-stream product card data with author, stream, resource and jump parts plus tracking state.
 * Its helpers turn the activity list into tracking strings and use "-100" when there is nothing to
 * report.
 */
package com.jd.lib.search.core.model.entity.productlist;

import android.text.TextUtils;

import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.util.SearchDataUtils;

import java.util.List;

/**
 * 直播商品卡片
 */
public class LiveCardEntity {
    public String author_id;
    public String author_name;
    public String author_img;
    public String author_type;
    public String live_id;
    public String live_status;
    public String ext_fans_num;
    public String ext_online_num;
    public LiveCardResourceEntity ext_resource;
    public LiveCardJumpEntity ext_jump;

    public String extAutoPlay;
    public String extVolume;


    public String liveLocation; // 增加特效的时候需要上报
    public String locVoiceStatus; // 实况卡专用的开关状态
    public String skuShow;// 气氛时刻

    public String screen; // 给曝光打点用的， 标记是搜索主页面还是 屏开的
    public String expoPos;

    public String squareImg;

    public List<LiveCardActivityEntity> activity; //活动数据


    public boolean isPlayExpo; // 实况播放的时候需要曝光打点

    /**
     * Appends each non-null activity's description, passed through MtaReporter.valueOrDefault,
     * followed by "@", then cuts off the trailing "@". For example, "A" and "B" give "A@B". A list
     * holding only nulls leaves the builder empty and returns "-100".
     */
    public String getPromMta(){
        if(SearchDataUtils.isEmptyList(activity)){
            return "-100";
        }

        StringBuilder stringBuilder = new StringBuilder();

        for (LiveCardActivityEntity activityEntity : activity) {
            if(activityEntity == null){
                continue;
            }

            stringBuilder.append(MtaReporter.valueOrDefault(activityEntity.ext_activity_desc)).append("@");
        }

        if(stringBuilder.length() > 0){
            return stringBuilder.substring(0, stringBuilder.length() - 1);
        }
        return "-100";
    }

    /**
     * Uses the same "@" joining and trailing cut as getPromMta, but over each activity's status.
     */
    public String getActivityStatus(){
        if(SearchDataUtils.isEmptyList(activity)){
            return "-100";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (LiveCardActivityEntity activityEntity : activity) {
            if(activityEntity == null){
                continue;
            }
            stringBuilder.append(MtaReporter.valueOrDefault(activityEntity.activity_status)).append("@");
        }
        if(stringBuilder.length() > 0){
            return stringBuilder.substring(0,stringBuilder.length()-1);
        }
        return "-100";
    }

    /**
     * Looks only at the first activity, so a null first entry gives "-100" even when later entries
     * exist.
     */
    public String getLiveSubTitle(){
        if(SearchDataUtils.isEmptyList(activity)){
            return "-100";
        }

        if(activity.get(0) != null){
            return MtaReporter.valueOrDefault(activity.get(0).ext_activity_desc);
        }

        return "-100";
    }

    /**
     * True only when ext_resource exists and both of its container colour strings are non-empty.
     * If either one is missing, the result is false.
     */
    public boolean isExtraContainerColorAvailable() {
        if (null == ext_resource) {
            return false;
        }

        boolean hasLightColor = !TextUtils.isEmpty(ext_resource.extraContainerColorDark);
        boolean hasDarkColor = !TextUtils.isEmpty(ext_resource.extraContainerColor);
        if (!hasDarkColor || !hasLightColor) {
            return false;
        }

        return true;
    }
}
