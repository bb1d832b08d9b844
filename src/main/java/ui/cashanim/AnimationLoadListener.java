/*
 * Reports a finished Lottie asset load to the loader by pushing a named AnimationEvent into its
 * states subject, which counts toward the five events the loader waits for.
 */
package ui.cashanim;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;

import timber.log.Timber;

public final class AnimationLoadListener implements LottieListener {
    public final int kind;
    public final CashAnimationLoader owner;

    @Override
    public final void onResult(Object result) {
        // kind 0 labels the result "intro" and any other value labels it "from10to100", so these
        // names must match the cases the loader sorts on.
        switch (kind) {
            case 0: {
                LottieComposition animation = (LottieComposition) result;
                this.owner.states.onNext(new CashAnimationLoader.AnimationEvent("intro", animation));
                Timber.d("Finished intro");
                return;
            }
            default: {
                LottieComposition animation = (LottieComposition) result;
                this.owner.states.onNext(new CashAnimationLoader.AnimationEvent("from10to100", animation));
                Timber.d("Finished from10to100");
                return;
            }
        }
    }

    public AnimationLoadListener(CashAnimationLoader owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
