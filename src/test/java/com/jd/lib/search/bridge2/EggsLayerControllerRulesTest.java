/*
 * Shows an egg on the results page through the presenter's EggsLayerController, then reports a
 * button click from its layer and checks that a web page opens. The egg has view type "7", click
 * type "1" and layer id "egg1", and its resource config holds the button's clicked text. The click
 * message's state carries that same text, which is the case where the click opens the egg's page.
 * The default locale is switched for the run and put back in a finally.
 */
package com.jd.lib.search.bridge2;

import android.content.Intent;

import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.presenter.ProductListPresenter;
import com.jd.lib.search.view.Activity.ProductListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Locale;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The egg layer of the results page (EggsLayerController), as its XView2 layer reports to it. */
@RunWith(RobolectricTestRunner.class)
public class EggsLayerControllerRulesTest {

    @Test
    public void aButtonClickOnAnEggWhoseLayerAlreadyShowsTheClickedTextOpensTheEggsPage() {
        // The default locale is process-wide, so the old one is kept here and restored in the
        // finally at the end whether the assertions pass or not.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.CHINA);
        try {
            Intent intent = new Intent().putExtra("keyWord", "手机").putExtra("comeFromSearchActivity", true);
            ProductListActivity activity = Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
            shadowOf(getMainLooper()).idle();
            ProductListPresenter presenter = activity.getPresenter();
            // The egg layer is switched on in the presenter's search config before the egg is
            // shown.
            presenter.getSearchConfig().showEggs = true;

            ProductListEntity.EggsAcitivityBean egg = new ProductListEntity.EggsAcitivityBean();
            egg.viewType = "7";
            egg.clickType = "1";
            egg.layerId = "egg1";
            // btnTxt is the button's text before a click; "clickedBtnTxt" below is its text after
            // one, and the click message's "t4" must equal it.
            egg.btnTxt = "立即领取";
            egg.openAppUrl = "https://pro.m.jd.com/egg.html";
            egg.resourceConfig = new HashMap<>();
            egg.resourceConfig.put("clickedBtnTxt", "去使用");
            ProductListEntity model = new ProductListEntity();
            model.eggsAcitivity = egg;
            EggsLayerController controller = presenter.getPageHelper2();
            // Showing the egg registers it under "egg1", the layer id the click message names.
            controller.showEggsLayer(model, 1);

            // the layer's button already reads the clicked text (the coupon is taken): a click opens the egg's page
            EggsLayerController.handleLayerClick(controller, "egg1", 2,
                    "{\"url\":\"https://pro.m.jd.com/egg.html\",\"name\":\"button_type_7\",\"state\":{\"t4\":\"去使用\"}}");
            // The page start is posted to the main looper, so it must run before the started
            // intent is read.
            shadowOf(getMainLooper()).idle();
            // getNextStartedActivity returns null when nothing was started, so a non-null intent
            // shows the click opened a page.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertNotNull(started);
            assertEquals("com.weltetia.web.WebActivity", started.getComponent().getClassName());
        } finally {
            Locale.setDefault(before);
        }
    }
}
