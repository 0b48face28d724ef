/*
 * Generic presenter base for search views. Its lifecycle and event hooks are empty for subclasses
 * to override. The placeholder UI the base presenter requests comes from createDefaultUI, which
 * returns null unless a subclass overrides it.
 */
package com.jd.lib.search.presenter2;

import com.jd.lib.search.view2.SearchBaseView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;

public class ViewPresenter<UI extends SearchBaseView> extends BasePresenter<UI> {
    public static final int DEFAULT_FLAG = 0;
    @Override
    protected void onAttach(UI ui) {

    }

    @Override
    protected void onDetach(UI ui) {

    }

    protected void onSuspend() {

    }

    public void onEvent(BaseEvent taskEvent) {

    }

    public void onEventMainThread(BaseEvent taskEvent) {

    }

    protected UI createDefaultUI() {
        return null;
    }

    @Override
    protected IBaseUI createNullObject() {
        return createDefaultUI();
    }
}
