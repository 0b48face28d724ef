// Stand-in for the host's BaseTaroFragment, the fragment that runs a Taro bundle. There is no engine:
// when its view is created (or initTaro() is called) it makes the page's TaroPageContext (kept, with
// what is registered there), lets the before-load callback register modules and components there, and
// then reports through the load-fail callback that Taro is not available. Reloads fail likewise.
package com.weltetia.app.mall.bundle.taromodule;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.zenvevik.api.TaroBundleMeta;
import com.zenvevik.api.TaroContext;
import com.zenvevik.api.TaroPageContainer;
import com.zenvevik.api.TaroPageContext;
import com.zenvevik.api.binding.TaroCaughtExceptionBinding;
import com.zenvevik.api.component.TaroViewManager;

import org.json.JSONObject;

public class BaseTaroFragment extends Fragment {
    /** Error code reported when a bundle cannot run because there is no Taro engine. */
    public static final int ERROR_ENGINE_UNAVAILABLE = -1;

    public interface BeforeBundleLoadCallback {
        void beforeBundleLoad(TaroPageContext context);
    }

    public interface OnTaroLoadFailCallback {
        void onTaroLoadFail(TaroCaughtExceptionBinding.TaroExceptionData data);
    }

    public interface OnTaroLoadSuccessCallback {
        void onTaroLoadSuccess();
    }

    public interface OnTaroViewLoadErrorCallback {
        TaroViewManager onTaroViewLoadError(Context context, String error);
    }

    public interface TaroReloadCallback {
        void onReload(boolean success);
    }

    /** The callbacks of one Taro page's loading. */
    public static class TaroFragmentCallback {
        private BeforeBundleLoadCallback beforeBundleLoadCallback;
        private OnTaroLoadFailCallback onTaroLoadFailCallback;

        public void setBeforeBundleLoadCallback(BeforeBundleLoadCallback callback) {
            this.beforeBundleLoadCallback = callback;
        }

        public void setOnTaroLoadFailCallback(OnTaroLoadFailCallback callback) {
            this.onTaroLoadFailCallback = callback;
        }

        /** A load never succeeds here, so this callback is not kept. */
        public void setOnTaroLoadSuccessCallback(OnTaroLoadSuccessCallback callback) {
        }

        /** No component view is loaded here, so this callback is not kept. */
        public void setOnTaroViewLoadErrorCallback(OnTaroViewLoadErrorCallback callback) {
        }

        /** No page container runs here to use the host's delegate. */
        public void setHostDelegate(TaroPageContainer.HostDelegate hostDelegate) {
        }

        public BeforeBundleLoadCallback getBeforeBundleLoadCallback() {
            return beforeBundleLoadCallback;
        }

        public OnTaroLoadFailCallback getOnTaroLoadFailCallback() {
            return onTaroLoadFailCallback;
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** Collects the bundle to run and the page's callbacks. */
    public static class Builder {
        private final Bundle args = new Bundle();
        private TaroFragmentCallback callback;

        public Builder setTaroId(String id) {
            args.putString("taroId", id);
            return this;
        }

        public Builder setTaroVersion(String version) {
            args.putString("taroVersion", version);
            return this;
        }

        public Builder setTaroUrl(String url) {
            args.putString("taroUrl", url);
            return this;
        }

        public Builder setTaroPageCode(String pageCode) {
            args.putString("taroPageCode", pageCode);
            return this;
        }

        public Builder setTaroSignature(String signature) {
            args.putString("taroSignature", signature);
            return this;
        }

        public Builder setInitProps(JSONObject initProps) {
            args.putString("initProps", initProps != null ? initProps.toString() : null);
            return this;
        }

        public Builder setLoadBundleStrategy(TaroBundleMeta.LoadBundleStrategy strategy) {
            args.putString("loadBundleStrategy", strategy != null ? strategy.name() : null);
            return this;
        }

        public Builder setSkipInitOnRecreation(boolean skip) {
            args.putBoolean("skipInitOnRecreation", skip);
            return this;
        }

        public Builder setTaroFragmentCallback(TaroFragmentCallback callback) {
            this.callback = callback;
            return this;
        }

        public BaseTaroFragment build() {
            BaseTaroFragment fragment = new BaseTaroFragment();
            fragment.setArguments(args);
            fragment.setTaroFragmentCallback(callback);
            return fragment;
        }
    }

    private TaroFragmentCallback callback;
    private TaroPageContext pageContext;

    /** The page of the last load, with its registered modules and components; null before a load. */
    public TaroPageContext getTaroPageContext() {
        return pageContext;
    }

    public void setTaroFragmentCallback(TaroFragmentCallback callback) {
        this.callback = callback;
    }

    /** Starts the page again (if the fragment has its view); the load ends by reporting no engine. */
    public void initTaro() {
        if (getView() != null) {
            load();
        }
    }

    public void reloadBundle(TaroReloadCallback reloadCallback) {
        if (reloadCallback != null) {
            reloadCallback.onReload(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        load();
    }

    private void load() {
        pageContext = new TaroPageContext(new TaroContext(getActivity()));
        if (callback == null) {
            return;
        }
        if (callback.getBeforeBundleLoadCallback() != null) {
            callback.getBeforeBundleLoadCallback().beforeBundleLoad(pageContext);
        }
        if (callback.getOnTaroLoadFailCallback() != null) {
            TaroCaughtExceptionBinding.TaroExceptionData data = new TaroCaughtExceptionBinding.TaroExceptionData(
                    ERROR_ENGINE_UNAVAILABLE, "Taro engine is not available");
            callback.getOnTaroLoadFailCallback().onTaroLoadFail(data);
        }
    }
}
