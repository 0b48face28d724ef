/*
 * Stand-in for the host's unified icon configuration store (UnIconConfigController): the remote
 * configuration is not delivered, so it holds no icons and no exchanged icon ids.
 */
package com.weltetia.common.unification.uniconfig;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public class UnIconConfigController {
    private static final UnIconConfigController INSTANCE = new UnIconConfigController();
    private final Map<String, Bitmap> icons = new HashMap<>();
    private final Map<String, String> exchangedIds = new HashMap<>();

    public static UnIconConfigController getController() {
        return INSTANCE;
    }

    Bitmap getIcon(String code) {
        return code == null ? null : icons.get(code);
    }

    public String getExchangedIconId(String codeId) {
        String id = codeId == null ? null : exchangedIds.get(codeId);
        return id != null ? id : "";
    }
}
