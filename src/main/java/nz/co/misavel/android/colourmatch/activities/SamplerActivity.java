/*
 * Shows the sampler screen: it inflates a layout that declares the sampler fragment, sets up the
 * action bar with the sampler action code, and keeps the fragment manager and that fragment, found
 * by its layout id.
 */
package nz.co.misavel.android.colourmatch.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import nz.co.misavel.android.colourmatch.R;
import nz.co.misavel.android.colourmatch.common.Constants;
import nz.co.misavel.android.colourmatch.ui.SamplerFragment;

public class SamplerActivity extends AbstractAssistedActivity {
    
    SamplerFragment mFragment;
    FragmentManager mFragmentManager;
    
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sampler);
        setActionBar(findViewById(R.id.bar_of_action),
                Constants.ACTION_CODE_SAMPLER);
        mFragmentManager = getSupportFragmentManager();
        // The lookup only works after setContentView has inflated the layout; the cast requires
        // the element with that id to be a SamplerFragment.
        mFragment = (SamplerFragment) mFragmentManager
                .findFragmentById(R.id.fragment_sampler);
    }
}
