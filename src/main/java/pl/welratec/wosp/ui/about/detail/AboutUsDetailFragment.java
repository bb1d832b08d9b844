/*
 * AboutUsDetailFragment shows one Author passed in its arguments, as a card that starts at a
 * position given by the caller. onViewCreated binds the views, applies startConstraints built from
 * the argument offsets and width, and fills the title, HTML description, logos, link icons and
 * colors from the Author. It then prepares endConstraints, which stretch the card to the parent.
 * onActivityCreated posts OpenDetailRunnable after 150 ms. animateClose slides and fades the
 * views, then after 450 ms posts CloseDetailRunnable with an AutoTransition; when that transition
 * ends, the fragment is removed. onCustomViewReady, onEnterAnimationEnd, onCloseStarted and
 * onExitComplete are empty hooks for subclasses.
 */
package pl.welratec.wosp.ui.about.detail;

import app.about.LinkClickListener;

import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.text.HtmlCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionSet;

import base.BaseFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.di.NotificationHelperFactory;

import pl.welratec.wosp.ui.about.author.Author;
import pl.welratec.wosp.ui.about.author.Link;

import pl.welratec.wosp.xxiii.R;

import r0.OpenDetailRunnable;

import util.DimensionUtils;

import website.WebsiteLauncher;

public class AboutUsDetailFragment extends BaseFragment {
    public static final int NO_REQUEST = 0;

    public ConstraintLayout constraintLayout;

    public CardView background;

    public ImageView logo;

    public ImageView fakeLogo;

    public ImageView parallaxView;

    public TextView title;

    public TextView description;

    public ImageView closeButton;

    public ViewGroup links;

    public ViewGroup linksContainer;

    public ViewStub customViewStub;

    /**
     * Both sets are filled in onViewCreated. Only startConstraints is applied in this class.
     */
    public ConstraintSet startConstraints;
    public ConstraintSet endConstraints;
    public Unbinder unbinder;

    /**
     * This stores the accent color resource id, not a resolved color value.
     */
    public int tintColor = 0;
    /**
     * animateClose sets this to true and nothing here sets it back, so onDismissRequested starts
     * at most one close.
     */
    public boolean closing = false;
    public WebsiteLauncher websiteLauncher;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The activity's component must be a NotificationHelperFactory, or the cast throws
        // ClassCastException.
        this.websiteLauncher = ((NotificationHelperFactory) DimensionUtils.getComponent(getActivity())).factory.createWebsiteLauncher();
        // onViewCreated runs before onActivityCreated, so constraintLayout is already bound when
        // the runnable is posted. The runnable runs 150 ms later on the layout's thread.
        this.constraintLayout.postDelayed(new OpenDetailRunnable(6, this), 150L);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about_us_detail, container, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        View view = getView();
        // getView is null once the view has been destroyed, and then nothing is invalidated.
        if (view != null) {
            view.findViewById(R.id.about_us_detail_links_shadow).invalidate();
        }
    }

    @Override
    public final void onDestroyView() {
        // Requires that onViewCreated already bound the views. Unbinding twice throws IllegalStateException.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public final void onDismissRequested() {
        if (!closing) {
            animateClose();
        }
    }

    public void onCloseClick(View button) {
        // Removing the listener stops a second tap from calling animateClose again. That method
        // does not check closing itself.
        button.setOnClickListener(null);
        animateClose();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Every view field below is null until this bind. The Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        // requireArguments throws IllegalStateException when the fragment has no arguments.
        parallaxView.setTranslationX(requireArguments().getFloat("parallaxTranslationX"));
        startConstraints = new ConstraintSet();
        startConstraints.clone(constraintLayout);
        startConstraints.constrainWidth(R.id.about_us_detail_background, requireArguments().getInt("width"));
        // The argument offset is reduced by the status bar height. For example, a yInitialOffset
        // of 600 with a 72 px bar gives a top margin of 528.
        startConstraints.setMargin(R.id.about_us_detail_background, ConstraintSet.TOP,
                requireArguments().getInt("yInitialOffset") - getStatusBarHeight());
        // The key is read exactly as spelled here, so the caller must store it under the same
        // spelling.
        int logoOffset = requireArguments().getInt("yLogoOffest") - getStatusBarHeight();
        startConstraints.setMargin(R.id.about_us_detail_scrolling_container, ConstraintSet.TOP, logoOffset);
        startConstraints.setMargin(R.id.about_us_detail_logo_fake, ConstraintSet.TOP, logoOffset);
        // Applying now makes the layout start from the caller's position, before the open runnable
        // runs.
        startConstraints.applyTo(constraintLayout);

        // getParcelable returns null when "author" is missing, and the next line would then throw
        // NullPointerException.
        Author author = (Author) requireArguments().getParcelable("author");

        ColorStateList colorStateListText = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), author.textColor));
        closeButton.setImageTintList(colorStateListText);

        // A titleRes of 0 means there is no title, and GONE frees the title's space.
        if (author.titleRes != 0) {
            title.setText(author.titleRes);
        } else {
            title.setVisibility(View.GONE);
        }

        Spanned htmlDescription;
        // From API 24 HtmlCompat is used. Older versions use the one-argument Html.fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            htmlDescription = HtmlCompat.fromHtml(getString(author.descriptionHtml), HtmlCompat.FROM_HTML_MODE_LEGACY);
        } else {
            htmlDescription = Html.fromHtml(getString(author.descriptionHtml));
        }
        description.setText(htmlDescription);
        // Without LinkMovementMethod, links in the HTML would show but could not be tapped.
        description.setMovementMethod(LinkMovementMethod.getInstance());

        int descriptionTextColor = ContextCompat.getColor(requireContext(), author.textColor);
        description.setTextColor(descriptionTextColor);

        logo.setImageResource(author.logoRes);
        fakeLogo.setImageResource(author.logoRes);

        // Each link becomes its own ImageView, in list order, with an 8 dp right margin. An empty
        // list adds no icons.
        for (Link link : author.links) {
            ImageView linkView = new ImageView(view.getContext());
            linkView.setImageResource(link.iconRes);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = DimensionUtils.dpToPx(getContext(), 8);

            linkView.setLayoutParams(lp);

            // The first matching state wins, so the pressed entry must come before the empty
            // array, which matches every state. Alpha 139 of 255 is about 55 percent. For example,
            // white 0xFFFFFFFF turns into 0x8BFFFFFF while pressed.
            ColorStateList colorStateListLink = new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_pressed},
                            new int[0]
                    },
                    new int[]{
                            ColorUtils.setAlphaComponent(descriptionTextColor, 139),
                            descriptionTextColor
                    }
            );
            ImageViewCompat.setImageTintList(linkView, colorStateListLink);

            linkView.setOnClickListener(new LinkClickListener(AboutUsDetailFragment.this, link));

            links.addView(linkView);
        }

        ColorStateList colorStateList =
                ColorStateList.valueOf(ContextCompat.getColor(view.getContext(), author.accentColor));
        ImageViewCompat.setImageTintList(parallaxView, colorStateList);
        parallaxView.setVisibility(author.parallaxVisible ? View.VISIBLE : View.GONE);

        // The same resolved color is used for the links bar, the shadow tint and the card
        // background.
        int linksColor = getResources().getColor(author.linksColor);
        links.setBackgroundColor(linksColor);
        View linksShadow = view.findViewById(R.id.about_us_detail_links_shadow);
        // The cast requires the shadow view in the layout to be an ImageView.
        ImageViewCompat.setImageTintList((ImageView) linksShadow, ColorStateList.valueOf(linksColor));

        background.setCardBackgroundColor(linksColor);
        tintColor = author.accentColor;
        endConstraints = new ConstraintSet();
        endConstraints.clone(constraintLayout);

        // Size 0 together with top and bottom connected to the parent makes the card fill the
        // parent's height. The width of 0 depends on the horizontal constraints already cloned
        // from the layout.
        endConstraints.constrainHeight(R.id.about_us_detail_background, 0);
        endConstraints.constrainWidth(R.id.about_us_detail_background, 0);
        endConstraints.connect(R.id.about_us_detail_background, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        endConstraints.connect(R.id.about_us_detail_background, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        endConstraints.setMargin(R.id.about_us_detail_background, ConstraintSet.LEFT, 0);
        endConstraints.setMargin(R.id.about_us_detail_background, ConstraintSet.RIGHT, 0);
        endConstraints.setMargin(R.id.about_us_detail_background, ConstraintSet.BOTTOM, 0);
        endConstraints.setMargin(R.id.about_us_detail_background, ConstraintSet.TOP, 0);
        endConstraints.setMargin(R.id.about_us_detail_scrolling_container, ConstraintSet.TOP, 0);

        // When the transition ends, the fake logo sits 64 dp below the top.
        endConstraints.setMargin(R.id.about_us_detail_logo_fake, ConstraintSet.TOP,
                DimensionUtils.dpToPx(getContext(), 64));

        // This is called last, so a subclass sees every view already set up when it uses the stub.
        onCustomViewReady(customViewStub);
    }

    public void onCustomViewReady(ViewStub viewStub) {
    }

    public void onEnterAnimationEnd() {
    }

    public final void animateClose() {
        closing = true;

        FastOutLinearInInterpolator interpolator = new FastOutLinearInInterpolator();
        // The close button moves up by twice its height, for example -96 px for a 48 px button.
        // The links container moves down by twice its own height.
        closeButton.animate().translationY(-closeButton.getHeight() * 2).setInterpolator(interpolator);
        linksContainer.animate().translationY(linksContainer.getHeight() * 2).setInterpolator(interpolator);
        title.animate().alpha(0f).setInterpolator(interpolator);
        description.animate().alpha(0f).setInterpolator(interpolator);

        onCloseStarted();

        // The fake logo stands in for the real logo while the layout transition runs.
        fakeLogo.setVisibility(View.VISIBLE);
        logo.setVisibility(View.INVISIBLE);
        TransitionSet transition = new AutoTransition();
        transition.addListener(new TransitionListenerAdapter() {
            @Override
            public final void onTransitionEnd(Transition transition) {
                Fragment fragment = AboutUsDetailFragment.this;
                // getFragmentManager is null once the fragment is detached, and then nothing is
                // removed.
                FragmentManager manager = fragment.getFragmentManager();
                if (manager != null) {
                    FragmentTransaction backStackRecord = manager.beginTransaction();
                    backStackRecord.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    backStackRecord.remove(fragment);
                    // commitAllowingStateLoss does not throw if the activity has already saved its
                    // state.
                    backStackRecord.commitAllowingStateLoss();
                }
            }
        });

        // The transition is handed to the runnable after 450 ms. Its listener above is what
        // removes the fragment.
        constraintLayout.postDelayed(new e4.CloseDetailRunnable(6, AboutUsDetailFragment.this, transition), 450L);
    }

    /**
     * The status bar height is read as the top of the window's visible frame. With no activity the
     * Rect stays empty, so the result is 0.
     */
    public final int getStatusBarHeight() {
        Rect rectangle = new Rect();
        if (getActivity() != null) {
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rectangle);
        }
        return rectangle.top;
    }

    public void onCloseStarted() {
    }

    public void onExitComplete() {
    }
}
