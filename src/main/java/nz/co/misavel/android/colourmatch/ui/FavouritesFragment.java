/*
 * Lets the user e-mail their favourite colours from a single button. A click checks the favourites
 * count: an empty list only shows a Toast, otherwise showEmailDialog shows a waiting dialog and
 * starts GenerateFavoriteEmailTask in the background. When the task returns, the HTML goes to a
 * share chooser and the dialog is dismissed. If the fragment is not resumed at that point, the
 * HTML is held in pendingEmail and sent from onResume. The dialogFragment field links the two
 * ends: it is set when the dialog is shown and dismissed by sendEmailIntent.
 */
package nz.co.misavel.android.colourmatch.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import nz.co.misavel.android.colourmatch.R;
import nz.co.misavel.android.colourmatch.common.Constants;
import nz.co.misavel.android.colourmatch.content.UDFavouriteEmailUtils;
import nz.co.misavel.android.colourmatch.content.UDFavouritesUtils;

public class FavouritesFragment extends Fragment {
    /**
     * Set in showEmailDialog and read by sendEmailIntent, which dismisses it once the chooser has
     * been started.
     */
    FavoriteEmailDialog dialogFragment;
    // An e-mail finished while the screen was away, sent when it is back
    private String pendingEmail;
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
    	LinearLayout layout = (LinearLayout) inflater.inflate(
                R.layout.fragment_favourites, container, false);
    	
    	 Button sendEmailButton = (Button) layout.findViewById(R.id.fragment_favourites_send_email_button);
    	 sendEmailButton.setOnClickListener(new View.OnClickListener() {
	         @Override
	         public void onClick(View v) {
	             // If there are no favourites, show a Toast telling the user 
	        	 UDFavouritesUtils favouritesUtils = new UDFavouritesUtils(getActivity());
	        	 if (favouritesUtils.getFavouritesSize() == 0) {
	        		 Toast.makeText(getActivity(), 
	        				 getString(R.string.no_favourites_to_email), 
	        				 Toast.LENGTH_SHORT).show();
	        	 }
	        	 else {
	        		 // Otherwise open an intent dialog with the generated email
	        		 showEmailDialog();
	        	 }
	         }
    	 });
        
        return layout;
    }
    
    private class GenerateFavoriteEmailTask extends AsyncTask<String, Void, String> {
    	
	    	@Override
	        public String doInBackground(String... uniqueColourCodes) {
	    		// The task receives a one-element array whose element is null (see
	    		// showEmailDialog), so generateEmail is passed a null code here.
	    		return UDFavouriteEmailUtils.generateEmail(getActivity(),uniqueColourCodes[0]);
	    	}
	
	    	@Override
	    	protected void onPostExecute(String result) {
	    	    // A screen that is away keeps the e-mail for onResume; one that has left its
	    	    // activity, as on a rotation, drops it.
	    	    if (isResumed()) {
	    	        sendEmailIntent(result);
	    	    } else {
	    	        pendingEmail = result;
	    	    }
	    	}
    }
    
    private void showEmailDialog() {
    	FragmentTransaction ft = initialiseFragmentTransaction(Constants.DIALOG_FAVOURITES_EMAIL);
        dialogFragment = FavoriteEmailDialog.newInstance(null);
        dialogFragment.show(ft, Constants.DIALOG_FAVOURITES_EMAIL);
        // new String[1] holds one null entry; it only fills the task's varargs parameter.
        new GenerateFavoriteEmailTask().execute(new String[1]);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        if (pendingEmail != null) {
            sendEmailIntent(pendingEmail);
            // Cleared after sending so a later resume does not share the same e-mail a second
            // time.
            pendingEmail = null;
        }
    }

    private void sendEmailIntent(String htmlString) {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/html");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_subject)); 
        // Html.fromHtml turns the generated markup into a Spanned, so the receiving app gets
        // styled text rather than raw tags.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(htmlString));    
        this.startActivity(Intent.createChooser(sharingIntent, getString(R.string.email_send_using)));
    	// Dismissal follows the chooser launch, so the waiting dialog stays up until the e-mail
    	// has been handed over.
    	dialogFragment.dismiss();
    }
    
    /**
     * Any dialog already shown under the same tag is removed in the same transaction, so a
     * repeated click replaces it rather than adding a second one; the back stack entry lets Back
     * undo the show.
     */
    private FragmentTransaction initialiseFragmentTransaction(String dialogType) {       	      
        FragmentTransaction ft = getFragmentManager().beginTransaction();        
        Fragment prev = getFragmentManager().findFragmentByTag(dialogType);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        return ft;
    }
}
