/*
 * Drives the about tab from the app's start and checks its cards, the detail screens they open and
 * the links they launch. openAboutTab reaches the main screen through AppStartTest, skips the name
 * step and selects the about tab, idling the main looper one second on the test clock after each
 * step. The card helper finds a page among the pager's attached pages by the Author kept in its
 * tag, and detail looks up the fragment tagged "aboutUsDetailFragment", which the tests check both
 * after opening and after closing. The helpers are package-visible statics.
 */
package pl.welratec.wosp.ui.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.about.CrewListFragment;
import pl.welratec.wosp.AppStartTest;
import pl.welratec.wosp.TestServer;
import pl.welratec.wosp.ui.MainActivity;
import pl.welratec.wosp.ui.about.author.Author;
import pl.welratec.wosp.ui.about.detail.AboutUsDetailFragment;
import pl.welratec.wosp.xxiii.R;

/** The about tab, reached from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsFragmentTest {
    @BeforeClass
    public static void server() {
        // Called once before any test, ahead of the app start in openAboutTab.
        TestServer.url();
    }

    static void idle(long millis) {
        // Advances the main looper's clock by the given time, running animations and posted work
        // due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static MainActivity openAboutTab() throws Exception {
        MainActivity activity = AppStartTest.startToMainScreen();
        // The name step is skipped before the tab change, and the following 1 s idle runs the work
        // that the skip posts.
        activity.findViewById(R.id.onboarding_skip_confirm_name).performClick();
        idle(1000);
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.bottom_tab_about);
        idle(1000);
        return activity;
    }

    /** The page of the pager that shows the given author's card. */
    static View card(MainActivity activity, String author) {
        ViewPager pager = activity.findViewById(R.id.about_us_pager);
        // Only pages the pager has attached are searched, so the author's card must be at or
        // beside the current item; that is why the crew test moves the pager first, and a card out
        // of reach ends in the AssertionError below.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (author.equals(((Author) page.getTag()).name)) {
                return page;
            }
        }
        throw new AssertionError("no card for " + author);
    }

    static Fragment detail(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("aboutUsDetailFragment");
    }

    @Test
    public void cardOpensItsDetailsAndCloseRemovesThem() throws Exception {
        MainActivity activity = openAboutTab();
        ViewPager pager = activity.findViewById(R.id.about_us_pager);
        // The pager opens on item 168, and the wosp card clicked next has to be among the pages
        // attached around it.
        assertEquals(168, pager.getCurrentItem());
        assertEquals("31.0.6", ((TextView) activity.findViewById(R.id.about_us_app_version)).getText().toString());

        card(activity, "wosp").findViewById(R.id.item_about_us_button).performClick();
        idle(1000);
        Fragment detail = detail(activity);
        assertTrue(detail instanceof AboutUsDetailFragment);
        // The wosp card's detail screen holds exactly three link views.
        assertTrue(((ViewGroup) activity.findViewById(R.id.about_us_detail_links)).getChildCount() == 3);

        activity.findViewById(R.id.about_us_detail_close).performClick();
        // The close is given 2 s on the test clock before the fragment must be gone from the
        // manager.
        idle(2000);
        assertNull(detail(activity));
    }

    @Test
    public void crewMemberTapOpensTheirVideoAndBackClosesTheList() throws Exception {
        MainActivity activity = openAboutTab();
        ((ViewPager) activity.findViewById(R.id.about_us_pager)).setCurrentItem(170, false);
        idle(500);
        card(activity, "welratec").findViewById(R.id.item_about_us_button).performClick();
        idle(1000);
        // For this card the detail tag holds a CrewListFragment, and the cast fails if any other
        // fragment is there.
        CrewListFragment crew = (CrewListFragment) detail(activity);
        RecyclerView list = crew.crewList;
        assertEquals(13, list.getAdapter().getItemCount());

        // Position 0 is the member whose video address is the welratec_daria_video_url string; the
        // tap starts a VIEW intent for it.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent video = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals(activity.getString(R.string.welratec_daria_video_url), video.getDataString());

        // Back closes the crew list, which must be gone from the manager after 2 s.
        activity.onBackPressed();
        idle(2000);
        assertNull(detail(activity));
    }

    @Test
    public void rateAppOpensTheStorePage() throws Exception {
        MainActivity activity = openAboutTab();
        activity.findViewById(R.id.about_us_rate_app).performClick();
        // Lets the debounced click listeners take clicks again before the next test.
        idle(100);
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The store address must match this exact string.
        assertEquals("https://play.google.com/store/apps/details?id=YOUR_APP_ID", store.getDataString());
    }
}
