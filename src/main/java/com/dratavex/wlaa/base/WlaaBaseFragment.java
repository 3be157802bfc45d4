package com.dratavex.wlaa.base;

import android.support.v4.app.Fragment;

/**
 * Plain fragment base for the tabs and door-state pages; subclasses inflate and bind themselves.
 */
public class WlaaBaseFragment extends Fragment {
}
