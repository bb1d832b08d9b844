/*
 * Connects SmsFragment's view fields to the views of its inflated layout and disconnects them
 * again. The constructor looks up each id in the source view, casting where the field is an
 * ImageView or TextView, and unbind nulls the same eleven fields. The fragment gets an instance
 * from ButterKnife.bind in onCreateView and calls unbind in onDestroyView.
 */
package pl.welratec.wosp.ui.help.sms;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import pl.welratec.wosp.xxiii.R;

public class SmsFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind clears it, which is how a second unbind is detected.
     */
    public SmsFragment target;

    public SmsFragment_ViewBinding(SmsFragment target, View source) {
        this.target = target;

        // findRequiredView fails with an exception naming the field when the id is absent, so the
        // layout must contain every bound id.
        target.innerCircle = Utils.findRequiredView(source, R.id.help_more_inner_circle, "field 'innerCircle'");
        target.innerSmallCircle = Utils.findRequiredView(source, R.id.help_more_inner_circle_small, "field 'innerSmallCircle'");
        target.outerBlueCircle = Utils.findRequiredView(source, R.id.help_more_outer_circle_blue, "field 'outerBlueCircle'");
        // castView also checks the found view's type, e.g. that help_more_outer_circle_red is an
        // ImageView, before assigning it.
        target.outerButtonCircle = Utils.castView(Utils.findRequiredView(source, R.id.help_more_outer_circle_red, "field 'outerButtonCircle'"), R.id.help_more_outer_circle_red, "field 'outerButtonCircle'", ImageView.class);
        target.btSendSms = Utils.findRequiredView(source, R.id.bt_send_sms, "field 'btSendSms'");
        target.header = Utils.castView(Utils.findRequiredView(source, R.id.tv_help_header, "field 'header'"), R.id.tv_help_header, "field 'header'", TextView.class);
        target.smsCost = Utils.castView(Utils.findRequiredView(source, R.id.tv_help_cost, "field 'smsCost'"), R.id.tv_help_cost, "field 'smsCost'", TextView.class);
        target.timeSpan = Utils.castView(Utils.findRequiredView(source, R.id.tv_help_time, "field 'timeSpan'"), R.id.tv_help_time, "field 'timeSpan'", TextView.class);
        target.innerButtonCircle = Utils.castView(Utils.findRequiredView(source, R.id.iv_send_sms_inner_circle, "field 'innerButtonCircle'"), R.id.iv_send_sms_inner_circle, "field 'innerButtonCircle'", ImageView.class);
        target.description = Utils.castView(Utils.findRequiredView(source, R.id.tv_help_copy, "field 'description'"), R.id.tv_help_copy, "field 'description'", TextView.class);
        target.heart = Utils.castView(Utils.findRequiredView(source, R.id.iv_help_more_heart, "field 'heart'"), R.id.iv_help_more_heart, "field 'heart'", ImageView.class);
    }

    @Override
    public void unbind() {
        final SmsFragment target = this.target;
        // Unbinding twice throws rather than silently clearing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is dropped before the fields are cleared, so this binding no longer
        // holds the fragment.
        this.target = null;

        target.innerCircle = null;
        target.innerSmallCircle = null;
        target.outerBlueCircle = null;
        target.outerButtonCircle = null;
        target.btSendSms = null;
        target.header = null;
        target.smsCost = null;
        target.timeSpan = null;
        target.innerButtonCircle = null;
        target.description = null;
        target.heart = null;
    }
}
