/*
 * Stand-in for the host's openApp link builder (OpenAppJumpBuilder): a VIEW Intent on the link's URI
 * with the values put into the builder as extras; jump() starts it.
 */
package com.weltetia.common.jump;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class OpenAppJumpBuilder {
    private final Uri uri;
    private final Map<String, Object> extras;

    private OpenAppJumpBuilder(Uri uri, Map<String, Object> extras) {
        this.uri = uri;
        this.extras = extras;
    }

    public void jump(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> e : extras.entrySet()) {
            Object v = e.getValue();
            if (v == null || v instanceof String) {
                bundle.putString(e.getKey(), (String) v);
            } else if (v instanceof Serializable) {
                bundle.putSerializable(e.getKey(), (Serializable) v);
            } else {
                bundle.putString(e.getKey(), v.toString());
            }
        }
        intent.putExtras(bundle);
        OpenAppJumpController.start(context, intent);
    }

    public static class Builder {
        private final Uri uri;
        private final Map<String, Object> extras = new LinkedHashMap<>();

        public Builder(Uri uri) {
            this.uri = uri;
        }

        public Builder map(String key, Object value) {
            extras.put(key, value);
            return this;
        }

        public OpenAppJumpBuilder build() {
            return new OpenAppJumpBuilder(uri, new LinkedHashMap<>(extras));
        }
    }
}
