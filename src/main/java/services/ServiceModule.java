package services;

/** Module of the service providers. */
public final class ServiceModule {
}
