package app.main.fragments;

import androidx.fragment.app.Fragment;

/**
 * The wallpapers slot of the home screen. What list it shows is not in the first commit.
 */
public class WallpapersFragment extends Fragment {
}
