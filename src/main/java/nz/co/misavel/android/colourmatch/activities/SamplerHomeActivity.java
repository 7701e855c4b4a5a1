/*
 * Shows the sampler home screen from the home layout, with the action bar given the same sampler
 * action code as the sampler screen, and keeps the home fragment that the layout declares, found
 * by its id once setContentView has inflated it.
 */
package nz.co.misavel.android.colourmatch.activities;

import android.os.Bundle;

import nz.co.misavel.android.colourmatch.R;
import nz.co.misavel.android.colourmatch.common.Constants;
import nz.co.misavel.android.colourmatch.ui.SamplerHomeFragment;

public class SamplerHomeActivity extends AbstractAssistedActivity {
    
    SamplerHomeFragment fragment;
    
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_home);
        setActionBar(findViewById(R.id.bar_of_action),
                Constants.ACTION_CODE_SAMPLER);
        
        fragment = (SamplerHomeFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_sampler_home);
    }
    
}
