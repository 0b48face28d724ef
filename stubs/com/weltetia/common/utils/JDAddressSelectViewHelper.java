/*
 * Stand-in for the host's address picker helper (JDAddressSelectViewHelper): makes the address
 * picker view (the host UI's JDAddressSelectView) and reports to the listener; with no address
 * service, loading gives the current (plain default) address and no located one.
 */
package com.weltetia.common.utils;

import android.content.Context;
import android.view.View;

import android.widget.FrameLayout;

import com.weltetia.common.entity.AddressGlobal;

public class JDAddressSelectViewHelper {
    public interface OnAddressListener {
        void onLoadAddressed(boolean success, boolean hasLocationAddress, AddressEntity addressEntity);

        void onAddressSelected(int addressSelectType, AddressGlobal current);

        void onClose();

        void onSelectCompleted(int addressCompleteType, AddressGlobal selected, boolean isAddressChanged);
    }

    /** The addresses loaded for the picker. */
    public static class AddressEntity {
        public final AddressGlobal current;

        AddressEntity(AddressGlobal current) {
            this.current = current;
        }
    }

    private final Context context;
    private String sceneId = "basicShoppingProcess";
    private View view;
    private OnAddressListener listener;

    public JDAddressSelectViewHelper(Context context, int type) {
        this.context = context;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setLocationFunctionSwitch(boolean on, int mode) {
    }

    public void setSource(String source) {
    }

    public View getView() {
        if (view == null) {
            // The host UI's picker view (com.weltetia.common.ui.JDAddressSelectView), made by name so
            // that this helper does not depend on that view's stand-in; a plain frame without it.
            try {
                view = (View) Class.forName("com.weltetia.common.ui.JDAddressSelectView")
                        .getConstructor(Context.class).newInstance(context);
            } catch (ReflectiveOperationException | RuntimeException e) {
                view = new FrameLayout(context);
            }
        }
        return view;
    }

    public void setOnAddressListener(OnAddressListener listener) {
        this.listener = listener;
    }

    /** Applies the host's picker style (the view's own look here). */
    public void setStyle() {
    }

    public void showAddress(boolean showLocation, boolean animate) {
        getView().setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onLoadAddressed(true, false, new AddressEntity(AddressUtil.getAddressGlobal(sceneId)));
        }
    }
}
