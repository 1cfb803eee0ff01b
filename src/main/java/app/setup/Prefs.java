/*
 * Process-wide singleton that stores the advertising ID and the install referrer URL in
 * SharedPreferences under fixed keys. The static preferences field must be assigned before any
 * getter or setter runs.
 */
package app.setup;

import android.content.SharedPreferences;

public final class Prefs {

    public static final Prefs INSTANCE;
    public static SharedPreferences preferences;

    static {
        INSTANCE = new Prefs();
    }

    private Prefs() {
    }

    public final String getAdId() {
        SharedPreferences storage = preferences;
        // Returns the empty string when no ID has been saved yet.
        return storage.getString("adId", "");
    }

    public final String getReferrerUrl() {
        SharedPreferences storage = preferences;
        return storage.getString("referrer_url", "");
    }

    public final void setAdId(String adId) {
        SharedPreferences storage = preferences;
        SharedPreferences.Editor editor = storage.edit();
        editor.putString("adId", adId);
        // apply writes to disk asynchronously, but getAdId sees the new value at once.
        editor.apply();
    }

    public final void setReferrerUrl(String referrerUrl) {
        SharedPreferences storage = preferences;
        SharedPreferences.Editor editor = storage.edit();
        editor.putString("referrer_url", referrerUrl);
        editor.apply();
    }
}
