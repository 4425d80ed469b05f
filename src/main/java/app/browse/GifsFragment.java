package app.browse;

import androidx.fragment.app.Fragment;

/**
 * The live wallpapers slot of the home screen. What list it shows is not in the first commit.
 */
public class GifsFragment extends Fragment {
}
