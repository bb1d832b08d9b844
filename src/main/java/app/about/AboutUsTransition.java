/*
 * Stages the about-us detail screen around a shared-element transition. At the start it moves the
 * close button, links and texts away from their resting places; at the end it shows the real logo,
 * tints the status bar and animates each moved view back to zero. It calls onEnterAnimationEnd()
 * at the start and onExitComplete() at the end, so a subclass can stage its own views on the same
 * timeline.
 */
package app.about;

import android.view.View;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;

import pl.welratec.wosp.ui.about.detail.AboutUsDetailFragment;

import statusbar.StatusBarHelper;

public final class AboutUsTransition extends TransitionListenerAdapter {

  public final AboutUsDetailFragment fragment;

  public AboutUsTransition(AboutUsDetailFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Sets the start state that onTransitionEnd() animates back to zero: close button two heights up, links two
   * heights down, texts hidden and raised.
   */
  @Override public void onTransitionStart(Transition transition) {
    View closeButton = fragment.closeButton;
    // A negative value moves the button up: a 48 px button starts at -96.
    closeButton.setTranslationY(-closeButton.getHeight() * 2);

    View linksContainer = fragment.linksContainer;
    linksContainer.setTranslationY(linksContainer.getHeight() * 2);

    fragment.title.setAlpha(0F);
    // The height is divided as an int before negation, so a 41 px title starts 20 px up.
    fragment.title.setTranslationY(-fragment.title.getHeight() / 2);
    fragment.description.setAlpha(0F);
    fragment.description.setTranslationY(-fragment.title.getHeight() / 2);
    // Lets the subclass park its own views before anything moves.
    fragment.onEnterAnimationEnd();
  }

  @Override public void onTransitionEnd(Transition sharedElementsSet) {
    // The real logo is shown only once the shared element has landed.
    fragment.fakeLogo.setVisibility(View.INVISIBLE);
    fragment.logo.setVisibility(View.VISIBLE);
    StatusBarHelper.setColor(fragment.tintColor, fragment.requireActivity());
    // One interpolator is shared by all four animations, and none of them sets a duration.
    final LinearOutSlowInInterpolator interpolator = new LinearOutSlowInInterpolator();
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
