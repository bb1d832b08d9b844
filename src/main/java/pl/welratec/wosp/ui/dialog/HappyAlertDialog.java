/*
 * Shows a full-screen alert with a message taken from the fragment arguments and a backdrop that
 * fades in, and tapping the backdrop dismisses it. The binding made in onCreateView fills bg and
 * textView before the text is set. It also runs before onActivityCreated starts the fade.
 * onDestroyView releases the binding.
 */
package pl.welratec.wosp.ui.dialog;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import pl.welratec.wosp.xxiii.R;

public class HappyAlertDialog extends DialogFragment {
    public Unbinder unbinder;

    @BindView(R.id.bg_smiley_alert)
    public View bg;
    @BindView(R.id.smiley_dialog_text)
    public TextView textView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_smiley_alert_happy, container, false);
        requireDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        unbinder = ButterKnife.bind(this, view);

        // requireArguments throws when no arguments were set, so whoever creates the alert must
        // supply a Bundle whose "text" string becomes the message.
        textView.setText(requireArguments().getString("text"));
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(bg, "alpha", 0f, 0.75f);
        // The fade starts slowly and speeds up, reaching 75% opacity after 500 ms.
        alpha.setInterpolator(new AccelerateInterpolator());
        alpha.setDuration(500);
        alpha.start();
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick
    public void onClick(View view) {
        // Allowing state loss lets the alert close even after the host has saved its state, where
        // plain dismiss would throw.
        dismissAllowingStateLoss();
    }
}
