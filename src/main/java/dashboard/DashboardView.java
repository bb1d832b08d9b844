package dashboard;

/**
 * The view a DashboardDelegate drives; the game dashboard fragment implements it.
 */
public interface DashboardView {
}
