/*
 * Stand-in for the host's remote switch configuration (JDMobileConfig): no configuration is
 * delivered, so every switch answers its default (the given default, else empty).
 */
package com.weltetia.app.mall.bundle.mobileConfig;

import java.util.HashMap;
import java.util.Map;

public class JDMobileConfig {
    private static final JDMobileConfig INSTANCE = new JDMobileConfig();
    /** space -> (config name -> (key -> value)); nothing is delivered in this stand-in. */
    private final Map<String, Map<String, Map<String, String>>> configs = new HashMap<>();

    public static JDMobileConfig getInstance() {
        return INSTANCE;
    }

    public String getConfig(String space, String configName, String key) {
        return getConfig(space, configName, key, "");
    }

    public String getConfig(String space, String configName, String key, String defaultValue) {
        Map<String, String> values = getConfigs(space, configName);
        String value = values.get(key);
        return value != null ? value : defaultValue;
    }

    public Map<String, String> getConfigs(String space, String configName) {
        Map<String, Map<String, String>> spaceConfigs = configs.get(space);
        Map<String, String> values = spaceConfigs == null ? null : spaceConfigs.get(configName);
        return values != null ? new HashMap<>(values) : new HashMap<>();
    }

    public Map<String, Object> getAllConfig() {
        return new HashMap<>(configs);
    }
}
