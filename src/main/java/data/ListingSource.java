package data;

/** Where the dashboard's level listing comes from (members: the home area). */
public interface ListingSource {
}
