/*
 * Shows a full-screen dialog whose dimming backdrop fades in and whose face image changes once the
 * fade ends, and both of its buttons dismiss it. ButterKnife binds the views in onCreateView, and
 * the generated binding routes the buttons to onClick. This means onActivityCreated can rely on bg
 * being set. onDestroyView releases the binding again.
 */
package pl.welratec.wosp.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import pl.welratec.wosp.xxiii.R;

public class ExitAppDialog extends DialogFragment {
    public Unbinder unbinder;
    @BindView(R.id.bg_smiley_alert)
    public View bg;
    @BindView(R.id.iv_dialog_face)
    public ImageView ivFace;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_smiley, container, false);
        // The window covers the whole screen and its own background is cleared, so only the
        // layout's views, including the dim bg view, are visible.
        requireDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The backdrop goes from fully clear to 75% opaque over 500 ms, and the face swap waits
        // for the end of this fade.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(bg, "alpha", 0f, 0.75f);
        alpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The view can be destroyed before the fade ends, and unbinding sets ivFace to
                // null, so the swap is skipped then.
                if (null != ivFace) {
                    ivFace.setImageResource(R.drawable.ic_smiley_fitace_b_1);
                }
            }
        });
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
        dismiss();
    }
}
