/*
 * Stand-in for the host's camera page (photo search / barcode scan), reduced to what it does with the
 * search module's photo-buy result fragment: it creates the fragment by class name with the photo's
 * arguments from its Intent extras, offers its side of the ISV interface, and passes events both ways.
 */
package com.weltetia.app.mall.photobuy;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.search.isv.ISVBaseFragment;
import com.weltetia.common.search.isv.ISVPhotoBuyInterface;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

public class PhotoBuyHostActivity extends BaseActivity implements ISVPhotoBuyInterface {
    /** The module's result fragment, as the camera page names it. */
    public static final String RESULT_FRAGMENT = "com.jd.lib.search.view.photobuy.SearchPhotoBuyProductFragment";
    private Fragment resultFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        try {
            resultFragment = (Fragment) Class.forName(RESULT_FRAGMENT).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("the photo-buy result fragment is not available", e);
        }
        resultFragment.setArguments(resultArguments());
        if (resultFragment instanceof ISVBaseFragment) {
            ((ISVBaseFragment) resultFragment).setIsvForOtherInterface(this);
        }
        getSupportFragmentManager().beginTransaction().add(container.getId(), resultFragment).commitNow();
        // the camera page shows the result page once it is added
        container.post(() -> sendToResultPage(null, "showPhotoBuyResultPage"));
    }

    /** The fragment's arguments from the extras: imgUrl, sku, source, extMap, innerSource, mImageBytes, touchStoneExpoIds, allResult. */
    private Bundle resultArguments() {
        Bundle extras = getIntent() != null && getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        Bundle args = new Bundle();
        for (String key : new String[]{"imgUrl", "sku", "source", "extMap", "innerSource", "allResult"}) {
            if (extras.get(key) != null) {
                args.putString(key, String.valueOf(extras.get(key)));
            }
        }
        Object bytes = extras.get("mImageBytes");
        if (bytes instanceof byte[]) {
            args.putByteArray("mImageBytes", (byte[]) bytes);
        } else if (bytes != null) { // given as text on a command line
            args.putByteArray("mImageBytes", String.valueOf(bytes).getBytes(StandardCharsets.UTF_8));
        }
        Object ids = extras.get("touchStoneExpoIds");
        if (ids instanceof ArrayList) {
            args.putStringArrayList("touchStoneExpoIds", extras.getStringArrayList("touchStoneExpoIds"));
        } else if (ids != null) {
            args.putStringArrayList("touchStoneExpoIds", new ArrayList<>(Arrays.asList(String.valueOf(ids).split(","))));
        }
        return args;
    }

    /** Camera page to result page: scanCodeResultToSearch, changeEntityToSearch, showPhotoBuyResultPage, photoBuyResultPageMoveBottom / MoveTop. */
    public void sendToResultPage(JDJSONObject data, String type) {
        if (resultFragment instanceof ISVPhotoBuyInterface) {
            ((ISVPhotoBuyInterface) resultFragment).handleIsvEvent(data, type);
        }
    }

    /** Result page to camera page (photoInitForPhotoBuy, finishPhotoBuyRequest, closePhotoBuyPage, ...): a close ends the page. */
    @Override
    public void handleIsvEvent(JDJSONObject data, String type) {
        if ("closePhotoBuyPage".equals(type)) {
            finish();
        }
    }
}
