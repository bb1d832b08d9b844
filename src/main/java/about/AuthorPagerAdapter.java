package about;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import java.util.ArrayList;

import n0.y_2;

import pl.welratec.wosp.ui.about.author.Author;
import pl.welratec.wosp.ui.widget.CustomFontTextView;
import pl.welratec.wosp.xxiii.R;

import r0.f_2;

public final class AuthorPagerAdapter extends p1.a_2 {

	public AuthorAdapterListener listener;

	public final ArrayList<Author> authors = new ArrayList<>();

	/**
	 * b allows positions up to Integer.MAX_VALUE, and these are folded with position % 3, e.g. 7
	 * gives index 1. authors needs at least three entries or get throws, and entries past the
	 * third never show.
	 */
	@Override
	public final View d(ViewGroup container, int position) {
		// the pager cycles through three authors
		final Author author = authors.get(position % 3);

		LayoutInflater inflater = LayoutInflater.from(container.getContext());
		View view = inflater.inflate(R.layout.item_about_us, container, false);

		final CardView card = view.findViewById(R.id.item_about_us_background);

		final int color = d0.a_2.b(view.getContext(), author.linksColor);
		card.setCardBackgroundColor(color);

		final ImageView logo = view.findViewById(R.id.item_about_us_logo);
		logo.setImageResource(author.logoRes);

		final ImageView parallax = view.findViewById(R.id.item_about_us_parallax);

		final int tintColor = d0.a_2.b(view.getContext(), author.accentColor);
		f_2.a(parallax, ColorStateList.valueOf(tintColor));

		parallax.setVisibility(!author.parallaxVisible ? View.GONE : View.VISIBLE);

		final CustomFontTextView linkButton = view.findViewById(R.id.item_about_us_button);
		linkButton.setOnClickListener(new AuthorClickListener(this, view, author));
		final int linkTextColor = d0.a_2.b(view.getContext(), author.textColor);
		linkButton.setTextColor(linkTextColor);
		y_2.r(linkButton, ColorStateList.valueOf(linkTextColor));

		// The view itself is the page key, which e compares by identity and a casts back to View
		// to remove it.
		container.addView(view);
		view.setTag(author);
		return view;
	}

	@Override
	public final void a(ViewGroup container, Object object) {
		container.removeView((View) object);
	}

	@Override
	public final boolean e(View view, Object object) {
		return view == object;
	}

	@Override
	public final int b() {
		return Integer.MAX_VALUE;
	}

	public interface AuthorAdapterListener {}
}
