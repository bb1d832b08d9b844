package navigation;

import androidx.fragment.app.FragmentManager;

/**
 * Holds an activity's FragmentManager for showing dialogs.
 */
public final class FragmentManagerHolder {
    public final FragmentManager fragmentManager;

    public FragmentManagerHolder(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
}
