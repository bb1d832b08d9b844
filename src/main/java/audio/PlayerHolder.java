package audio;

/** Holds the player of a sound that is playing, or null. */
public final class PlayerHolder {
    public final int kind;
    public Object player;

    public PlayerHolder(int kind) {
        this.kind = kind;
    }
}
