package base;

import androidx.fragment.app.Fragment;

/** The app's base fragment. */
public abstract class BaseFragment extends Fragment {
}
