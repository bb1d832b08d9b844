package navigation;

import androidx.fragment.app.FragmentManager;

/** Holds the activity's FragmentManager, which screens use to show dialogs. */
public final class FragmentManagerHolder {
    public final FragmentManager fragmentManager;

    public FragmentManagerHolder(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
}
