/*
 * Push notification categories, each paired with the string it goes by in notification data, plus
 * a static lookup from that string back to the constant.
 */
package pl.welratec.wosp.feature.notification.model;

import java.util.ArrayList;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public enum NotificationType {

    STATS("statistics"),
    NEWS("news"),
    VIDEO("video"),
    WEB_VIEW("webview"),
    UNDEFINED("");

    private final String value;

    public static final Map<String, NotificationType> valueMap;

    // Maps each type's value to the type
    static {
        NotificationType[] types = values();
        ArrayList<Pair<String, NotificationType>> pairs = new ArrayList<>(types.length);
        for (NotificationType type : types) {
            pairs.add(new Pair<>(type.value, type));
        }
        // The static block runs after every constant's constructor has set value. Each value is a
        // distinct literal, so the map gets one entry per constant.
        valueMap = MapsKt.toMap(pairs);
    }

    NotificationType(String value) {
        this.value = value;
    }
}
