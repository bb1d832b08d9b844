package listing;

/** One entry of the dashboard's level listing (members: the home area). */
public final class Listing {
}
