/*
 * Link holds a type string, an icon resource and a data string, and parcels them. The public
 * constructor always sets type to "www". The Parcel constructor reads type, data and then iconRes,
 * the same order that writeToParcel writes them, so both must change together.
 */
package pl.welratec.wosp.ui.about.author;

import android.os.Parcel;
import android.os.Parcelable;

public class Link implements Parcelable {
    public static final android.os.Parcelable.Creator<Link> CREATOR =
            new android.os.Parcelable.Creator<Link>() {
                @Override
                public final Link createFromParcel(Parcel parcel) {
                    return new Link(parcel);
                }

                @Override
                public final Link[] newArray(int size) {
                    return new Link[size];
                }
            };
    public final String type;
    public final int iconRes;
    public final String data;

    @Override
    public final String toString() {
        // For data "x" this yields Link{type='www', data='x'}. iconRes is left out.
        StringBuilder stringBuilder = new StringBuilder("Link{type='");
        stringBuilder.append(this.type).append('\'').append(", data='");
        return stringBuilder.append(this.data).append('\'').append('}').toString();
    }

    public Link(int iconRes, String data) {
        this.type = "www";
        this.data = data;
        this.iconRes = iconRes;
    }

    public Link(Parcel parcel) {
        type = parcel.readString();
        data = parcel.readString();
        iconRes = parcel.readInt();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(type);
        parcel.writeString(data);
        parcel.writeInt(iconRes);
    }
}
