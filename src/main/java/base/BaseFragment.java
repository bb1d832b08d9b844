package base;

import androidx.fragment.app.Fragment;

import mainscreen.BackPressHandler;

/**
 * The app's base fragment. Shown over the whole screen, it takes the back key as a dismiss
 * request.
 */
public class BaseFragment extends Fragment implements BackPressHandler {
    public void onDismissRequested() {
    }

    @Override
    public void handleBackPress() {
        onDismissRequested();
    }
}
