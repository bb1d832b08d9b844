package notifications;

import io.reactivex.subjects.PublishSubject;

/**
 * Tells the dashboard that its data changed.
 */
public final class UpdateNotifier {
    public final PublishSubject<Object> subject = PublishSubject.create();
}
