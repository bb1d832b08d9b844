/*
 * An immutable record of six resource ids for one crew member, made only through create because
 * the constructor is private.
 */
package crew;

/**
 * One crew member of the about screen. Every field is a resource id.
 */
public final class CrewMember {
    public final int name;
    public final int description;
    public final int songTitle;
    public final int avatar;
    public final int videoImage;
    public final int videoLink;

    private CrewMember(int name, int description, int songTitle, int avatar, int videoImage, int videoLink) {
        this.name = name;
        this.description = description;
        this.songTitle = songTitle;
        this.avatar = avatar;
        this.videoImage = videoImage;
        this.videoLink = videoLink;
    }

    /**
     * Arguments are stored in the order given, so swapping two int ids still compiles but shows
     * the wrong resource.
     */
    public static CrewMember create(int name, int description, int songTitle, int avatar, int videoImage, int videoLink) {
        return new CrewMember(name, description, songTitle, avatar, videoImage, videoLink);
    }
}
