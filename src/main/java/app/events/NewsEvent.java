package app.events;

/** A news change announced by a push. */
public final class NewsEvent {
    public final String eventName;

    public NewsEvent(String eventName) {
        this.eventName = eventName;
    }
}
