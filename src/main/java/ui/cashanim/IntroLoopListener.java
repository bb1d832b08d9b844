/*
 * Pushes a finished load into the loader's states subject under the name "intro-loop", which the
 * loader stores in the set's loop field. The name must match the loader's case.
 */
package ui.cashanim;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;

import timber.log.Timber;

public final class IntroLoopListener implements LottieListener {
    public final CashAnimationLoader owner;

    @Override
    public final void onResult(Object result) {
        LottieComposition animation = (LottieComposition) result;
        this.owner.states.onNext(new CashAnimationLoader.AnimationEvent("intro-loop", animation));
        Timber.d("Finished intro-loop");
    }

    public IntroLoopListener(CashAnimationLoader owner) {
        this.owner = owner;
    }
}
