/*
 * An immutable, parcelable bundle of everything the SMS screen shows and sends: number and message
 * text, display strings, drawable ids, a send window and a premium flag. The static create method
 * fills it from string and drawable resources for either the premium or the play variant, using
 * dayOfThisYear to turn "MM-dd" resource values into dates of the current year. Instances then
 * travel as a Parcel through an intent extra and fragment arguments.
 */
package pl.welratec.wosp.ui.help.sms;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;
import java.util.Date;

import pl.welratec.wosp.xxiii.R;

public class SmsConfig implements Parcelable {
    public final String phoneNumber;
    public final String smsBody;
    public final String headerText;
    public final String descriptionHtml;
    public final String timeSpanText;
    public final String costText;
    /**
     * Drawable resource ids, passed straight to ImageView.setImageResource by the fragment.
     */
    public final int heartImageRes;
    public final int innerButtonImageRes;
    public final int outerButtonImageRes;
    /**
     * Send window bounds; when built by create, endDate is the midnight after the last allowed
     * day.
     */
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
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly, since a Parcel is read back
        // by position; both dates must be non-null because getTime is called on them.
        dest.writeString(this.phoneNumber);
        dest.writeString(this.smsBody);
        dest.writeString(this.headerText);
        dest.writeString(this.descriptionHtml);
        dest.writeString(this.timeSpanText);
        dest.writeString(this.costText);
        dest.writeInt(this.heartImageRes);
        dest.writeInt(this.innerButtonImageRes);
        dest.writeInt(this.outerButtonImageRes);
        dest.writeLong(this.startDate.getTime());
        dest.writeLong(this.endDate.getTime());
        // The boolean is written as an int, 1 or 0, and is read back as true for any non-zero
        // value.
        dest.writeInt(this.premium ? 1 : 0);
    }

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
        // Dates are rebuilt from epoch milliseconds, so each parceled copy gets new Date objects.
        this.startDate = new Date(in.readLong());
        this.endDate = new Date(in.readLong());
        this.premium = in.readInt() != 0;
    }

    /**
     * The help tab's config for one of the two variants, from the app's resources. The send window
     * runs from the start day to the end of the end day ("MM-dd") of the current year.
     */
    public static SmsConfig create(Context context, boolean premium) {
        return new SmsConfig(
                context.getString(premium ? R.string.sms_premium_number : R.string.sms_play_number),
                context.getString(premium ? R.string.sms_premium_body : R.string.sms_play_body),
                context.getString(premium ? R.string.sms_premium_header : R.string.sms_play_header),
                context.getString(premium ? R.string.sms_premium_description : R.string.sms_play_description),
                context.getString(R.string.sms_time_span),
                context.getString(premium ? R.string.sms_premium_cost : R.string.sms_play_cost),
                R.drawable.sms_heart,
                R.drawable.sms_button_inner,
                premium ? R.drawable.sms_button_outer_premium : R.drawable.sms_button_outer_play,
                dayOfThisYear(context.getString(R.string.sms_start_day), 0),
                dayOfThisYear(context.getString(R.string.sms_end_day), 1),
                premium);
    }

    /** The given "MM-dd" day of the current year at midnight, moved on by the given days. */
    public static Date dayOfThisYear(String monthDay, int plusDays) {
        // The calendar starts at the current moment, so the year comes from now and the time
        // fields are overwritten below.
        Calendar calendar = Calendar.getInstance();
        String[] parts = monthDay.split("-");
        // Calendar months are zero-based, hence the minus one; plusDays is simply added to the
        // day, and the lenient calendar rolls any overflow forward, e.g. "01-22" with 1 gives
        // January 23 at 00:00, and "12-31" with 1 gives January 1 of the next year. A string
        // without a dash, or with parts that are not numbers, throws.
        calendar.set(calendar.get(Calendar.YEAR), Integer.parseInt(parts[0]) - 1, Integer.parseInt(parts[1]) + plusDays, 0, 0, 0);
        // set() keeps the milliseconds of the current time, so they are cleared here to get an
        // exact midnight.
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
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
