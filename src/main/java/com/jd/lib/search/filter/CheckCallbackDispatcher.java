/*
 * Routes a measured width from CornerMeasure to one of several filter adapters' checkbox-styling
 * methods, so one Callback class serves them all. The type chosen at construction decides which
 * adapter class target is cast to and whether data is cast to a view holder or a CheckBox. A
 * target or data object that doesn't match its type fails with ClassCastException only when
 * onResult runs.
 */
package com.jd.lib.search.filter;

import android.widget.CheckBox;

import com.jd.lib.search.jump.CornerMeasure;

/***
 * CornerMeasure.Callback接口的简单分发
 */
public final class CheckCallbackDispatcher implements CornerMeasure.Callback {
    /**
     * Fixed at construction, so every later onResult call takes the same branch.
     */
    public final int type;
    /**
     * The adapter whose styling method receives the width; its runtime class must match the one
     * type selects.
     */
    public final Object target;
    public final Object data;

    public CheckCallbackDispatcher(Object target,Object data,int type){
        this.type = type;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onResult(int width) {
        // Types 0 and 1 expect a view holder in data, while every other type expects a CheckBox
        // directly.
        switch (type){
            case 0:
                {
                    DispatchFilterAdapter dispatchFilterAdapter = (DispatchFilterAdapter) target;
                    DispatchFilterAdapter.DispatchViewHolder holder = (DispatchFilterAdapter.DispatchViewHolder) data;
                    dispatchFilterAdapter.setCheckBackground(holder, width);
                }
                break;

            case 1:
                {
                    FilterAdapter3.FilterViewHolder holder = (FilterAdapter3.FilterViewHolder) data;
                    FilterAdapter3 filterAdapter3 = (FilterAdapter3) target;
                    FilterAdapter3.setCheckBoxBackground(width,holder,filterAdapter3);
                }
                break;

            case 2:
                {
                    FilterItemAdapter.applyCheckBoxStyle((FilterItemAdapter) target,(CheckBox) data,width);
                }
                break;

            case 3: {
                ItemAdapter.applyCheckBoxStyle((ItemAdapter) target,(CheckBox) data,width);
            }
            break;

            case 4:{
                    ((DynamicFilterAdapter) target).applyCheckStyle((CheckBox) data, width);
            }
            break;
            case 5:
                {
                    FilterAdapter4.applyCheckedStyle((FilterAdapter4) target,(CheckBox)data,width);
                }
                break;
            case 6:
                {
                    FilterAdapter.applyCheckedStyle((FilterAdapter) target,(CheckBox) data,width);
                }
                break;
            case 7:
                {
                    FilterAdapter2.styleCheckBox((FilterAdapter2) target,(CheckBox)data,width);
                }
                break;
            // Catch-all for any type outside 0 to 7, including negative values, which all go to
            // CheckableFilterAdapter.
            default:
            {
                ((CheckableFilterAdapter) target).setCheckBackground((CheckBox) data, width);
            }
        }
    }
}
