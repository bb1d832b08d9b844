package repository;

import pl.welratec.wosp.data.db.ReadNews;

/**
 * Stores an entry as read; runs on the repository's executor.
 */
public final class FetchEntryTask implements Runnable {

    public final NewsRepository repository;

    public final ReadNews request;

    public FetchEntryTask(NewsRepository repository, ReadNews request) {
        this.repository = repository;
        this.request = request;
    }

    @Override
    public final void run() {
        repository.dao.insert(request);
    }
}
