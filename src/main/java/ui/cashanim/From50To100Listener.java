/*
 * Pushes a finished load into the loader's states subject under the name "from50to100", which the
 * loader stores in the set's from50to100 field. The name must match the loader's case.
 */
package ui.cashanim;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;

import timber.log.Timber;

public final class From50To100Listener implements LottieListener {
    public final CashAnimationLoader owner;

    @Override
    public final void onResult(Object result) {
        LottieComposition animation = (LottieComposition) result;
        this.owner.states.onNext(new CashAnimationLoader.AnimationEvent("from50to100", animation));
        Timber.d("Finished from50to100");
    }

    public From50To100Listener(CashAnimationLoader owner) {
        this.owner = owner;
    }
}
