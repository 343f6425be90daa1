/*
 * Base for the app's fragments, giving them their host as MainActivity, or null when not attached
 * or when the host is another activity type.
 */
package com.ixritec.talkingparrot.fragments;

import android.app.Fragment;

import com.ixritec.talkingparrot.MainActivity;

public class BaseFragment extends Fragment {

    public MainActivity getBaseActivity() {
        MainActivity baseActivity = null;
        try {
            baseActivity = (MainActivity) getActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseActivity;
    }
}
