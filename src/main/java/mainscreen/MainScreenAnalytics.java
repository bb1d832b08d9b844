package mainscreen;

/** Remembers the name of the screen shown over the main screen. */
public final class MainScreenAnalytics {
    public final Screen screen = new Screen();

    public static final class Screen {
        public String name = "";

        public void update(String name) {
            this.name = name;
        }
    }
}
