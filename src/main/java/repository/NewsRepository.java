package repository;

/** The read state of news entries (members: the news area). */
public final class NewsRepository {
}
