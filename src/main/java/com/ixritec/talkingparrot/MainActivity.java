/*
 * Hosts one RecordFragment filling the activity's content area, and that fragment does the
 * screen's work.
 */
package com.ixritec.talkingparrot;

import android.app.Activity;
import android.os.Bundle;

import com.ixritec.talkingparrot.fragments.RecordFragment;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            // The tests and Launcher find the fragment again through the RecordFragment.ID tag.
            getFragmentManager().beginTransaction()
                    .add(android.R.id.content, new RecordFragment(), RecordFragment.ID)
                    .commit();
        }
    }
}
