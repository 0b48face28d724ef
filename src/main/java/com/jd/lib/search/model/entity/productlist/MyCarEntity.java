/*
 * Builds display text for one vehicle from its brand, series, year and model strings. It produces
 * either a two-line label, with each line shortened past 14 characters, or a short title that
 * replaces the given one only while checked is true. Both methods overwrite the shared firstLine
 * field.
 */
package com.jd.lib.search.model.entity.productlist;

import android.text.TextUtils;

public class MyCarEntity {
    public String resultCode;
    public String resultMessage;
    public String brandName;
    public String seriesName;
    public String seriesYear;
    public String modelName;
    public String modelId;
    public String accyModelId;
    public boolean checked;
    private String firstLine;
    private String secondLine;

    public String getName(){
        // Null or empty parts become empty strings but keep their separating spaces, so a brand
        // alone gives "Brand  ".
        firstLine = (TextUtils.isEmpty(brandName)?"":brandName)+" "+
                (TextUtils.isEmpty(seriesName)?"":seriesName)+" "+
                (TextUtils.isEmpty(seriesYear)?"":seriesYear);
        //超过14个字符时省略显示
        if(firstLine.length()>14){
            // Keeps 12 characters plus "...", so a 20-character line becomes 15 characters.
            firstLine = firstLine.substring(0,12)+"...";
        }
        secondLine = modelName;
        if(secondLine != null && secondLine.length()>14){
            secondLine = secondLine.substring(0,12)+"...";
        }
        return firstLine+"\n"+(TextUtils.isEmpty(secondLine)?"":secondLine);
    }

    public String getTitleName(String titleName){
        if(checked){
            firstLine = (TextUtils.isEmpty(brandName)?"":brandName)+" "+
                    (TextUtils.isEmpty(seriesName)?"":seriesName)+" "+
                    (TextUtils.isEmpty(seriesYear)?"":seriesYear);
            // Trimmed text over 4 characters becomes 4 plus "...". If every part is empty,
            // firstLine stays two spaces, which is not empty, so those spaces replace titleName.
            if(firstLine.trim().length()>4){
                firstLine = firstLine.trim().substring(0,4)+"...";
            }
            if(!TextUtils.isEmpty(firstLine)){
                titleName = firstLine;
            }
        }
        return titleName;
    }

}
