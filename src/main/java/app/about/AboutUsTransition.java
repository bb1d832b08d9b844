package app.about;

import android.view.View;

import m1.h_2;
import m1.k_2;

import pl.welratec.wosp.ui.about.detail.AboutUsDetailFragment;

import tint.StatusBarTint;

public final class AboutUsTransition extends k_2 {

  public final AboutUsDetailFragment fragment;

  public AboutUsTransition(AboutUsDetailFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Sets the start state that e() animates back to zero: close button two heights up, links two
   * heights down, texts hidden and raised.
   */
  @Override public void c() {
    View closeButton = fragment.closeButton;
    closeButton.setTranslationY(-closeButton.getHeight() * 2);

    View linksContainer = fragment.linksContainer;
    linksContainer.setTranslationY(linksContainer.getHeight() * 2);

    fragment.title.setAlpha(0F);
    fragment.title.setTranslationY(-fragment.title.getHeight() / 2);
    fragment.description.setAlpha(0F);
    // Uses the title's height, not its own, so both texts start at the same offset.
    fragment.description.setTranslationY(-fragment.title.getHeight() / 2);
    fragment.onEnterAnimationEnd();
  }

  @Override public void e(h_2 sharedElementsSet) {
    fragment.fakeLogo.setVisibility(View.INVISIBLE);
    fragment.logo.setVisibility(View.VISIBLE);
    StatusBarTint.apply(fragment.tintColor, fragment.V());
    final y0.c_2 interpolator = new y0.c_2();
    fragment.closeButton.animate()
        .translationY(0)
        .setInterpolator(interpolator);
    fragment.linksContainer.animate()
        .translationY(0)
        .setInterpolator(interpolator);
    fragment.title.animate()
        .alpha(1F)
        .translationY(0)
        .setInterpolator(interpolator);
    fragment.description.animate()
        .alpha(1F)
        .translationY(0)
        .setInterpolator(interpolator);
    fragment.onExitComplete();
  }
}
