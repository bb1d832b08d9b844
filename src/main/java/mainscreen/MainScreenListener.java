package mainscreen;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.reactivex.functions.Consumer;

import pl.welratec.wosp.ui.MainActivity;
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
        Fragment fragment = null;
        switch (item.getItemId()) {
            case R.id.bottom_tab_game:
                fragment = new GameDashboardFragment();
                break;
            default:
                break;
        }
        if (fragment != null) {
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_content, fragment).commit();
        }
        return true;
    }

    @Override
    public void accept(Throwable t) {
        Timber.e(t);
    }
}
