package com.jd.lib.search;

import android.view.LayoutInflater;
import android.view.View;

import com.jd.lib.search.core.view.custom.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** The manifest, R, the AAR classes and the resource package working together: a layout of the module inflates. */
@RunWith(RobolectricTestRunner.class)
public class LayoutInflationTest {

    @Test
    public void brandFilterLayoutHoldsTheModulesTagFlowLayout() {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.lib_search_filter_brand_en, null);
        assertTrue(root.findViewById(R.id.filter_brand_container) instanceof TagFlowLayout);
    }
}
