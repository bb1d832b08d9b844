package component;

/** An activity that hands its screen component to its fragments. */
public interface HasComponent<T> {
    T getComponent();
}
