/*
 * Shows the palette screen's camera and gallery buttons and hands picture results back to the host
 * activity. onCreateView inflates the layout, stores the two buttons in fields inherited from
 * AbstractCameraGalleryFragment, and registers this fragment as their click listener.
 * actOnActivityResult forwards each result, together with this fragment, to PaletteActivity, so
 * the host must be that activity.
 */
package nz.co.misavel.android.colourmatch.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import nz.co.misavel.android.colourmatch.R;
import nz.co.misavel.android.colourmatch.activities.PaletteActivity;

public class PaletteFragment extends AbstractCameraGalleryFragment {

    @SuppressWarnings("unused")
    protected static final String TAG = "PaletteFragment";

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        LinearLayout layout = (LinearLayout) inflater.inflate(
            R.layout.fragment_palette, container, false);
        
        // These fields are inherited and must be set here, before the listeners are attached
        // below.
        mCameraBtn = (Button) layout.findViewById(R.id.btn_palette_camera);
        mPhotoLibraryBtn = (Button) layout.findViewById(R.id.btn_palette_gallery);
        
        // This fragment is the listener for both buttons, so the inherited click handling decides
        // which one was pressed.
        mCameraBtn.setOnClickListener(this);
        mPhotoLibraryBtn.setOnClickListener(this);

        return layout;
    }


    /**
     * The cast throws a ClassCastException if the fragment is hosted by any activity other than
     * PaletteActivity.
     */
    @Override
    protected void actOnActivityResult(int requestCode, int resultCode, Intent intent) {
        ((PaletteActivity) getActivity()).actOnActivityResult(requestCode, resultCode, intent, this);
     }

}
