package app.di;

import menu.MenuRouter;

public final class NotificationHelperFactory implements Component {
    public final AppComponent component;
    public final ServiceFactory factory;

    /**
     * Each call returns a new MenuRouter. It reads actionNavigatorProvider, so the component must
     * already be constructed.
     */
    public final MenuRouter createMenuRouter() {
        return new MenuRouter(this.component.actionNavigatorProvider.get(), 2);
    }

    public NotificationHelperFactory(AppComponent component, ServiceFactory factory) {
        this.component = component;
        this.factory = factory;
    }
}
