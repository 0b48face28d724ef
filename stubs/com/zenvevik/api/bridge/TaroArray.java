// Stand-in for the Taro engine's TaroArray: the arrays passed between a Taro page's script and native
// code, here held as org.json arrays.
package com.zenvevik.api.bridge;

import org.json.JSONArray;

public class TaroArray {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public WritableArray createWritableArray(JSONArray json) {
            return new WritableArray(json);
        }
    }

    public static class ReadableArray {
        protected final JSONArray json;

        public ReadableArray(JSONArray json) {
            this.json = json != null ? json : new JSONArray();
        }

        @Override
        public String toString() {
            return json.toString();
        }
    }

    public static class WritableArray extends ReadableArray {
        public WritableArray(JSONArray json) {
            super(json);
        }
    }
}
