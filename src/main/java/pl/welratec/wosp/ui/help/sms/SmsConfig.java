package pl.welratec.wosp.ui.help.sms;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * Immutable SMS screen settings passed between components as a Parcelable.
 */
public class SmsConfig implements Parcelable {
    public final String phoneNumber;
    public final String smsBody;
    public final String headerText;
    public final String descriptionHtml;
    public final String timeSpanText;
    public final String costText;
    public final int heartImageRes;
    public final int innerButtonImageRes;
    public final int outerButtonImageRes;
    public final Date startDate;
    public final Date endDate;
    public final boolean premium;

    public SmsConfig(String phoneNumber, String smsBody, String headerText, String descriptionHtml, String timeSpanText, String costText, int heartImageRes, int innerButtonImageRes, int outerButtonImageRes, Date startDate, Date endDate, boolean premium) {
        this.phoneNumber = phoneNumber;
        this.smsBody = smsBody;
        this.headerText = headerText;
        this.descriptionHtml = descriptionHtml;
        this.timeSpanText = timeSpanText;
        this.costText = costText;
        this.heartImageRes = heartImageRes;
        this.innerButtonImageRes = innerButtonImageRes;
        this.outerButtonImageRes = outerButtonImageRes;
        this.startDate = startDate;
        this.endDate = endDate;
        this.premium = premium;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.phoneNumber);
        dest.writeString(this.smsBody);
        dest.writeString(this.headerText);
        dest.writeString(this.descriptionHtml);
        dest.writeString(this.timeSpanText);
        dest.writeString(this.costText);
        dest.writeInt(this.heartImageRes);
        dest.writeInt(this.innerButtonImageRes);
        dest.writeInt(this.outerButtonImageRes);
        // Dates travel as epoch milliseconds. For example, 0L is read back as
        // 1970-01-01T00:00:00Z.
        dest.writeLong(this.startDate.getTime());
        dest.writeLong(this.endDate.getTime());
        // A boolean is written as an int: 1 for true, 0 for false. Reading treats any non-zero
        // value as true.
        dest.writeInt(this.premium ? 1 : 0);
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them: six strings, three ints,
     * two longs, then the flag. Reordering either side shifts every later field.
     */
    public SmsConfig(Parcel in) {
        this.phoneNumber = in.readString();
        this.smsBody = in.readString();
        this.headerText = in.readString();
        this.descriptionHtml = in.readString();
        this.timeSpanText = in.readString();
        this.costText = in.readString();
        this.heartImageRes = in.readInt();
        this.innerButtonImageRes = in.readInt();
        this.outerButtonImageRes = in.readInt();
        this.startDate = new Date(in.readLong());
        this.endDate = new Date(in.readLong());
        this.premium = in.readInt() != 0;
    }

    public static final Creator<SmsConfig> CREATOR = new Creator<SmsConfig>() {
        @Override
        public SmsConfig createFromParcel(Parcel source) {
            return new SmsConfig(source);
        }

        @Override
        public SmsConfig[] newArray(int size) {
            return new SmsConfig[size];
        }
    };
}
