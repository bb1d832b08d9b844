package butterknife.internal;

/**
 * ButterKnife blocks clicks until the main looper runs its re-enable task; a test that ends right
 * after a click leaves that task unrun, and every debounced click of the next tests is dropped.
 */
public final class ClickDebounce {
    public static void reset() {
        // In a sandbox whose first test has not started there is no main looper yet, and nothing
        // to reset.
        if (android.os.Looper.getMainLooper() != null) {
            DebouncingOnClickListener.enabled = true;
        }
    }
}
