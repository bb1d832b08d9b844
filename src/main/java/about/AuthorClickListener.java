/*
 * Opens the detail screen for one author page of the about-us pager when its button is clicked. It
 * logs an analytics event with the author's name, then adds a fragment over android.R.id.content
 * with a fade transition. The fragment gets a Bundle holding the author and the clicked page's
 * geometry. The adapter's listener must be a FragmentHolder whose fragment is an AboutUsFragment,
 * or the casts throw. If the fragment manager is null, the event is still logged but no screen
 * opens.
 */
package about;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.about.CrewListFragment;

import holder.FragmentHolder;

import pl.welratec.wosp.ui.about.AboutUsFragment;
import pl.welratec.wosp.ui.about.author.Author;
import pl.welratec.wosp.ui.about.detail.AboutUsDetailFragment;
import pl.welratec.wosp.xxiii.R;

import util.DimensionUtils;

public final class AuthorClickListener implements View.OnClickListener {

	public final AuthorPagerAdapter adapter;
	public final View view;
	public final Author author;

	public AuthorClickListener(AuthorPagerAdapter adapter, View view, Author author) {
		this.adapter = adapter;
		this.view = view;
		this.author = author;
	}

	@Override
	public void onClick(View v) {
		AboutUsFragment aboutUsFragment = (AboutUsFragment) ((FragmentHolder) adapter.listener).fragment;
		aboutUsFragment.analytics.navigator.logEvent("about_us_open_details", author.name);
		FragmentManager manager = aboutUsFragment.getFragmentManager();
		if (manager != null) {
			FragmentTransaction transaction = manager.beginTransaction();
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			Fragment fragment;
			// Only the "welratec" author opens the crew list; every other author gets the detail
			// screen with identical bundle keys.
			if ("welratec".equals(author.name)) {
				fragment = new CrewListFragment();
				Bundle bundle = new Bundle();
				bundle.putParcelable("author", author);
				// getLocationOnScreen fills {x, y} in pixels, and only index 1 is passed on, as
				// the page's top offset.
				int[] location = new int[2];
				view.getLocationOnScreen(location);
				bundle.putInt("yInitialOffset", location[1]);
				// The same array is reused, so location[1] now holds the logo's top rather than
				// the page's.
				view.findViewById(R.id.item_about_us_logo).getLocationOnScreen(location);
				bundle.putInt("yLogoOffest", location[1]);
				// The page width less 32dp, converted to pixels for this context: for example, a
				// 1080px page at 3x density gives 1080 - 96 = 984.
				bundle.putInt("width", view.getWidth() - DimensionUtils.dpToPx(view.getContext(), 32));
				bundle.putFloat("parallaxTranslationX", view.findViewById(R.id.item_about_us_parallax).getTranslationX());
				fragment.setArguments(bundle);
			} else {
				fragment = new AboutUsDetailFragment();
				Bundle bundle = new Bundle();
				bundle.putParcelable("author", author);
				int[] location = new int[2];
				view.getLocationOnScreen(location);
				bundle.putInt("yInitialOffset", location[1]);
				view.findViewById(R.id.item_about_us_logo).getLocationOnScreen(location);
				bundle.putInt("yLogoOffest", location[1]);
				bundle.putInt("width", view.getWidth() - DimensionUtils.dpToPx(view.getContext(), 32));
				bundle.putFloat("parallaxTranslationX", view.findViewById(R.id.item_about_us_parallax).getTranslationX());
				fragment.setArguments(bundle);
			}
			// add rather than replace keeps the about-us fragment underneath, and both fragment
			// types share this one tag.
			transaction.add(android.R.id.content, fragment, "aboutUsDetailFragment");
			transaction.commit();
		}
	}
}
