package app.di;

/** Marker for a screen component. */
public interface Component {
}
