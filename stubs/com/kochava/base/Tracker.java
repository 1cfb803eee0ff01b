// Stand-in for Kochava's tracker (an attribution service, not rebuilt here): configuring it makes
// the device id once.
package com.kochava.base;

import android.content.Context;

import java.util.UUID;

public final class Tracker {
    public static Configuration configuration;
    private static String deviceId = "";

    public static void configure(Configuration config) {
        configuration = config;
        // The id lives only in memory here, while Kochava keeps its device id across launches.
        if (deviceId.isEmpty()) {
            deviceId = UUID.randomUUID().toString();
        }
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static final class Configuration {
        public String appGuid;

        public Configuration(Context context) {
        }

        public Configuration setAppGuid(String appGuid) {
            this.appGuid = appGuid;
            return this;
        }
    }
}
