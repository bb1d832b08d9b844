/*
 * Hosts the SMS help screen: on creation it builds a per-activity dependency graph, sets up a
 * toolbar whose up arrow closes the activity, and, on first creation only, adds an SmsFragment
 * carrying the SmsConfig received in the launching intent under "smsConfig". The graph object is
 * kept in a field and handed out through getComponent, which is how the fragment later reaches its
 * analytics dependencies.
 */
package pl.welratec.wosp.ui.help.sms;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.AppHolder;

import base.BaseActivity;

import butterknife.ButterKnife;

import app.di.AppComponent;
import app.di.Component;
import app.di.NotificationHelperFactory;
import app.di.ServiceFactory;

import component.HasComponent;

import pl.welratec.wosp.App;
import pl.welratec.wosp.xxiii.R;

public class SmsActivity extends BaseActivity implements HasComponent {

    public static final int defaultInt = 0;
    /**
     * Assigned in onCreate; the fragment reads it through getComponent once the activity has been
     * created.
     */
    public NotificationHelperFactory component;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_with_sms);

        AppComponent appComponent = ((App) getApplicationContext()).appComponent;
        AppHolder activityModule = new AppHolder(8, this);
        AppComponent parentComponent = appComponent.self;
        ServiceFactory serviceFactory = new ServiceFactory(parentComponent, activityModule);
        component = new NotificationHelperFactory(parentComponent, serviceFactory);
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.help_with_sms_toolbar);
        getDelegate().setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // A restored activity already gets the fragment back from the fragment manager, so adding
        // it again would stack a second copy in the container.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            SmsConfig config = getIntent().getParcelableExtra("smsConfig");

            Bundle args = new Bundle();
            Fragment fragment = new SmsFragment();
            args.putParcelable("smsConfig", config);
            fragment.setArguments(args);

            transaction.add(R.id.help_with_sms_container, fragment, "helpWithSmsFragment");
            transaction.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow simply finishes, returning to whatever started this activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Component getComponent() {
        return component;
    }
}
