package repository;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import dao.NewsDao;
import pl.welratec.wosp.data.db.NewsDatabase;

/**
 * Read marks of news entries: the NewsDatabase DAO and the executor its writes run on.
 */
public final class NewsRepository {

    public final NewsDao dao;

    public final Executor executor = Executors.newSingleThreadExecutor();

    public NewsRepository(NewsDatabase database) {
        this.dao = database.newsDao();
    }
}
