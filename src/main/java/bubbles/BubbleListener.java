package bubbles;

/**
 * Told when the bubble is closed.
 */
public interface BubbleListener {
}
