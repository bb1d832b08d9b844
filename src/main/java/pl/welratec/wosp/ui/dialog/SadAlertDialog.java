/*
 * Shows a full-screen alert with a message and a backdrop that fades in and closes the alert when
 * tapped. newInstance stores the text in the arguments, and onCreateView binds the views and shows
 * that text. onActivityCreated then fades the backdrop in. onDestroyView releases the binding made
 * in onCreateView.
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

public class SadAlertDialog extends DialogFragment {
    public Unbinder unbinder;
    @BindView(R.id.bg_smiley_alert)
    public View bg;
    @BindView(R.id.smiley_dialog_text)
    public TextView textView;

    /**
     * The message is stored under the "text" key that onCreateView reads back. Unlike fields set
     * on the object, fragment arguments survive the fragment being recreated.
     */
    public static SadAlertDialog newInstance(String text){
        SadAlertDialog fragment = new SadAlertDialog();
        Bundle args = new Bundle();
        args.putString("text", text);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_smiley_alert, container, false);
        requireDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        unbinder = ButterKnife.bind(this, view);
        textView.setText(requireArguments().getString("text"));
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fades the backdrop to 75% opacity over 500 ms with an accelerating curve, so it starts
        // slowly and speeds up.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(bg, "alpha", 0f, 0.75f);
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
        // Dismissing with state loss allowed avoids an exception when the tap comes after the host
        // has saved its state.
        dismissAllowingStateLoss();
    }
}
