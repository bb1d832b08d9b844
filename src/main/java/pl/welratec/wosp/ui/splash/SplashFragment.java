/*
 * Splash fragment that slides its two logos in from the left. After binding the views it moves
 * each logo left by its own image width. Every onResume animates both back to their laid-out
 * position, the second starting 300 ms later. Bindings are released in onDestroyView.
 */
package pl.welratec.wosp.ui.splash;

import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import statusbar.StatusBarHelper;

import pl.welratec.wosp.xxiii.R;

public class SplashFragment extends Fragment {

    private static final PropertyValuesHolder circleScaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.9f, 1f, 1f, 0.9f, 1f);
    private static final PropertyValuesHolder circleScaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.9f, 1f, 1f, 0.9f, 1f);

    @BindView(R.id.splash_screen_logo_play) public ImageView playLogo;
    @BindView(R.id.splash_screen_logo_welratec) public ImageView welratecLogo;

    public Unbinder unbinder;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_splash, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarHelper.setColor(R.color.splash_screen_background, requireActivity());
        // Binding runs here, so playLogo and welratecLogo are non-null from onActivityCreated
        // until onDestroyView.
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Each logo starts shifted left by its drawable's intrinsic width; onResume animates
        // translationX back to 0.
        playLogo.setTranslationX(-playLogo.getDrawable().getIntrinsicWidth());
        welratecLogo.setTranslationX(-welratecLogo.getDrawable().getIntrinsicWidth());
    }

    @Override
    public final void onResume() {
        super.onResume();

        OvershootInterpolator interpolator = new OvershootInterpolator();

        // Overshoot lets each logo run slightly past its resting place before settling; on a later
        // resume, with translationX already 0, the animation has nothing to move.
        playLogo.animate()
                .setInterpolator(interpolator)
                .setDuration(800)
                .translationX(0);

        welratecLogo.animate()
                .setStartDelay(300)
                .setInterpolator(interpolator)
                .setDuration(800)
                .translationX(0);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; a second unbind call throws.
        unbinder.unbind();
    }
}
