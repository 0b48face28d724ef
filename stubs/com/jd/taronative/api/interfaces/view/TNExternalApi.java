// Stand-in for TaroNative's TNExternalApi: what a bridge call knows of the card it came from (its
// views by reference id).
package com.jd.taronative.api.interfaces.view;

import android.view.View;

public interface TNExternalApi {
    View getRefObj(String refId);
}
