package repository;

/** The source of map events (members: the map area). */
public interface MarkerRepository {
}
