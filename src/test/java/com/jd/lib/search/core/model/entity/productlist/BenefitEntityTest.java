package com.jd.lib.search.core.model.entity.productlist;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The colors of a benefit tag: white is a color like any other, a string that is no color is not. */
@RunWith(RobolectricTestRunner.class)
public class BenefitEntityTest {

    private static BenefitEntity tag(String bgColor, String txtColor) {
        BenefitEntity benefit = new BenefitEntity();
        benefit.bgColor = bgColor;
        benefit.txtColor = txtColor;
        return benefit;
    }

    @Test
    public void whiteIsAValidColorAndANameThatIsNoColorIsNot() {
        assertTrue(tag("#FFFFFF", "#F2270C").checkColorValid());
        assertTrue(tag("#F2270C", "#FFFFFF").checkColorValid());
        assertFalse(tag("red-ish", "#FFFFFF").checkColorValid());
    }
}
