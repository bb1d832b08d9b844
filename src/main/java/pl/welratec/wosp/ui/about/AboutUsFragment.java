package pl.welratec.wosp.ui.about;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import util.DimensionUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.Arrays;
import java.util.List;

import about.AuthorPagerAdapter;
import app.di.NotificationHelperFactory;
import holder.FragmentHolder;
import menu.EmptyPageListener;
import sound.SoundManager;
import menu.MenuRouter;
import pl.welratec.wosp.ui.about.author.Author;
import pl.welratec.wosp.ui.about.author.Link;
import pl.welratec.wosp.xxiii.R;
import website.WebsiteLauncher;

/**
 * Shows the About screen. onCreateView inflates the layout. onViewCreated binds the views, fills
 * the pager with three author pages and shows the version. onActivityCreated gets the website
 * launcher and the router from the activity's component. onResume reports the screen. The rate
 * button opens the store listing. onDestroyView releases the bindings made in onViewCreated.
 */
public class AboutUsFragment extends Fragment {
	/**
	 * The adapter is created once per fragment instance and outlives its views. Its author list is
	 * refilled each time a view is created.
	 */
	public AuthorPagerAdapter authorAdapter = new AuthorPagerAdapter();

	@BindView(R.id.about_us_pager)
	public ViewPager viewPager;

	@BindView(R.id.about_us_app_version)
	public TextView appVersion;

	public WebsiteLauncher websiteLauncher;

	public Unbinder unbinder;

	public MenuRouter analytics;

	@Override
	public final void onResume() {
		super.onResume();
		// analytics is assigned in onActivityCreated, which the fragment lifecycle runs before
		// onResume.
		analytics.openScreen(getActivity());
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		// Fills viewPager and appVersion and wires the rate button. The returned unbinder is kept
		// for onDestroyView.
		unbinder = ButterKnife.bind(this, view);
		AuthorPagerAdapter authorAdapter = this.authorAdapter;
		// Three author pages. The first two pass 0 as the first argument where the third passes a
		// title string. Each carries a tag, its own colours and its own link list.
		List<Author> authors = Arrays.asList(new Author(0, R.string.about_us_wosp_description, 2131230844,
				R.color.info_wosp, R.color.info_wosp_tint, true, "wosp",
				Arrays.asList(
						new Link(2131231113, "http://www.foundation.example"),
						new Link(2131231109, "https://www.facebook.com/examplefoundation"),
						new Link(2131231112, "https://www.twitter.com/examplecharity")
				),
				R.color.white
		), new Author(0, R.string.about_us_play_description, R.drawable.about_us_play_logo,
				R.color.info_play, R.color.info_play_tint, false, "play",
				Arrays.asList(
						new Link(2131231113, "https://www.sponsor.example/"),
						new Link(2131231109, "https://facebook.com/examplesponsor")
				),
				R.color.play
		), new Author(R.string.about_us_welratec_title, R.string.about_us_welratec_description, 2131230902,
				R.color.info_welratec, R.color.info_welratec_tint, true, "welratec",
				Arrays.asList(
						new Link(2131231112, "https://twitter.com/examplestudio")
				),
				R.color.white
		));
		// Clearing first stops a recreated view from appending a second copy of the authors.
		authorAdapter.authors.clear();
		authorAdapter.authors.addAll(authors);
		// Tells the pager and the other observers that the data changed
		authorAdapter.notifyDataSetChanged();
		this.authorAdapter.listener = new FragmentHolder(10, this);
		viewPager.setClipToPadding(false);
		// Without clipping, 32 dp of padding on each side leaves room for neighbouring pages to
		// show at the edges.
		viewPager.setPadding(DimensionUtils.dpToPx(getContext(), 32), 0, DimensionUtils.dpToPx(getContext(), 32), 0);
		viewPager.setAdapter(this.authorAdapter);
		// ViewPager clamps an index past the adapter's last page to that last page.
		viewPager.setCurrentItem(168);
		this.viewPager.addOnPageChangeListener(new EmptyPageListener());
		// The version text is a fixed string, not read from the package.
		appVersion.setText("31.0.6");
	}

	@OnClick({R.id.about_us_rate_app})
	public void onRateAppClick() {
		analytics.navigator.logEvent("about_us_rate_app");
		SoundManager.play(3);
		// Two separate events are logged, one through the router's navigator and one through the
		// launcher's tracker.
		websiteLauncher.analytics.tracker.logEvent("website_open_app");
		Intent intent = new Intent("android.intent.action.VIEW",
				Uri.parse("https://play.google.com/store/apps/details?id=YOUR_APP_ID"));
		// The activity is started from the launcher's application object, not from this fragment's
		// activity. A start from a non-activity context needs NEW_TASK.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		websiteLauncher.application.startActivity(intent);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Dependencies come from the component here; the click handler and the view setup both
		// read websiteLauncher and analytics.
		NotificationHelperFactory notificationHelperFactory = (NotificationHelperFactory) DimensionUtils.getComponent(getActivity());
		websiteLauncher = notificationHelperFactory.factory.createWebsiteLauncher();
		// onRateAppClick reads both websiteLauncher and analytics, so it depends on this method
		// having run.
		analytics = new MenuRouter(notificationHelperFactory.component.actionNavigatorProvider.get(), 0);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.fragment_about_us, container, false);
		return view;
	}

	@Override
	public final void onDestroyView() {
		// Drops the view references and the rate-button listener. Calling unbind again would
		// throw, so it runs once per created view.
		unbinder.unbind();
		super.onDestroyView();
	}
}
