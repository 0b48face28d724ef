/*
 * Inflates the middle label item layout without a parent and binds it through TagViewHolder to a
 * ware with one hot tag and a floor name. It then checks that the header shows with that name
 * while the empty view is gone.
 */
package com.jd.lib.search.view.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.listener.LabelClickListener;
import com.jd.lib.search.core.model.entity.Search.ProductTagEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

/** The tag row's header: its floor name shown above the tags. */
@RunWith(RobolectricTestRunner.class)
public class TagViewHolderTest {

    @Test
    public void aRowWithAFloorNameShowsTheHeaderWithThatName() {
        Context context = RuntimeEnvironment.getApplication();
        View row = LayoutInflater.from(context).inflate(R.layout.lib_search_product_list_middle_label_item, null);
        TagViewHolder holder = new TagViewHolder(row);
        ProductTagEntity tag = new ProductTagEntity();
        tag.tagname = "降噪";
        WareInfoBean ware = new WareInfoBean();
        ware.hotTagList = Collections.singletonList(tag);
        ware.floorName = "热门功能";
        // A dynamic proxy gives a listener whose every method returns null; a method with a
        // primitive return type would throw a NullPointerException if it were called.
        LabelClickListener listener = (LabelClickListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{LabelClickListener.class}, (proxy, method, args) -> null);

        holder.bindWithCallback(context, ware, listener, context.getResources());

        assertEquals(View.VISIBLE, row.findViewById(R.id.layout_tag_header).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.view_empty).getVisibility());
        assertEquals("热门功能", ((TextView) row.findViewById(R.id.txt_title)).getText().toString());
    }
}
