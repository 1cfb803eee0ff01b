// Stand-in for the Adjust attribution SDK (an attribution service, not rebuilt here): it keeps the
// config it starts with and whether a session is resumed.
package com.adjust.sdk;

public final class Adjust {
    public static AdjustConfig config;
    public static boolean resumed;

    /**
     * Only keeps the config, where Adjust's onCreate starts its SDK.
     */
    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static void onResume() {
        resumed = true;
    }

    public static void onPause() {
        resumed = false;
    }
}
