/*
 * Stand-in for the host's MVP presenter base (com.weltetia.cleanmvp.presenter.BasePresenter): holds
 * the attached UI, tells the subclass of attach and detach, and while no UI is attached hands out
 * the subclass's null object.
 */
package com.weltetia.cleanmvp.presenter;

public abstract class BasePresenter<UI extends IBaseUI> {
    private UI ui;

    protected abstract void onAttach(UI ui);

    protected abstract void onDetach(UI ui);

    /** The UI used while none is attached. */
    protected abstract IBaseUI createNullObject();

    public void attachUI(UI ui) {
        this.ui = ui;
        onAttach(ui);
    }

    public void detachUI(UI ui) {
        onDetach(ui);
        if (this.ui == ui) {
            this.ui = null;
        }
    }

    @SuppressWarnings("unchecked")
    public UI getUI() {
        return ui != null ? ui : (UI) createNullObject();
    }
}
