/*
 * Shows one selected colour with up to three similar and three complementary colours, and lets the
 * user add or remove it as a favourite, edit its notes, e-mail it, or open it in a larger detail
 * screen. The starting colour comes from the hosting activity's intent extras.
 * setCurrentColourToMap stages it in a details map, and setSelectedColourAndSimilarsToView copies
 * it into current-colour fields and views and loads the related colours from the database into the
 * six tiles. Tapping a tile stages that tile's colour the same way, so the screen re-centres on it
 * in filter mode. The mode decides whether the favourites button or the notes and e-mail controls
 * show, and toggleFavouritesViews matches those controls to the favourite state held by the
 * favourites helper.
 */
package nz.co.misavel.android.colourmatch.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import nz.co.misavel.android.colourmatch.R;
import nz.co.misavel.android.colourmatch.activities.ColourDetailActivity;
import nz.co.misavel.android.colourmatch.common.Constants;
import nz.co.misavel.android.colourmatch.content.ColourLocationDatabaseHelper;
import nz.co.misavel.android.colourmatch.content.UDFavouriteEmailUtils;
import nz.co.misavel.android.colourmatch.content.UDFavouritesUtils;
import nz.co.misavel.android.colourmatch.utility.Utils;

/**
 * Serves as the click listener for the six related-colour tiles only; the other controls get their
 * own anonymous listeners.
 */
public class BrowserFragment extends Fragment implements View.OnClickListener {

	private ImageView mMisavelColourVw;
	private ImageView mMisavelColourSimVw;
	private ImageView mMisavelColourCompVw;
	private ImageView mSim1Vw;
	private ImageView mSim2Vw;
	private ImageView mSim3Vw;
	private ImageView mComp1Vw;
	private ImageView mComp2Vw;
	private ImageView mComp3Vw;

	/**
	 * Markers over each tile, VISIBLE when that tile's colour is a favourite and GONE otherwise.
	 */
	private ImageView mSim1FavVw;
	private ImageView mSim2FavVw;
	private ImageView mSim3FavVw;
	private ImageView mComp1FavVw;
	private ImageView mComp2FavVw;
	private ImageView mComp3FavVw;
	/**
	 * Marker for the selected colour; it is hidden with INVISIBLE rather than GONE, so it keeps
	 * its space in the layout.
	 */
	private ImageView mBrowserFavouriteBadgeVw;

	private TextView mCodeTv;
	private TextView mNameTv;

	/**
	 * Extra names used both to read the colour this screen was opened with and to pass the current
	 * colour to the detail screen; the first five also key mCurrentColourDetailsMap.
	 */
	private static final String KEY_SELECTED_COLOUR = "KEY_SELECTED_COLOUR";
	private static final String KEY_SELECTED_TOTAL_COLOUR_CODE = "KEY_SELECTED_TOTAL_COLOUR_CODE";
	private static final String KEY_SELECTED_UNIQUE_COLOUR_CODE = "KEY_SELECTED_UNIQUE_COLOUR_CODE";
	private static final String KEY_SELECTED_NAME = "KEY_SELECTED_NAME";
	private static final String KEY_SELECTED_ID = "KEY_SELECTED_ID";

	/**
	 * Intent extra holding the mode; a missing or non-positive value falls back to
	 * MODE_FAVOURITES.
	 */
	private static final String KEY_SELECTED_MODE = "KEY_SELECTED_MODE";

	// placeholder text shown in the notes view when no notes exist
	private static final String ADD_NOTES = "Notes";

	/**
	 * Created in onCreateView; every favourite lookup and change below goes through this helper,
	 * keyed by unique colour code.
	 */
	private UDFavouritesUtils favouritesUtils;
	/**
	 * Source of the similar and complementary rows; it is closed after each lookup that returned a
	 * cursor.
	 */
	private ColourLocationDatabaseHelper cLDHelper;

	/**
	 * Per-tile copies of a related colour's id, name, codes and display colour, filled by
	 * setSimilarToPosition so that a tile click can make that colour current. A slot that no row
	 * filled keeps id 0, null strings and colour 0.
	 */
	private long mSim1Id;
	private String mSim1Name;
	private String mSim1TotalCode;
	private String mSim1UniqueCode;
	private int mSim1Colour;

	private long mSim2Id;
	private String mSim2Name;
	private String mSim2TotalCode;
	private String mSim2UniqueCode;
	private int mSim2Colour;

	private long mSim3Id;
	private String mSim3Name;
	private String mSim3TotalCode;
	private String mSim3UniqueCode;
	private int mSim3Colour;

	private long mComp1Id;
	private String mComp1Name;
	private String mComp1TotalCode;
	private String mComp1UniqueCode;
	private int mComp1Colour;

	private long mComp2Id;
	private String mComp2Name;
	private String mComp2TotalCode;
	private String mComp2UniqueCode;
	private int mComp2Colour;

	private long mComp3Id;
	private String mComp3Name;
	private String mComp3TotalCode;
	private String mComp3UniqueCode;
	private int mComp3Colour;

	/**
	 * Staging area for the colour to show next. setCurrentColourToMap writes all five keys, so the
	 * casts in setSelectedColourAndSimilarsToView always find a boxed Integer or Long.
	 */
	private HashMap<String, Object> mCurrentColourDetailsMap;

	/**
	 * The colour now on screen; the favourites button, notes, e-mail and detail screen all act on
	 * these values, mostly on the unique code.
	 */
	private long mCurrentId;
	private String mCurrentTotalColourCode;
	private String mCurrentUniqueColourCode;
	private String mCurrentName;
	private int mCurrentRgbColour;

	private Button mFavouritesBtn;

	private LinearLayout mLayout;

	private ImageView mEmailImg;

	/**
	 * Kept so sendEmailIntent can dismiss the dialog that showEmailDialog opened.
	 */
	FavoriteEmailDialog dialogFragment;

	// An e-mail finished while the screen was away, sent when it is back
	private String mPendingEmail;

	private TextView mNotesTv;

	/**
	 * Mode values read from KEY_SELECTED_MODE. Any other positive value keeps the filter layout
	 * set by setCurrentColourToMap, with e-mail hidden.
	 */
	public static final int MODE_FILTER = 200;
	public static final int MODE_FAVOURITES = 202;

	private ImageView mExpandImage;

	/**
	 * setCurrentColourToMap sets this to MODE_FILTER each time a colour is staged; only
	 * setModeToView, run once from onCreateView, can set MODE_FAVOURITES.
	 */
	private int mMode;
	/**
	 * Cached favourite state of the current colour, refreshed from the helper by
	 * toggleFavouritesViews() and flipped locally by the favourites button.
	 */
	private boolean isLocalFavourite;

	/**
	 * Order matters: views are inflated before the colour is staged, because setCurrentColourToMap
	 * touches the button, notes and e-mail views. The favourites cache is initialised before the
	 * first favourite lookup.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		LinearLayout layout = inflateLayout(inflater, container);

		cLDHelper = new ColourLocationDatabaseHelper(getActivity());

		favouritesUtils = new UDFavouritesUtils(getActivity());

		//initialise local cache for favourites data
		favouritesUtils.initCachedFavouritesData();

		getSelectedColourFromIntentAndCheckMode();
		setSelectedColourAndSimilarsToView();
		setupColourClickListeners();
		// Runs even when the id is 0 and no related colours were loaded, so the favourite controls
		// always end matching the stored state of the current unique code.
		toggleFavouritesViews();

		return layout;
	}

	/**
	 * Inflates without attaching to the container, since the fragment framework adds the returned
	 * view itself, and caches every view this fragment updates later.
	 */
	private LinearLayout inflateLayout(LayoutInflater inflater, ViewGroup container) {
		mLayout = (LinearLayout) inflater.inflate(R.layout.fragment_browser,
				container, false);
		//initialise expand color image (change color small to color big activity)
		 mExpandImage = (ImageView) mLayout.findViewById(R.id.img_expandColor);

		mBrowserFavouriteBadgeVw = (ImageView) mLayout.findViewById(R.id.view_browser_favourited_badge);

		mMisavelColourVw = (ImageView) mLayout
				.findViewById(R.id.view_misavel_colour);
		mMisavelColourSimVw = (ImageView) mLayout
				.findViewById(R.id.view_col_similar);
		mMisavelColourCompVw = (ImageView) mLayout
				.findViewById(R.id.view_col_compl);
		mSim1Vw = (ImageView) mLayout
				.findViewById(R.id.view_similar_1);
		mSim2Vw = (ImageView) mLayout
				.findViewById(R.id.view_similar_2);
		mSim3Vw = (ImageView) mLayout
				.findViewById(R.id.view_similar_3);

		mSim1FavVw = (ImageView) mLayout
				.findViewById(R.id.view_similar_1_favourited_badge);
		mSim2FavVw = (ImageView) mLayout
				.findViewById(R.id.view_similar_2_favourited_badge);
		mSim3FavVw = (ImageView) mLayout
				.findViewById(R.id.view_similar_3_favourited_badge);

		mComp1Vw = (ImageView) mLayout
				.findViewById(R.id.view_complementary_1);
		mComp2Vw = (ImageView) mLayout
				.findViewById(R.id.view_complementary_2);
		mComp3Vw = (ImageView) mLayout
				.findViewById(R.id.view_complementary_3);

		mComp1FavVw = (ImageView) mLayout
				.findViewById(R.id.view_complementary_1_favourited_badge);
		mComp2FavVw = (ImageView) mLayout
				.findViewById(R.id.view_complementary_2_favourited_badge);
		mComp3FavVw = (ImageView) mLayout
				.findViewById(R.id.view_complementary_3_favourited_badge);

		mCodeTv = (TextView) mLayout.findViewById(R.id.text_colour_code);
		mNameTv = (TextView) mLayout.findViewById(R.id.text_colour_name);

		mFavouritesBtn = (Button) mLayout.findViewById(R.id.btn_favourites);
		mNotesTv = (TextView) mLayout.findViewById(R.id.tv_fav_notes);

		mEmailImg = (ImageView) mLayout.findViewById(R.id.img_email);

		return mLayout;
	}

	private void setupColourClickListeners() {
		mSim1Vw.setOnClickListener(this);
		mSim2Vw.setOnClickListener(this);
		mSim3Vw.setOnClickListener(this);
		mComp1Vw.setOnClickListener(this);
		mComp2Vw.setOnClickListener(this);
		mComp3Vw.setOnClickListener(this);
		// The e-mail and expand controls use their own listeners, because onClick handles only the
		// six tiles.
		mEmailImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showEmailDialog();

			}
		});
		
		mExpandImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The slide-up animation is set right after starting the activity so that it
				// applies to this transition.
				startActivity(createColourDetailIntent());
				getActivity().overridePendingTransition(R.anim.slide_up, R.anim.hold);

			}

			// Passes the current colour under the same keys this screen reads, plus the three
			// complementary names; a complementary slot that no row filled sends null.
			private Intent createColourDetailIntent() {
				Intent colourDetailIntent = new Intent(getActivity(), ColourDetailActivity.class);

				colourDetailIntent.putExtra(KEY_SELECTED_COLOUR, mCurrentRgbColour);
				colourDetailIntent.putExtra(KEY_SELECTED_TOTAL_COLOUR_CODE,
						mCurrentTotalColourCode);
				colourDetailIntent.putExtra(KEY_SELECTED_UNIQUE_COLOUR_CODE,
						mCurrentUniqueColourCode);
				colourDetailIntent.putExtra(KEY_SELECTED_NAME,
						mCurrentName);
				colourDetailIntent.putExtra(KEY_SELECTED_ID, mCurrentId);
				colourDetailIntent.putExtra(Constants.KEY_COMPLEMENTARY_COLOUR_ONE, mComp1Name);
				colourDetailIntent.putExtra(Constants.KEY_COMPLEMENTARY_COLOUR_TWO, mComp2Name);
				colourDetailIntent.putExtra(Constants.KEY_COMPLEMENTARY_COLOUR_THREE, mComp3Name);
				
				return colourDetailIntent;
			}
		});
	}

	/**
	 * Shows the dialog first and then builds the e-mail in the background; the result reaches
	 * sendEmailIntent, which dismisses this same dialog.
	 */
	private void showEmailDialog() {
		FragmentTransaction ft = initialiseFragmentTransaction(Constants.DIALOG_FAVOURITES_EMAIL);

		// Create and show the dialog.
		dialogFragment = FavoriteEmailDialog
				.newInstance(mCurrentUniqueColourCode);
		// show() commits the transaction prepared above, so any earlier dialog with this tag is
		// removed in the same step.
		dialogFragment.show(ft, Constants.DIALOG_FAVOURITES_EMAIL);

		new GenerateFavoriteEmailTask().execute(mCurrentUniqueColourCode);
	}

	/**
	 * Builds the e-mail HTML for a unique colour code off the UI thread; only the first code
	 * passed is used.
	 */
	private class GenerateFavoriteEmailTask extends AsyncTask<String, Void, String> {

		@Override
		public String doInBackground(String... pUniqueCodes) {
			/*
			 * Generate the favourite email html
			 */
			// Runs on a background thread; the result is delivered to onPostExecute on the UI
			// thread.
			return UDFavouriteEmailUtils.generateEmail(getActivity(),
					pUniqueCodes[0]);
		}

		@Override
		protected void onPostExecute(String result) {

			// Open the share chooser with the generated email; a screen that is away keeps it for
			// onResume, and one that has left its activity, as on a rotation, drops it
			if (isResumed()) {
				sendEmailIntent(result);
			} else {
				mPendingEmail = result;
			}
		}
	}

	/**
	 * Delivers an e-mail that finished while the fragment was not resumed, then clears it so it is
	 * sent only once.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (mPendingEmail != null) {
			sendEmailIntent(mPendingEmail);
			mPendingEmail = null;
		}
	}

	/**
	 * Passes the HTML through Html.fromHtml, so the share target receives styled text rather than
	 * raw tags. It requires dialogFragment to be set, which showEmailDialog does before starting
	 * the task.
	 */
	private void sendEmailIntent(String pHtmlStr) {
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("text/html");
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				getString(R.string.email_subject));
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
				Html.fromHtml(pHtmlStr));
		startActivity(Intent.createChooser(emailIntent, getString(R.string.email_send_using)));
		dialogFragment.dismiss();
	}

	/**
	 * Creates a transaction with any previous dialog of the given tag removed
	 * 
	 * @param dialogType tag of the dialog
	 * @return the transaction
	 */
	private FragmentTransaction initialiseFragmentTransaction(
			String dialogType) {
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		Fragment prev = getFragmentManager().findFragmentByTag(dialogType);
		if (prev != null) {
			ft.remove(prev);
		}
		// Adding the transaction to the back stack lets Back undo it; the caller commits it
		// through DialogFragment.show.
		ft.addToBackStack(null);
		return ft;
	}

	/**
	 * Seeds the dialog with whatever the notes view shows, which may be the placeholder text;
	 * populateAndPersistNewNotes ignores that placeholder if it comes back unchanged.
	 */
	private void showNotesDialog() {
		FragmentTransaction ft = initialiseFragmentTransaction(Constants.DIALOG_BROWSER_FAVOURITES_NOTES);

		// Create and show the dialog.
		BrowserFavouriteNotesDialog notesDialog = BrowserFavouriteNotesDialog
				.newInstance(mNotesTv.getText() == null ? ""
						: mNotesTv.getText().toString(), mCurrentUniqueColourCode);
		notesDialog.show(ft, Constants.DIALOG_BROWSER_FAVOURITES_NOTES);
	}

	/**
	 * A missing extras bundle gives colour 0, empty strings and id 0; with extras present, a
	 * missing key gives 0 or null instead. An id of 0 later skips the related-colour lookup.
	 */
	private void getSelectedColourFromIntentAndCheckMode() {

		Bundle extras = getActivity().getIntent().getExtras();

		int currentRgbColour = (extras != null) ? extras.getInt(KEY_SELECTED_COLOUR) : 0;		
		String currentName = (extras != null) ? extras.getString(KEY_SELECTED_NAME) : "";
		String currentTotalCode = (extras != null) ? extras.getString(KEY_SELECTED_TOTAL_COLOUR_CODE) : "";
		String currentUniqueCode = (extras != null) ? extras.getString(KEY_SELECTED_UNIQUE_COLOUR_CODE) : "";
		long currentId = (extras != null) ? extras.getLong(KEY_SELECTED_ID) : 0;

		setCurrentColourToMap(currentRgbColour,
				currentName,
				currentTotalCode,
				currentUniqueCode,
				currentId);

		// Runs after setCurrentColourToMap, which forces MODE_FILTER, so the mode from the intent
		// overrides it.
		setModeToView(extras);
	}

	private void setModeToView(Bundle extras) {
		
		// Example: with no mode extra, getInt reads 0, so the mode becomes MODE_FAVOURITES (202);
		// a value of 200 gives MODE_FILTER.
		mMode = extras != null && extras.getInt(KEY_SELECTED_MODE) > 0 ? extras
				.getInt(KEY_SELECTED_MODE) : MODE_FAVOURITES;
				
		if (mMode == MODE_FILTER) {
			
			setupFavouritesButton();
			enableBrowserFields(true);
			enableEmail(false);

		} else if (mMode == MODE_FAVOURITES) {

			Log.d(BrowserFragment.this.toString(), "from favouries");

			// Favourites mode swaps the button for the tappable notes view and shows e-mail;
			// toggleFavouritesViews later hides both again if the colour is not a favourite.
			setupNotesTv();
			enableBrowserFields(false);
			enableEmail(true);

		} else {
			enableEmail(false);
		}
	}

	/**
	 * Hidden controls are also disabled, and GONE frees their layout space.
	 */
	private void enableEmail(boolean enable) {
		
		if (mEmailImg != null) {
			mEmailImg.setEnabled(enable);
			mEmailImg.setVisibility(enable ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * The favourites button and the notes view are always set opposite each other: enabling
	 * browser fields shows and enables the button and hides and disables the notes.
	 */
	private void enableBrowserFields(boolean enable) {
		if  (mFavouritesBtn != null) {
			mFavouritesBtn.setEnabled(enable);
			mFavouritesBtn.setVisibility(enable ? View.VISIBLE : View.GONE);
		}
		if (mNotesTv != null) {
			mNotesTv.setEnabled(!enable);
			mNotesTv.setVisibility(enable ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * Registering again replaces any earlier listener, so repeated calls leave a single handler.
	 * The handler reads mCurrentUniqueColourCode at click time, so it acts on whichever colour is
	 * current, and it trusts isLocalFavourite instead of asking the helper again.
	 */
	private void setupFavouritesButton() {
		toggleFavouritesViews(isLocalFavourite);
		mFavouritesBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isLocalFavourite){
					favouritesUtils.deleteFavouriteWithUcc(mCurrentUniqueColourCode);
					isLocalFavourite = false;
				} else {
					favouritesUtils.addFavouriteWithUCC(mCurrentUniqueColourCode);
					isLocalFavourite = true;
				}
				toggleFavouritesViews(isLocalFavourite);
			}
		});
	}
	
	/**
	 * Re-reads the favourite state of the current unique code from the helper before updating the
	 * views.
	 */
	private void toggleFavouritesViews() {
		isLocalFavourite = isFavourite();
		toggleFavouritesViews(isLocalFavourite);
	}

	/**
	 * Example: a favourite in MODE_FAVOURITES shows its stored notes, or the placeholder when they
	 * are null or blank, and shows e-mail and notes. A favourite in MODE_FILTER hides both. A
	 * non-favourite hides both in any mode and, in MODE_FAVOURITES, resets the notes to the
	 * placeholder.
	 */
	private void toggleFavouritesViews(boolean isFavourite) {
		if (isFavourite) {
			
			mFavouritesBtn.setText(R.string.str_remove_favourites);
			mBrowserFavouriteBadgeVw.setVisibility(View.VISIBLE);
			
			//when browser is launched in response to users  expanding color in Favourites screen : 
			// showemail, shownotes buttons should be changed to visible from here
			if (mMode == MODE_FAVOURITES) {

				String retrievedNotes = favouritesUtils.getNotesFromFavouriteWithUCC(mCurrentUniqueColourCode);
				if (retrievedNotes != null && !retrievedNotes.trim().equals("")) {
					mNotesTv.setText(retrievedNotes);
				} else {
					mNotesTv.setText(ADD_NOTES);
				}

				mEmailImg.setVisibility(View.VISIBLE);

				mNotesTv.setVisibility(View.VISIBLE);
			} else {
				mEmailImg.setVisibility(View.GONE);

				mNotesTv.setVisibility(View.GONE);
			}
	
		} else {
			mFavouritesBtn.setText(R.string.str_add_favourites);
			mBrowserFavouriteBadgeVw.setVisibility(View.INVISIBLE);
		
			if (mMode == MODE_FAVOURITES) {
				// clear the notes
				mNotesTv.setText(ADD_NOTES);
			}

			// email and notes should not be visible if this
			// colour(UCC) is not there in favourites
			mEmailImg.setVisibility(View.GONE);

			mNotesTv.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Only favourites mode makes the notes view tappable; a tap opens the notes dialog for the
	 * current colour.
	 */
	private void setupNotesTv() {
		mNotesTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showNotesDialog();
			}
		});
	}

	/**
	 * Copies the staged colour into the current fields and views. Related tiles and favourite
	 * controls are refreshed only for a non-zero id, so a colour with id 0 keeps the previous
	 * tiles.
	 */
	private void setSelectedColourAndSimilarsToView() {
		mCurrentId = (Long) mCurrentColourDetailsMap.get(KEY_SELECTED_ID);		
		mCurrentTotalColourCode = (String) mCurrentColourDetailsMap.get(KEY_SELECTED_TOTAL_COLOUR_CODE);
		mCurrentUniqueColourCode = (String) mCurrentColourDetailsMap.get(KEY_SELECTED_UNIQUE_COLOUR_CODE);

		mCurrentName = (String) mCurrentColourDetailsMap.get(KEY_SELECTED_NAME);
		mCurrentRgbColour = (Integer) mCurrentColourDetailsMap.get(KEY_SELECTED_COLOUR);
		setSelectedColourToViews(mCurrentRgbColour, mCurrentName, mCurrentTotalColourCode, mCurrentId);

		if (mCurrentId != 0) {
			findandSetSimilars(mCurrentId);
			toggleFavouritesViews();
		}
	}

	/**
	 * The same colour fills the main swatch and the swatches that head the similar and
	 * complementary rows.
	 */
	private void setSelectedColourToViews(Integer colour, String name, String code, long idL) {
		mMisavelColourVw.setBackgroundColor(colour);
		mMisavelColourSimVw.setBackgroundColor(colour);
		mMisavelColourCompVw.setBackgroundColor(colour);

		mNameTv.setText(name);
		mCodeTv.setText(code);
	}

	/**
	 * Places every returned row into a tile; a null or empty cursor leaves all tiles unchanged.
	 */
	private void findandSetSimilars(long idL) {
		Cursor c = cLDHelper.findSimilarComplementary(idL);
		// The activity manages the cursor only while this method runs; the finally block takes it
		// back and closes it.
		getActivity().startManagingCursor(c);
		try {
			if (c != null && c.moveToFirst()) {
				c.moveToFirst();
				while (c.isAfterLast() == false) {
					// A stored 0 is kept as is; any other value is converted by
					// Utils.findRGBFromInt before it is used as a display colour.
					int colour = c.getInt(0);
					if(colour != 0) {
						colour = Utils.findRGBFromInt(colour);
					}
					// Column 2 is the position within its group: 0, 1, or any other value, which
					// setSimilarToPosition maps to tiles 1, 2 and 3.
					int iSim = c.getInt(2);
					// Column 3 is the type: RELATIONSHIP_SIMILAR means similar, and any other
					// value is treated as complementary.
					int simType = c.getInt(3);
					long sidL = c.getLong(4);
					String name = c.getString(5);
					String totCode = c.getString(6);
					String uniqueCode = c.getString(7);

					// Favourite state is checked per row, so each tile's marker matches the store
					// at load time.
					boolean isFavourite = favouritesUtils.isColourWithUCCFavourite(uniqueCode);
					
					setSimilarToPosition(simType, iSim, colour, sidL, name,
							totCode, uniqueCode, isFavourite);
					c.moveToNext();
				}
				
			}
		} finally {
			// The helper is closed only when a cursor came back, together with the cursor, which
			// the activity then no longer manages.
			if (c != null) {
				getActivity().stopManagingCursor(c);
				c.close();
				cLDHelper.close();
			}
		}
	}

	/**
	 * Sets a similar or complementary colour to the view at the given position
	 */
	private void setSimilarToPosition(int simType, int iSim, int colour,
			long sidL, String name, String totCode, String uniqueCode, boolean isFavourite) {
		// Example: type RELATIONSHIP_SIMILAR with position 1 fills similar tile 2, and a
		// non-similar type with position 7 fills complementary tile 3. A later row with the same
		// type and position overwrites the earlier one.
		if (simType == Constants.RELATIONSHIP_SIMILAR) {
			if (iSim == 0) {
				mSim1Vw.setBackgroundColor(colour);
				mSim1Id = sidL;
				mSim1Name = name;
				mSim1TotalCode = totCode;
				mSim1UniqueCode = uniqueCode;
				mSim1Colour = colour;
				
				//color similar 1
				mSim1FavVw.setVisibility(isFavourite ? View.VISIBLE : View.GONE);
			} else if (iSim == 1) {
				mSim2Vw.setBackgroundColor(colour);
				mSim2Id = sidL;
				mSim2Name = name;
				mSim2TotalCode = totCode;
				mSim2UniqueCode = uniqueCode;
				mSim2Colour = colour;
				
				//color similar 2
				mSim2FavVw.setVisibility(isFavourite ? View.VISIBLE : View.GONE);
			} else {
				mSim3Vw.setBackgroundColor(colour);
				mSim3Id = sidL;
				mSim3Name = name;
				mSim3TotalCode = totCode;
				mSim3UniqueCode = uniqueCode;
				mSim3Colour = colour;
				
				//color similar 3
				mSim3FavVw.setVisibility(isFavourite ? View.VISIBLE : View.GONE);
			}
		} else {
			if (iSim == 0) {
				mComp1Vw.setBackgroundColor(colour);
				mComp1Id = sidL;
				mComp1Name = name;
				mComp1TotalCode = totCode;
				mComp1UniqueCode = uniqueCode;
				mComp1Colour = colour;
				//color complimentary 1
				mComp1FavVw.setVisibility(isFavourite ? View.VISIBLE : View.GONE);
			} else if (iSim == 1) {
				mComp2Vw.setBackgroundColor(colour);
				mComp2Id = sidL;
				mComp2Name = name;
				mComp2TotalCode = totCode;
				mComp2UniqueCode = uniqueCode;
				mComp2Colour = colour;
				//color complimentary 2
				mComp2FavVw.setVisibility(isFavourite ? View.VISIBLE : View.GONE);
			} else {
				mComp3Vw.setBackgroundColor(colour);
				mComp3Id = sidL;
				mComp3Name = name;
				mComp3TotalCode = totCode;
				mComp3UniqueCode = uniqueCode;
				mComp3Colour = colour;
				//color complimentary 3
				mComp3FavVw.setVisibility(isFavourite ? View.VISIBLE : View.GONE);
			}
		}
	}

	/**
	 * Asks the helper rather than using the cached isLocalFavourite flag.
	 */
	private boolean isFavourite() {
		
		return favouritesUtils.isColourWithUCCFavourite(mCurrentUniqueColourCode);
	}

	/**
	 * Besides storing the five values, this resets the screen to filter mode: the favourites
	 * button is wired and shown, and notes and e-mail are hidden. The button is first drawn from
	 * the cached flag, and toggleFavouritesViews() corrects it once a non-zero id is shown.
	 */
	private void setCurrentColourToMap(int colour, String name,
			String totalCode, String uniqueCode, long id) {
		mMode = MODE_FILTER;
		setupFavouritesButton();
		enableBrowserFields(true);
		mNotesTv.setVisibility(View.GONE);
		mEmailImg.setVisibility(View.GONE);

		if (mCurrentColourDetailsMap == null) {
			mCurrentColourDetailsMap = new HashMap<String, Object>();
		}
		mCurrentColourDetailsMap.put(KEY_SELECTED_COLOUR, colour);
		mCurrentColourDetailsMap
				.put(KEY_SELECTED_TOTAL_COLOUR_CODE, totalCode);
		mCurrentColourDetailsMap.put(KEY_SELECTED_UNIQUE_COLOUR_CODE,
				uniqueCode);
		mCurrentColourDetailsMap.put(KEY_SELECTED_NAME, name);
		mCurrentColourDetailsMap.put(KEY_SELECTED_ID, id);
	}

	/**
	 * Any tile click moves the screen to that colour in filter mode, even when it was opened from
	 * favourites. A tile whose slot was never filled stages id 0, so only the swatch, name and
	 * code change.
	 */
	@Override
	public void onClick(View v) {
		 if(v == mSim1Vw) {
			 setCurrentColourToMap(mSim1Colour, mSim1Name, mSim1TotalCode,
			 mSim1UniqueCode, mSim1Id);
		 } else if(v == mSim2Vw) {
			 setCurrentColourToMap(mSim2Colour, mSim2Name, mSim2TotalCode,
			 mSim2UniqueCode, mSim2Id);
		 } else if(v == mSim3Vw) {
			 setCurrentColourToMap(mSim3Colour, mSim3Name, mSim3TotalCode,
			 mSim3UniqueCode, mSim3Id);
		 } else if(v == mComp1Vw) {
			 setCurrentColourToMap(mComp1Colour, mComp1Name, mComp1TotalCode,
			 mComp1UniqueCode, mComp1Id);
		 } else if(v == mComp2Vw) {
			 setCurrentColourToMap(mComp2Colour, mComp2Name, mComp2TotalCode,
			 mComp2UniqueCode, mComp2Id);
		 } else if(v == mComp3Vw) {
			 setCurrentColourToMap(mComp3Colour, mComp3Name, mComp3TotalCode,
			 mComp3UniqueCode, mComp3Id);
		 }
		// Runs for every click that reaches this listener, after the map has been restaged.
		setSelectedColourAndSimilarsToView();
	}


	/**
	 * Persists the newly added notes to cache
	 * 
	 * @param pNotes the notes entered
	 * @param pUniqueCode unique colour code of the favourite
	 */
	public void populateAndPersistNewNotes(String pNotes, String pUniqueCode) {

		// Ignore empty notes and the placeholder text
		if (pNotes != null && pNotes.trim().length() > 0
				&& !pNotes.trim().equals(ADD_NOTES)) {
			// set the added notes to panel
			mNotesTv.setText(pNotes);

			// add or update new notes to the cache
			favouritesUtils.addNotesToFavourite(pUniqueCode, pNotes);
		}
	}

}
