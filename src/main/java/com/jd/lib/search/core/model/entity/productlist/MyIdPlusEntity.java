/*
 * One IdPlus entry: an on/off switch, two display lines and the search filters it stands for.
 * getTitleName and getName build short labels from the display lines. decodeToShow rewrites those
 * lines in place, so it must run before them when the lines arrive encrypted.
 */
package com.jd.lib.search.core.model.entity.productlist;

import android.text.TextUtils;

import com.jd.lib.search.util.SearchViewUtils;

import java.util.HashMap;

/**
 * idplus列表。
 */

public class MyIdPlusEntity {

    /**
     * idplus uuid
     */
    public String managerKey;

    /**
     * idplus 开关。
     */
    public boolean checked;

    /**
     * 购物单名称
     */
    public class DisplayInfo {

        /**
         * Idplus子项，第一行文本。
         */
        public String lineOne;

        /**
         * Idplus子项，第二行文本。
         */
        public String lineTwo;
    }

    public DisplayInfo displayInfo;//Idplus子项。

    /**
     * 此Idplus对应的搜索条件。
     */
    public HashMap<String, String> filterInfo;

    /**
     * idplus纬度。
     */
    public HashMap<String, String> getFilterInfoMap() {
        // A null filterInfo yields a fresh empty map on each call, so entries put into it are not
        // kept.
        HashMap<String, String> map = new HashMap<>();
        return filterInfo != null ? filterInfo : map;
    }

    /**
     * 接口返回码，成功，则返回FilterHitCheck校验结果。
     */
    public String resultCode;

    /**
     * 接口频繁调用的返回码，成功状态是0。
     */
    public String resultMessage;

    /**
     * 标题设置。
     *
     * @return String
     */
    public String getTitleName(String secondTitle) {
        String title = secondTitle;
        // Only a checked entry replaces the given title. Example: lines ab and cdef give ab cdef,
        // which is longer than 4 after trimming, so the title becomes ab c...
        if (checked && displayInfo != null) {
            String tmp = (TextUtils.isEmpty(displayInfo.lineOne) ? "" : displayInfo.lineOne) + " "
                    + (TextUtils.isEmpty(displayInfo.lineTwo) ? "" : displayInfo.lineTwo);
            if (tmp.trim().length() > 4) {
                tmp = tmp.trim().substring(0, 4) + "...";
            }
            if (!TextUtils.isEmpty(tmp)) title = tmp;
        }
        return title;
    }

    /**
     * Turns the encrypted display lines into readable text when needDecrypt is set (the answer's
     * isEncrypt "1"); encryptType names the answer's scheme, which decryptParam applies.
     */
    public void decodeToShow(boolean needDecrypt, String encryptType) {
        if (!needDecrypt || displayInfo == null) {
            return;
        }
        // Each line is replaced by its decrypted text, so calling this twice would pass already
        // readable text to decryptParam again.
        if (!TextUtils.isEmpty(displayInfo.lineOne)) {
            displayInfo.lineOne = SearchViewUtils.decryptParam(displayInfo.lineOne, true);
        }
        if (!TextUtils.isEmpty(displayInfo.lineTwo)) {
            displayInfo.lineTwo = SearchViewUtils.decryptParam(displayInfo.lineTwo, true);
        }
    }

    /**
     * idplus item name
     */
    public String getName() {
        String firstLine = displayInfo == null ? "" : displayInfo.lineOne;
        String secondLine = "";
        // Without a first line the name is empty, even if a second line exists.
        if (TextUtils.isEmpty(firstLine)) {
            return secondLine;
        }
        // A line over 14 characters is cut to 12 characters plus ..., so a 15-character line
        // becomes 12 characters and ..., while a 14-character line is kept whole.
        if (firstLine.length() > 14) {
            firstLine = firstLine.substring(0, 12) + "...";
        }
        secondLine = displayInfo == null ? "" : displayInfo.lineTwo;
        if (!TextUtils.isEmpty(secondLine) && secondLine.length() > 14) {
            secondLine = secondLine.substring(0, 12) + "...";
        }
        if (!TextUtils.isEmpty(secondLine)) {
            firstLine = firstLine + "\n" + secondLine;
        }
        return firstLine;
    }

}
