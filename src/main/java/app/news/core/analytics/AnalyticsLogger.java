/*
 * Writes analytics events as info lines under the AnalyticsLogger tag.
 */
package app.news.core.analytics;

import android.util.Log;

import java.util.Map;

import javax.inject.Inject;

/** Logs analytics events. No analytics service is set up, so each event goes to the Android log. */
public final class AnalyticsLogger {

    @Inject
    public AnalyticsLogger() {
    }

    public void logEvent(String name, Map<String, ?> params) {
        // Null params log the bare name; otherwise the map's text follows after a space.
        Log.i("AnalyticsLogger", params == null ? name : name + " " + params);
    }

    /** Bit 2 of the mask leaves params out. */
    public static void logEvent$default(AnalyticsLogger logger, String name, Map<String, ?> params, int mask) {
        // Masks 2 or 3 drop params, and 0 or 1 keep them.
        logger.logEvent(name, (mask & 2) != 0 ? null : params);
    }
}
