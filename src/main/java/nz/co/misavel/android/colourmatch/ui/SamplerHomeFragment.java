package nz.co.misavel.android.colourmatch.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import nz.co.misavel.android.colourmatch.R;
import nz.co.misavel.android.colourmatch.activities.SamplerActivity;
import nz.co.misavel.android.colourmatch.common.Constants;

/**
 * Sampler start screen. The camera, photo library or colour spectrum button each lead to
 * SamplerActivity with a request code.
 */
public class SamplerHomeFragment extends AbstractCameraGalleryFragment {
	private Button mColourSpectrumBtn;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		LinearLayout myView = (LinearLayout) inflater
				.inflate(R.layout.fragment_sampler_home, container, false);

		mCameraBtn = (Button) myView.findViewById(R.id.btn_camera);
		mPhotoLibraryBtn = (Button) myView.findViewById(R.id.btn_photo_library);
        mColourSpectrumBtn = (Button) myView.findViewById(R.id.btn_colour_spectrum);

		mCameraBtn.setOnClickListener(this);
		mColourSpectrumBtn.setOnClickListener(this);
        mPhotoLibraryBtn.setOnClickListener(this);

		return myView;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (mColourSpectrumBtn.equals(v)) {
			// The spectrum needs no picked image, so the sampler starts straight away with its
			// request code and no URI.
			startSamplerActivity(Constants.REQUEST_CODE_COLOUR_SPECTRUM, null);
		}
	}

	@Override
	protected void actOnActivityResult(int requestCode, int resultCode, Intent intent) {
		// The request code is passed through unchanged; SamplerFragment expects the camera or
		// gallery code with the image in the intent data.
		startSamplerActivity(requestCode, intent.getData());
	}

	private void startSamplerActivity(int pRequestCode, Uri pUri) {
		Intent i = new Intent(getActivity(), SamplerActivity.class);
		if (pUri != null) {
			i.setData(pUri);
		}
		i.putExtra(Constants.KEY_REQUEST_CODE, pRequestCode);
		startActivity(i);
	}

}
