/*
 * Plain copy of a Parse RSS entry that can be placed in a Parcel and passed between Android
 * components. fromParseObject reads the Parse fields once. writeToParcel and the Parcel
 * constructor then move the copy field by field, and CREATOR is how the platform reaches that
 * constructor.
 */
package pl.welratec.wosp.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class RssEntry implements Parcelable {

    public String objectId;
    public String title;
    public String content;
    public String androidContent;
    public Date date;
    public String thumbnailUrl;
    public int type;

    /**
     * Copies the Parse fields; a missing type gives 0.
     */
    public static RssEntry fromParseObject(ParseRssEntry parseRssEntry) {
        RssEntry rssEntry = new RssEntry();
        rssEntry.objectId = parseRssEntry.getObjectId();
        rssEntry.title = parseRssEntry.getString("title");
        rssEntry.content = parseRssEntry.getString("content");
        rssEntry.androidContent = parseRssEntry.getString("android_content");
        rssEntry.date = parseRssEntry.getPublishedDate();
        // The thumbnail URL is read from the youthumb key.
        rssEntry.thumbnailUrl = parseRssEntry.getString("youthumb");
        Number type = parseRssEntry.getNumber("type");
        rssEntry.type = type == null ? 0 : type.intValue();
        return rssEntry;
    }

    @Override
    public final int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * The write order must match the Parcel constructor: six fields, then date.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(objectId);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(androidContent);
        dest.writeString(thumbnailUrl);
        dest.writeInt(type);
        // The date travels serialized, so an entry without one keeps a null date.
        dest.writeSerializable(date);
    }

    public RssEntry() {
    }

    /**
     * Fields must be read in exactly the order writeToParcel wrote them. If one read is out of
     * place, every later value shifts into the wrong field.
     */
    public RssEntry(Parcel in) {
        this.objectId = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.androidContent = in.readString();
        this.thumbnailUrl = in.readString();
        this.type = in.readInt();
        // readSerializable returns a Serializable, so the result is cast back to Date, and a null
        // date written earlier comes back as null.
        this.date = (Date) in.readSerializable();
    }

    public static final Parcelable.Creator<RssEntry> CREATOR = new Parcelable.Creator<RssEntry>() {
        @Override
        public final RssEntry createFromParcel(Parcel source) {
            return new RssEntry(source);
        }

        @Override
        public final RssEntry[] newArray(int size) {
            // Used by the platform to size arrays; the slots start out null.
            return new RssEntry[size];
        }
    };
}
