/*
 * Author is a parcelable set of resource ids, colors, a name and a list of links for one entry on
 * the about screen. writeToParcel writes the fields in a fixed order, and Creator.createFromParcel
 * reads them back in that same order. The link list goes as a count followed by each Link, and
 * textColor comes last. A change to the order on one side must be made on the other side too.
 */
package pl.welratec.wosp.ui.about.author;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class Author implements Parcelable {
    public final int titleRes;
    public final int descriptionHtml;
    public final int logoRes;
    public final int linksColor;
    public final int accentColor;
    public final boolean parallaxVisible;
    public final String name;
    public final List<Link> links;
    public final int textColor;

    public Author(int titleRes, int descriptionHtml, int logoRes, int linksColor, int accentColor, boolean parallaxVisible,
                  String name, List<? extends Link> links, int textColor) {
        this.titleRes = titleRes;
        this.descriptionHtml = descriptionHtml;
        this.logoRes = logoRes;
        this.linksColor = linksColor;
        this.accentColor = accentColor;
        this.parallaxVisible = parallaxVisible;
        this.name = name;
        // The unchecked cast keeps the caller's list object itself, so later changes the caller
        // makes to that list show through links.
        this.links = (List<Link>) links;
        this.textColor = textColor;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.titleRes);
        out.writeInt(this.descriptionHtml);
        out.writeInt(this.logoRes);
        out.writeInt(this.linksColor);
        out.writeInt(this.accentColor);
        // The boolean travels as 1 or 0, and the reader treats any nonzero int as true.
        out.writeInt(this.parallaxVisible ? 1 : 0);
        out.writeString(this.name);
        List<Link> list = this.links;
        // The size goes first so the reader knows how many entries follow. A null links list
        // throws NullPointerException here.
        out.writeInt(list.size());
        for (Object obj : list) {
            out.writeParcelable((Parcelable) obj, flags);
        }
        out.writeInt(this.textColor);
    }

    public static final class Creator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            int titleRes = parcel.readInt();
            int descriptionHtml = parcel.readInt();
            int logoRes = parcel.readInt();
            int linksColor = parcel.readInt();
            int accentColor = parcel.readInt();
            boolean parallaxVisible = parcel.readInt() != 0;
            String name = parcel.readString();
            // A negative size makes the ArrayList constructor throw IllegalArgumentException. A
            // size of 0 gives an empty list.
            int size = parcel.readInt();
            ArrayList arrayList = new ArrayList<>(size);
            for (int i = 0; i != size; i++)
                arrayList.add(parcel.readParcelable(Author.class.getClassLoader()));
            // textColor is read last, as the final argument, to match writeToParcel, which writes
            // it after the links.
            return new Author(titleRes, descriptionHtml, logoRes, linksColor, accentColor, parallaxVisible, name, arrayList,
                    parcel.readInt());
        }

        @Override
        public final Object[] newArray(int size) {
            return new Author[size];
        }
    }

    public static final Parcelable.Creator<Author> CREATOR = new Creator();
}
