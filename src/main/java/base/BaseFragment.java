package base;

import androidx.fragment.app.Fragment;

/**
 * Base of the fragments shown over the whole screen; a dismiss request (the back key) closes them.
 */
public class BaseFragment extends Fragment {
    public void onDismissRequested() {
    }
}
