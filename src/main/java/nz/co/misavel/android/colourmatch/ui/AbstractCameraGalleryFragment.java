package nz.co.misavel.android.colourmatch.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import nz.co.misavel.android.colourmatch.R;
import nz.co.misavel.android.colourmatch.common.Constants;
import nz.co.misavel.android.colourmatch.utility.Utils;

/**
 * Subclasses must assign mCameraBtn and mPhotoLibraryBtn and register this fragment as their click
 * listener. Results reach actOnActivityResult only on RESULT_OK.
 */
public abstract class AbstractCameraGalleryFragment extends Fragment implements View.OnClickListener {

	private Uri cameraFileUri; 
	
	protected Button mCameraBtn;
	protected Button mPhotoLibraryBtn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The camera may outlive this activity; the file it writes to is kept with the state.
		if (savedInstanceState != null)
			cameraFileUri = savedInstanceState.getParcelable("cameraFileUri");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("cameraFileUri", cameraFileUri);
	}
	
	@Override
	public void onClick(View v) {
		if (mCameraBtn.equals(v))
			useCameraToTakeImage();
		else if (mPhotoLibraryBtn.equals(v))
			retrieveImageFromGallery();
	}
	
	/**
	 * If the user wants to use the gallery/photo library to pick a photo, then launch that Intent.
	 */
	protected void retrieveImageFromGallery() {
		Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		pickIntent.setType("image/*");

	    startActivityForResult(pickIntent, Constants.REQUEST_CODE_GALLERY);
	}
	
	/**
	 * If the user wants to use the camera to take a photo, then launch the camera Intent
	 */
	protected void useCameraToTakeImage() {
		// call android default camera
		Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		
		cameraFileUri = Utils.getNewCameraFileUri();
		
		if (cameraFileUri != null)
			intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraFileUri);
		else
			Toast.makeText(getActivity(), getString(R.string.no_outputfile_created), Toast.LENGTH_LONG).show();
		
		// The camera still launches without EXTRA_OUTPUT when no file URI was created.
		startActivityForResult(intent, Constants.REQUEST_CODE_CAMERA);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
			
	    super.onActivityResult(requestCode, resultCode, data);
	    	    
	    // On cancel the subclass is not called. Result codes other than OK or cancelled are
	    // dropped silently.
	    if (resultCode == Activity.RESULT_CANCELED) {
	    	Toast.makeText(getActivity(), "User cancelled selection", Toast.LENGTH_LONG).show();
	    } else if (resultCode == Activity.RESULT_OK) {
			if (Constants.REQUEST_CODE_CAMERA == requestCode) {
				if (data == null)
					data = new Intent();
			
				// When EXTRA_OUTPUT was set, the camera may return no data URI, so the saved file
				// URI is substituted.
				if (data.getData() == null && cameraFileUri != null) {
					data.setData(cameraFileUri);
				}
			}
			
	    	actOnActivityResult(requestCode, resultCode, data);
	    }	
	}
	
    protected abstract void actOnActivityResult(int requestCode, int resultCode, Intent data);
   
}
