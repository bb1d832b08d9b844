package dalvirel;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

public final class ActivityWrapper {
    public final Activity activity;

    /**
     * The AppCompatActivity is stored widened to Activity.
     */
    public ActivityWrapper(AppCompatActivity activity) {
        this.activity = activity;
    }
}
