/*
 * Stand-in for the host's MVP presenter base (com.weltetia.cleanmvp.presenter.BasePresenter): holds
 * the attached UI, tells the subclass of attach and detach, and while no UI is attached hands out
 * the subclass's null object. While a UI is attached it receives BaseEvents posted on EventBus.
 */
package com.weltetia.cleanmvp.presenter;

import com.weltetia.cleanmvp.common.BaseEvent;

import de.greenrobot.event.EventBus;

public abstract class BasePresenter<UI extends IBaseUI> {
    private UI ui;

    protected abstract void onAttach(UI ui);

    protected abstract void onDetach(UI ui);

    /** The UI used while none is attached. */
    protected abstract IBaseUI createNullObject();

    /** Called when the presenter's work is put on hold; nothing by default. */
    protected void onSuspend() {
    }

    /** A BaseEvent posted on EventBus, on the posting thread. */
    public void onEvent(BaseEvent event) {
    }

    /** A BaseEvent posted on EventBus, on the main thread. */
    public void onEventMainThread(BaseEvent event) {
    }

    public void attachUI(UI ui) {
        this.ui = ui;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        onAttach(ui);
    }

    public void detachUI(UI ui) {
        onDetach(ui);
        if (this.ui == ui) {
            this.ui = null;
            EventBus.getDefault().unregister(this);
        }
    }

    @SuppressWarnings("unchecked")
    public UI getUI() {
        return ui != null ? ui : (UI) createNullObject();
    }
}
