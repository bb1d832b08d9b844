package context;

/** Module of the context-bound providers. */
public final class ContextModule {
}
