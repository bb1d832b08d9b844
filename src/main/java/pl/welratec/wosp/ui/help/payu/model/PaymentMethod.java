/*
 * Holds one payment option, made of a type, a display name, an image address and an enabled flag,
 * and lets it travel in Bundles as a Parcelable. Identity rests on type alone: equals and hashCode
 * ignore the other fields, so two entries with the same type match in list lookups such as
 * indexOf.
 */
package pl.welratec.wosp.ui.help.payu.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class PaymentMethod implements Parcelable {
    public String type;
    public String name;
    public String img;
    public boolean enabled;

    public PaymentMethod(String type, String name, String img, boolean enabled) {
        this.type = type;
        this.name = name;
        this.enabled = enabled;
        this.img = img;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, and the flag is stored as
     * one byte in which any nonzero value means true. Changing the order on only one side corrupts
     * restored objects.
     */
    public PaymentMethod(Parcel in) {
        this.type = in.readString();
        this.name = in.readString();
        this.enabled = in.readByte() != 0;
        this.img = in.readString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(name);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeString(img);
    }


    public static final Creator<PaymentMethod> CREATOR = new Creator<PaymentMethod>() {
        @Override
        public PaymentMethod createFromParcel(Parcel in) {
            return new PaymentMethod(in);
        }

        @Override
        public PaymentMethod[] newArray(int size) {
            return new PaymentMethod[size];
        }
    };

    @Override
    public final String toString() {
        return "PaymentMethod{" +
                "type='" + type + '\'' +
                ", name='" + name + '\'' +
                ", enable=" + enabled +
                ", img='" + img + '\'' +
                '}';
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PaymentMethod that = (PaymentMethod) o;
        return Objects.equals(type, that.type);
    }

    @Override
    public final int hashCode() {
        // Stays consistent with equals by hashing only type, and a null type gives 0.
        return type != null ? type.hashCode() : 0;
    }
}
