/*
 * Stand-in for the host's Lottie view (com.weltetia.common.unification.uniwidget.JDLottieAnimationView):
 * lottie's LottieAnimationView as it is.
 */
package com.weltetia.common.unification.uniwidget;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

public class JDLottieAnimationView extends LottieAnimationView {
    public JDLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
