/*
 * Pushes a finished load into the loader's states subject under the name "from10to50", which the
 * loader stores in the set's from10to50 field. The name must match the loader's case.
 */
package ui.cashanim;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;

import timber.log.Timber;

public final class From10To50Listener implements LottieListener {
    public final CashAnimationLoader owner;

    @Override
    public final void onResult(Object result) {
        LottieComposition animation = (LottieComposition) result;
        this.owner.states.onNext(new CashAnimationLoader.AnimationEvent("from10to50", animation));
        Timber.d("Finished from10to50");
    }

    public From10To50Listener(CashAnimationLoader owner) {
        this.owner = owner;
    }
}
