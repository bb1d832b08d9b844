/*
 * Holds the five cash animations built by the loader once its load completes. A field is null when
 * no event with its name reached the loader.
 */
package ui.cashanim;

import com.airbnb.lottie.LottieComposition;

public final class CashAnimationSet {
    public final LottieComposition intro;
    public final LottieComposition loop;
    public final LottieComposition from10to50;
    public final LottieComposition from50to100;
    public final LottieComposition from10to100;

    public CashAnimationSet(LottieComposition intro, LottieComposition loop, LottieComposition from10to50, LottieComposition from50to100, LottieComposition from10to100) {
        this.intro = intro;
        this.loop = loop;
        this.from10to50 = from10to50;
        this.from50to100 = from50to100;
        this.from10to100 = from10to100;
    }
}
