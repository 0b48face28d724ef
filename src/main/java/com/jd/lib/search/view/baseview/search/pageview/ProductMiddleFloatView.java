/*
 * Wraps a SearchFloorView inflated from its own layout and passes floor binding and selection on
 * to it. bindFloor shows the floor view and binds the entity with the list state. selectFloor
 * sends an index to notifyTnFloors.
 */
package com.jd.lib.search.view.baseview.search.pageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.jd.lib.search.R;
import com.jd.lib.search.bridge2.ListState;
import com.jd.lib.search.core.model.entity.productlist.SearchFloorEntity;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.tnfloor.SearchFloorView;
import com.weltetia.common.utils.ImageUtil;

public class ProductMiddleFloatView extends RelativeLayout {
    public static final int DEFAULT_FLAG = 0;
    private SearchFloorView floorView;


    public ProductMiddleFloatView(Context context, AttributeSet attrs) {
        this(context, attrs, DEFAULT_FLAG);
    }

    public ProductMiddleFloatView(Context context, AttributeSet attrs, int defStyle) {
        // Uses the four-argument RelativeLayout constructor, with 0 as the default style resource.
        super(context, attrs, defStyle, 0);
        ImageUtil.inflate(context, R.layout.lib_search_middle_float_view, this, true);
        // Looked up once after inflation. Both public methods call it directly, so the layout must
        // contain this id.
        floorView = findViewById(R.id.search_floor_view);
    }

    public final void selectFloor(int index) {
        floorView.notifyTnFloors(index);
    }

    public final void bindFloor(SearchFloorEntity floorEntity, ListState listState) {
        // Made visible before binding, so any bound floor is shown even if the view was hidden
        // earlier.
        ViewUtil.setVisible(floorView);
        floorView.bindFloors(floorEntity, listState);
    }
}
