// Stand-in for Firebase Crashlytics' CustomKeysAndValues (firebase-crashlytics): a set of custom
// keys attached to the next reports.
package com.google.firebase.crashlytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Gathers custom keys in insertion order, ints kept as decimal strings; build hands out a copy
 * unaffected by later puts.
 */
public class CustomKeysAndValues {

    final Map<String, String> keysAndValues;

    private CustomKeysAndValues(Map<String, String> keysAndValues) {
        this.keysAndValues = keysAndValues;
    }

    public static class Builder {
        private final Map<String, String> keysAndValues = new LinkedHashMap<>();

        public Builder putString(String key, String value) {
            keysAndValues.put(key, value);
            return this;
        }

        public Builder putInt(String key, int value) {
            keysAndValues.put(key, String.valueOf(value));
            return this;
        }

        public CustomKeysAndValues build() {
            return new CustomKeysAndValues(new LinkedHashMap<>(keysAndValues));
        }
    }
}
