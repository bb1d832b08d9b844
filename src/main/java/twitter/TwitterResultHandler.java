package twitter;

/** Carries tweet composer results to the share view (members: the share area). */
public final class TwitterResultHandler {
}
