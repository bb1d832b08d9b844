package about;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.viewpager.widget.PagerAdapter;

import pl.welratec.wosp.ui.about.author.Author;
import pl.welratec.wosp.ui.widget.CustomFontTextView;
import pl.welratec.wosp.xxiii.R;

public final class AuthorPagerAdapter extends PagerAdapter {

	public AuthorAdapterListener listener;

	public final ArrayList<Author> authors = new ArrayList<>();

	/**
	 * getCount allows positions up to Integer.MAX_VALUE, and these are folded with position % 3, e.g. 7
	 * gives index 1. authors needs at least three entries or get throws, and entries past the
	 * third never show.
	 */
	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		// the pager cycles through three authors
		final Author author = authors.get(position % 3);

		LayoutInflater inflater = LayoutInflater.from(container.getContext());
		View view = inflater.inflate(R.layout.item_about_us, container, false);

		final CardView card = view.findViewById(R.id.item_about_us_background);

		final int color = ContextCompat.getColor(view.getContext(), author.linksColor);
		card.setCardBackgroundColor(color);

		final ImageView logo = view.findViewById(R.id.item_about_us_logo);
		logo.setImageResource(author.logoRes);

		final ImageView parallax = view.findViewById(R.id.item_about_us_parallax);

		final int tintColor = ContextCompat.getColor(view.getContext(), author.accentColor);
		ImageViewCompat.setImageTintList(parallax, ColorStateList.valueOf(tintColor));

		parallax.setVisibility(!author.parallaxVisible ? View.GONE : View.VISIBLE);

		final CustomFontTextView linkButton = view.findViewById(R.id.item_about_us_button);
		linkButton.setOnClickListener(new AuthorClickListener(this, view, author));
		final int linkTextColor = ContextCompat.getColor(view.getContext(), author.textColor);
		linkButton.setTextColor(linkTextColor);
		ViewCompat.setBackgroundTintList(linkButton, ColorStateList.valueOf(linkTextColor));

		// The view itself is the page key, which isViewFromObject compares by identity and destroyItem casts back to View
		// to remove it.
		container.addView(view);
		view.setTag(author);
		return view;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public final int getCount() {
		return Integer.MAX_VALUE;
	}

	public interface AuthorAdapterListener {}
}
