/*
 * Stand-in for the host's plain fragment base (com.weltetia.cleanmvp.ui.BaseFragment): an androidx
 * Fragment that can post work to the main thread, dropped when the fragment is destroyed.
 */
package com.weltetia.cleanmvp.ui;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void post(Runnable runnable, int delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
