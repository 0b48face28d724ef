/*
 * Checks the filter panel's shop row. The row is inflated into an activity's content root, and a
 * listener records the position string the holder reports. After two shop items are shown and the
 * row is laid out at 900 px wide, a click on the first cell must report the same position that the
 * entity holds afterwards. An adapter observer adds a 2 ms delay to every data change in the grid.
 */
package com.jd.lib.search.view.filterpanel;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.SearchFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.ShopFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.ShopFilterItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static com.jd.lib.search.ScreenViews.findText;
import static com.jd.lib.search.ScreenViews.pauseBetweenTaps;
import static org.junit.Assert.assertEquals;

/** The filter panel's shop row: what a tapped cell shows and what the panel is told. */
@RunWith(RobolectricTestRunner.class)
public class FilterPanelShopHolderTest {

    /**
     * Every item gets the same shopFilterShield value, "1", so the two cells differ only by id and
     * name.
     */
    private static ShopFilterItem item(String id, String name) {
        ShopFilterItem item = new ShopFilterItem();
        item.shopFilterId = id;
        item.shopFilterName = name;
        item.shopFilterShield = "1";
        return item;
    }

    @Test
    public void aTappedCellShowsWhatThePanelWasTold() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        View row = LayoutInflater.from(activity).inflate(R.layout.lib_search_filter_panel_shop_layout, root, false);
        root.addView(row);
        FilterPanelShopHolder holder = new FilterPanelShopHolder(row);
        // The one-element array lets the anonymous listener write the result. It starts empty, so
        // a click that never reaches the listener leaves "".
        String[] told = {""};
        holder.setFilterPanelChildItemClickListener(new FilterPanelChildItemClickListener() {
            @Override
            public void shopChildItemClick(ShopFilterItem item, int sectionPosition, String selectedPos) {
                told[0] = selectedPos;
            }
        });
        ShopFilterEntity shops = new ShopFilterEntity();
        shops.exportedName = "店铺";
        shops.shopFilters = new ArrayList<>();
        shops.shopFilters.add(item("1", "京东自营"));
        shops.shopFilters.add(item("2", "旗舰店"));
        SearchFilterEntity entity = new SearchFilterEntity();
        entity.setShopFilterEntity(shops);
        holder.showData(entity);
        RecyclerView grid = row.findViewById(R.id.content_shop);
        // The exact 900 px width and unspecified height let the row take its content height. The
        // layout call that follows gives the grid laid-out cells for findText to search.
        row.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 900, row.getMeasuredHeight());
        // the grid's redraw after the tap takes a couple of milliseconds, as on a phone
        grid.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        });

        pauseBetweenTaps();
        // performClick calls the cell's click handling directly, without a touch event.
        findText(grid, "京东自营").performClick();
        // The value reported to the listener comes first and the entity's selected position is
        // read after the click. Both must agree once the grid has changed its data.
        assertEquals(told[0], shops.getSelectedShopFilterItemPos());
    }
}
