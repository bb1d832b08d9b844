package mapstyle;

/**
 * The map's day/night flag, which picks the bubble's colours and icons.
 */
public final class FeatureFlags {
    public final boolean darkMode;

    public FeatureFlags(boolean darkMode) {
        this.darkMode = darkMode;
    }
}
