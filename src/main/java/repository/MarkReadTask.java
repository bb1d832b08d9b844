package repository;

import pl.welratec.wosp.data.db.ReadNews;

/**
 * Stores an entry as read; runs on the repository's executor.
 */
public final class MarkReadTask implements Runnable {

    public final NewsRepository repository;

    public final ReadNews readNews;

    public MarkReadTask(NewsRepository repository, ReadNews readNews) {
        this.repository = repository;
        this.readNews = readNews;
    }

    @Override
    public final void run() {
        repository.dao.insert(readNews);
    }
}
