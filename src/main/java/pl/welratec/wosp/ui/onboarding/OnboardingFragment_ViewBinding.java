/*
 * Looks up the fragment's seven bound views in the inflated layout, failing fast if any is missing
 * or has another type, and routes the name input's editor actions to onEnterPressed and
 * skip-button clicks to onConfirmSkipButtonPress. It keeps the two views it put listeners on so
 * unbind can detach them. unbind nulls every field it set and throws IllegalStateException if
 * called a second time.
 */
package pl.welratec.wosp.ui.onboarding;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.welratec.wosp.xxiii.R;

public class OnboardingFragment_ViewBinding implements Unbinder {
	public OnboardingFragment target;
	/**
	 * Kept only so unbind can remove the editor-action listener.
	 */
	public View nameInputView;
	/**
	 * Kept only so unbind can remove the click listener.
	 */
	public View skipView;

	public OnboardingFragment_ViewBinding(final OnboardingFragment fragment, View source) {
		this.target = fragment;
		fragment.scrollView = Utils.castView(Utils.findRequiredView(source, R.id.onboarding_scroll_view, "field 'scrollView'"), R.id.onboarding_scroll_view, "field 'scrollView'", ScrollView.class);
		View input = Utils.findRequiredView(source, R.id.onboarding_name_input, "field 'nameInput' and method 'onEnterPressed'");
		fragment.nameInput = Utils.castView(input, R.id.onboarding_name_input, "field 'nameInput'", EditText.class);
		this.nameInputView = input;
		((TextView)input).setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
				return fragment.onEnterPressed(textView, actionId);
			}
		});
		fragment.animatedImage = Utils.castView(Utils.findRequiredView(source, R.id.onboarding_animation_view, "field 'animatedImage'"), R.id.onboarding_animation_view, "field 'animatedImage'", LottieAnimationView.class);
		fragment.suggestionsContainer = Utils.findRequiredView(source, R.id.onboarding_suggestions_container, "field 'suggestionsContainer'");
		fragment.suggestionsList = Utils.castView(Utils.findRequiredView(source, R.id.onboarding_suggestions_view, "field 'suggestionsList'"), R.id.onboarding_suggestions_view, "field 'suggestionsList'", RecyclerView.class);
		fragment.suggestionsEmptyList = Utils.findRequiredView(source, R.id.onboarding_suggestions_empty_list, "field 'suggestionsEmptyList'");
		View skip = Utils.findRequiredView(source, R.id.onboarding_skip_confirm_name, "field 'skipConfirmButton' and method 'onConfirmSkipButtonPress'");
		fragment.skipConfirmButton = Utils.castView(skip, R.id.onboarding_skip_confirm_name, "field 'skipConfirmButton'", TextView.class);
		this.skipView = skip;
		// ButterKnife's debouncing listener drops a second click that comes before the first one's
		// handling is reset, so a quick double tap confirms once.
		skip.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public final void doClick(View view) {
				fragment.onConfirmSkipButtonPress();
			}
		});
	}

	@Override
	public final void unbind() {
		OnboardingFragment target = this.target;
		if(target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		} else {
			this.target = null;
			// Nulling the views lets the fragment's null checks in its delayed layout work see
			// that the bindings are gone.
			target.scrollView = null;
			target.nameInput = null;
			target.animatedImage = null;
			target.suggestionsContainer = null;
			target.suggestionsList = null;
			target.suggestionsEmptyList = null;
			target.skipConfirmButton = null;
			((TextView)this.nameInputView).setOnEditorActionListener(null);
			this.nameInputView = null;
			this.skipView.setOnClickListener(null);
			this.skipView = null;
		}
	}
}
