/*
 * Answers bottom navigation taps. Most tabs get a new fragment swapped into the main content
 * container. The help tab instead opens a dialog of donation choices, each of which starts a
 * transfer or SMS activity. The boolean it returns tells the navigation view whether to mark the
 * tapped item as selected.
 */
package mainscreen;

import android.content.Intent;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.reactivex.functions.Consumer;

import pl.welratec.wosp.ui.MainActivity;
import pl.welratec.wosp.ui.news.NewsFragment;
import pl.welratec.wosp.ui.map.MapFragment;
import pl.welratec.wosp.ui.about.AboutUsFragment;
import pl.welratec.wosp.ui.help.payu.TransferActivity;
import pl.welratec.wosp.ui.help.sms.SmsActivity;
import pl.welratec.wosp.ui.help.sms.SmsConfig;
import pl.welratec.wosp.ui.home.GameDashboardFragment;
import pl.welratec.wosp.xxiii.R;
import timber.log.Timber;

/**
 * Puts the selected tab's fragment into R.id.main_content; as an error consumer it logs what
 * the onboarding events report.
 */
public final class MainScreenListener implements BottomNavigationView.OnNavigationItemSelectedListener, Consumer<Throwable> {
    public final MainActivity activity;

    public MainScreenListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // This stays null for an unknown item id. The default case then commits no transaction but
        // still returns true.
        Fragment fragment = null;
        switch (item.getItemId()) {
            case R.id.bottom_tab_recent:
                fragment = new NewsFragment();
                break;
            case R.id.bottom_tab_map:
                fragment = new MapFragment();
                break;
            case R.id.bottom_tab_about:
                fragment = new AboutUsFragment();
                break;
            case R.id.bottom_tab_game:
                fragment = new GameDashboardFragment();
                break;
            case R.id.bottom_tab_help:
                // The ways to donate: a transfer, or an SMS in one of its two variants. The tab
                // itself stays on the screen that was showing.
                new AlertDialog.Builder(activity).setTitle(R.string.tab_help).setItems(R.array.help_options, (dialog, which) -> {
                    // Choice index 0 opens the transfer screen, and any other index opens the SMS
                    // screen. The SMS config is built from whether the index is 1, so index 1
                    // gives one SMS variant and index 2 the other.
                    Intent intent = which == 0 ? new Intent(activity, TransferActivity.class)
                            : new Intent(activity, SmsActivity.class).putExtra("smsConfig", SmsConfig.create(activity, which == 1));
                    activity.startActivity(intent);
                }).show();
                // With false, the navigation view does not mark the help item as selected.
                return false;
            default:
                break;
        }
        if (fragment != null) {
            // Each tap creates a new fragment instance, so picking a tab again rebuilds its screen
            // instead of reusing the old one. commit schedules the replace instead of running it
            // at once.
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_content, fragment).commit();
        }
        return true;
    }

    @Override
    public void accept(Throwable t) {
        Timber.e(t);
    }
}
