package com.selvelix.workout.fitness.home.jian015lite.ui.base;

import androidx.fragment.app.Fragment;

/** Base of the app's pages. */
public class FragmentSupport extends Fragment {
}
