package startup;

/** MainActivity's start-up hook. */
public final class Initializer {
    public void initialize() {
    }
}
