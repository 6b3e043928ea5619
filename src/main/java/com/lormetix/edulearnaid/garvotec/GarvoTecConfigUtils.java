package com.lormetix.edulearnaid.garvotec;

import java.util.Properties;

/**
 * Holds fixed speech and robot identifiers and reads optional overrides from
 * garvotec-cfg.properties on the context class loader.
 */
public class GarvoTecConfigUtils {

    public static final String BAI_DU_SPEECH_APP_ID = "YOUR_BAIDU_SPEECH_APP_ID";
    public static final String BAI_DU_SPEECH_KEY = "YOUR_BAIDU_SPEECH_KEY";
    public static final String BAI_DU_SPEECH_SECRET = "YOUR_BAIDU_SPEECH_SECRET";
    public static final String DEEP_BRAIN_APP_ID = "YOUR_DEEP_BRAIN_APP_ID";
    public static final String DEEP_BRAIN_ROBOT_ID = "YOUR_DEEP_BRAIN_ROBOT_ID";
    private static final Properties cfgProperties = new Properties();

    static {
        // Any failure while loading, including a missing resource, is swallowed, so every lookup
        // then falls back to its default.
        try {
            cfgProperties.load(
                    Thread.currentThread().getContextClassLoader()
                            .getResourceAsStream("garvotec-cfg.properties"));
        } catch (Exception e) {
        }
    }

    /**
     * Returns def only when the key is absent; a key that is present with an empty value returns
     * the empty string.
     */
    public static String getProperty(String key, String def) {
        if (cfgProperties.containsKey(key)) {
            return (String) cfgProperties.get(key);
        }
        return def;
    }

    public static String getProperty(String key) {
        return getProperty(key, null);
    }

    public static String getServiceURL() {
        // The properties file may override the service endpoint and, below, the bind URL.
        return getProperty("service_url", "http://api.turingos.cn/turingos/api/v2");
    }

    public static String getBindUrl() {
        return getProperty("bind_url", "https://iot-ai.turingapi.com/app-author/bind");
    }
}
