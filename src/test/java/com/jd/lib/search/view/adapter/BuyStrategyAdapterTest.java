package com.jd.lib.search.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.productlist.BuyStrategyBean;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** A buying guide's product-list row, reused by the list for another guide. */
@RunWith(RobolectricTestRunner.class)
public class BuyStrategyAdapterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each call needs a distinct name, since TemporaryFolder.newFile throws if the file already
     * exists.
     */
    private String picture(String name) throws Exception {
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return "file://" + file.getAbsolutePath();
    }

    /**
     * itemType 1 matches the view type 1 that the test passes to createViewHolder.
     */
    private static BuyStrategyBean.DicsBean productList(String... images) {
        BuyStrategyBean.DicsBean guide = new BuyStrategyBean.DicsBean();
        guide.itemType = 1;
        guide.name = "手机怎么选";
        guide.listImages = Arrays.asList(images);
        return guide;
    }

    /** A row that showed three pictures, bound again to a guide with one, shows no picture in its second and third place. */
    @Test
    public void aReusedRowDropsThePicturesItsNewGuideDoesNotHave() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<BuyStrategyBean.DicsBean> guides = new ArrayList<>();
        guides.add(productList(picture("a.png"), picture("b.png"), picture("c.png")));
        BuyStrategyAdapter adapter = new BuyStrategyAdapter(context, guides);
        // The FrameLayout only serves as the parent for inflating the row.
        BaseViewHolder row = adapter.createViewHolder(new FrameLayout(context), 1);
        adapter.bindViewHolder(row, 0);
        // These two views are fetched after the first bind and checked after the second, so the
        // assertions are about the same reused views.
        ImageView second = row.itemView.findViewById(R.id.iv_strategy_product_image_two);
        ImageView third = row.itemView.findViewById(R.id.iv_strategy_product_image_three);
        assertNotNull(third.getDrawable());

        // The guide is replaced in the list given to the adapter, and then position 0 is bound
        // again on the same holder.
        guides.set(0, productList(picture("d.png")));
        adapter.bindViewHolder(row, 0);

        assertNotNull(((ImageView) row.itemView.findViewById(R.id.iv_strategy_product_image_one)).getDrawable());
        assertNull(second.getDrawable());
        assertNull(third.getDrawable());
    }
}
