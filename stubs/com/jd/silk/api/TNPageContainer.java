// Stand-in for TaroNative's TNPageContainer. No card templates are run here: a card container shows
// its card's data plainly, as an image (a placeholder ColorDrawable), the ware's name and its price
// (from the keys wname / jdPrice / imageurl of a search ware, else name / price / imageUrl), and
// reports success; a tap on it is sent through the card's bridge: in a named page, as that page's jump
// to the ware, else as the card's click event. The page has no script, so its hooks pass the data on unchanged.
package com.jd.silk.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.taronative.api.TNContainerConfig;
import com.jd.taronative.api.interfaces.IBridgeProcessor;
import com.jd.taronative.api.interfaces.LoadCallback;
import com.jd.taronative.api.interfaces.view.TNExternalApi;
import com.jd.taronative.api.interfaces.view.WithTNApiProcessor;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

public class TNPageContainer implements ITNPageContainer {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public ITNPageContainer createPageContainer(TNPageContainerConfig config) {
            return new TNPageContainer(config);
        }
    }

    private final TNPageContainerConfig config;

    public TNPageContainer(TNPageContainerConfig config) {
        this.config = config;
    }

    @Override
    public ITNCardContainer createCardContainer(TNContainerConfig cardConfig) {
        Context context = null;
        if (cardConfig != null && cardConfig.getHostView() != null) {
            context = cardConfig.getHostView().getContext();
        } else if (cardConfig != null && cardConfig.getActivity() != null) {
            context = cardConfig.getActivity();
        } else if (config != null) {
            context = config.getActivity();
        }
        return new PlainCardContainer(context, cardConfig, config != null ? config.getPageName() : null);
    }

    @Override
    public void triggerLifecycle(LifecycleEvent event) {
        // No page script to tell.
    }

    @Override
    public void beforeRequest(JSONObject data, IBridgeProcessor.IBridgeCallback callback) {
        if (callback != null) {
            callback.call(data);
        }
    }

    @Override
    public void beforeRender(JSONObject data, IBridgeProcessor.IBridgeCallback callback) {
        if (callback != null) {
            callback.call(data);
        }
    }

    @Override
    public void afterRequest(JSONObject data, IBridgeProcessor.IBridgeCallback callback) {
        if (callback != null) {
            callback.call(new JSONArray());
        }
    }

    @Override
    public void afterRender(JSONObject data, IBridgeProcessor.IBridgeCallback callback) {
        if (callback != null) {
            callback.call(new JSONArray());
        }
    }

    @Override
    public void executeJSMethod(String method, ITNExecuteJSResult result, int intervalDuration, int maxExecuteTimes, Object... args) {
        if (result != null) {
            result.onError(-1, "no page script to run " + method);
        }
    }

    /** A card shown plainly: image, name and price of the card's data. */
    static final class PlainCardContainer implements ITNCardContainer {
        static final String REF_IMAGE = "image";
        static final String REF_NAME = "name";
        static final String REF_PRICE = "price";

        private final TNContainerConfig config;
        private final String pageName;
        private final LinearLayout root;
        private final ImageView image;
        private final TextView name;
        private final TextView price;
        private TNDataWrapper data;
        private boolean destroyed;

        PlainCardContainer(Context context, TNContainerConfig config, String pageName) {
            this.config = config;
            this.pageName = pageName;
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            int pad = dp(context, 8);
            root.setPadding(pad, pad, pad, pad);
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setTag(REF_IMAGE);
            root.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 120)));
            name = new TextView(context);
            name.setTextColor(Color.rgb(0x1A, 0x1A, 0x1A));
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            name.setMaxLines(2);
            name.setEllipsize(TextUtils.TruncateAt.END);
            name.setTag(REF_NAME);
            root.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            price = new TextView(context);
            price.setTextColor(Color.rgb(0xFA, 0x2C, 0x19));
            price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            price.setTypeface(Typeface.DEFAULT_BOLD);
            price.setTag(REF_PRICE);
            root.addView(price, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            root.setOnClickListener(v -> tap());
        }

        /**
         * A tap on the card, sent through the card's own bridge: a card of a named page (one with its
         * own page handler) sends that page's jump to the ware ("search_jumpToDetailWithParams" with the
         * params of the ware's openAPPUrl); a card of no page sends its click event ("shoppingCardClickEvents").
         */
        private void tap() {
            if (config == null || destroyed) {
                return;
            }
            IBridgeProcessor processor = config.getBridgeProcessors().get(config.getName());
            WeakReference<Activity> activity = new WeakReference<>(config.getActivity());
            boolean page = !TextUtils.isEmpty(pageName);
            String event = page ? "search_jumpToDetailWithParams" : "shoppingCardClickEvents";
            Object[] args = {page ? wareParams() : new JSONObject()};
            if (processor instanceof WithTNApiProcessor) {
                TNExternalApi api = this::findViewByRefId;
                ((WithTNApiProcessor) processor).executeWithTNApi(activity, api, event, args);
            } else if (processor != null) {
                processor.execute(activity, event, args);
            }
        }

        /** The params of the openapp link in the card's data (openAPPUrl), or none. */
        private JSONObject wareParams() {
            String url = first(data != null ? data.getData() : new JSONObject(), "openAPPUrl", "openAppUrl");
            try {
                return new JSONObject(Uri.parse(url).getQueryParameter("params"));
            } catch (Exception e) {
                return new JSONObject();
            }
        }

        private static int dp(Context context, int dp) {
            return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        }

        private static String first(JSONObject json, String... keys) {
            for (String key : keys) {
                Object value = json.opt(key);
                if (value != null && value != JSONObject.NULL && !TextUtils.isEmpty(String.valueOf(value))) {
                    return String.valueOf(value);
                }
            }
            return "";
        }

        private void render() {
            JSONObject json = data != null ? data.getData() : new JSONObject();
            name.setText(first(json, "wname", "name", "title"));
            String p = first(json, "jdPrice", "price");
            price.setText(TextUtils.isEmpty(p) ? "" : "¥" + p);
            image.setImageDrawable(new ColorDrawable(Color.rgb(0xF2, 0xF2, 0xF2)));
            image.setContentDescription(first(json, "imageurl", "imageUrl", "img"));
        }

        @Override
        public View getRootView() {
            return root;
        }

        @Override
        public void setContainerWidth(int width) {
            ViewGroup.LayoutParams params = root.getLayoutParams();
            if (params != null && width > 0) {
                params.width = width;
                root.setLayoutParams(params);
            } else if (width > 0) {
                root.setMinimumWidth(width);
            }
        }

        @Override
        public void loadData(TNDataWrapper data, LoadCallback callback) {
            if (destroyed) {
                if (callback != null) {
                    callback.onFail(new LoadCallback.ErrorInfo(-1, "card container destroyed"));
                }
                return;
            }
            this.data = data;
            render();
            if (callback != null) {
                callback.onSuccess();
            }
        }

        @Override
        public void loadData(TNDataWrapper data) {
            loadData(data, null);
        }

        @Override
        public void refresh() {
            render();
        }

        @Override
        public void refreshWithoutBuild() {
            render();
        }

        /** A plain card shows any template, so every template id matches. */
        @Override
        public boolean checkTemplateMatch(String templateId) {
            return true;
        }

        @Override
        public View findViewByRefId(String refId) {
            return refId != null ? root.findViewWithTag(refId) : null;
        }

        @Override
        public void executeJSMethod(String method, ITNExecuteJSResult result, int intervalDuration, int maxExecuteTimes, Object... args) {
            if (result != null) {
                result.onError(-1, "no card script to run " + method);
            }
        }

        @Override
        public void destroy() {
            destroyed = true;
            root.removeAllViews();
        }
    }
}
