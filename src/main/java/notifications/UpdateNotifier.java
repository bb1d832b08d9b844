package notifications;

import io.reactivex.subjects.PublishSubject;

/** Emits whenever the dashboard data changes. */
public final class UpdateNotifier {
    public final PublishSubject<Object> subject = PublishSubject.create();
}
