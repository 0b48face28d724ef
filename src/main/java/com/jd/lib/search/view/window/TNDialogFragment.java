/*
 * Hosts a TN card in a DialogFragment. onCreateView builds a SearchTnContainerView and gives it an
 * API executor that forwards each call the card makes to methodExecutor, along with the first JSON
 * object among the call's arguments. render() works only once that view exists. It reads the
 * arguments, parses the template into TaroInfo and hands it, with the parsed main data, to the
 * container.
 */
package com.jd.lib.search.view.window;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.jd.lib.search.accessibility.BridgeArgs;
import com.jd.lib.search.core.model.entity.productlist.TaroInfo;
import com.jd.lib.search.tn2.TNApiExecutor;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.view.photobuy.manager.ITaroViewMethodExecutor;
import com.jd.lib.search.view.tn.SearchTnContainerView;
import com.jd.taronative.api.interfaces.view.TNExternalApi;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * A dialog showing one TN card. The arguments carry the card's data ("mainData") and its template
 * ("taroJson"); render() loads the card once the dialog's view exists. The card's search actions
 * go to methodExecutor.
 */
public class TNDialogFragment extends DialogFragment {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Read at every call the card makes, not captured when the view is built, so a value set or
     * cleared after onCreateView still takes effect.
     */
    public ITaroViewMethodExecutor methodExecutor;
    private SearchTnContainerView containerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        containerView = new SearchTnContainerView(inflater.getContext(), null);
        containerView.setApiExecutor(new TNApiExecutor() {
            @Override
            public Object execute(WeakReference<Activity> activityRef, TNExternalApi api, String name, Object... args) {
                // Copied into a local so the field cannot change between the null check and the
                // call.
                ITaroViewMethodExecutor executor = methodExecutor;
                if (executor != null) {
                    executor.executeSearchAction(api, name, (JSONObject) BridgeArgs.getFirstJsonObject(args), null);
                }
                // On this path the card always gets null back, whatever the executor did.
                return null;
            }

            @Override
            public Object executeWithoutCheckThread(WeakReference<Activity> activityRef, TNExternalApi api, String name, Object... args) {
                ITaroViewMethodExecutor executor = methodExecutor;
                // Unlike execute, this path returns the executor's answer to the card, or null
                // when there is no executor.
                return executor == null ? null
                        : executor.onExecuteTnMethodWithoutCheckThread(api, name, (JSONObject) BridgeArgs.getFirstJsonObject(args), null);
            }
        });
        return containerView;
    }

    /** Loads the card from the arguments into the dialog's container; nothing without both. */
    public void render() {
        Bundle args = getArguments();
        // If called before onCreateView or without arguments, render does nothing and does not
        // retry; the caller has to call it again later.
        if (containerView == null || args == null) {
            return;
        }
        String taroJson = args.getString("taroJson");
        String mainData = args.getString("mainData");
        if (taroJson == null || mainData == null) {
            return;
        }
        TaroInfo taroInfo = SearchDataUtils.parseObject(taroJson, TaroInfo.class);
        // A template that fails to parse or fails validData() leaves the container empty.
        if (taroInfo == null || !taroInfo.validData()) {
            return;
        }
        // new JSONObject throws for main data that is not a JSON object. That failure, or one from
        // updateTaroCard, is printed and the dialog stays up without a card.
        try {
            containerView.updateTaroCard(taroInfo, new JSONObject(mainData), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
