/*
 * Live colour search: each edit of the search box starts a background query, and the newest result
 * fills a list fragment. Every search gets a rising sequence number. SearchThread runs the query
 * through the favourites helper and posts its result to the UI thread's handler, where
 * refreshListColours drops any result older than one already shown, so a slow early query cannot
 * overwrite a later one. The list fragment can read the current results through getColours.
 */
package nz.co.misavel.android.colourmatch.activities;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nz.co.misavel.android.colourmatch.R;
import nz.co.misavel.android.colourmatch.common.Constants;
import nz.co.misavel.android.colourmatch.content.UDFavouritesUtils;
import nz.co.misavel.android.colourmatch.data.MisavelColour;
import nz.co.misavel.android.colourmatch.ui.SearchListFragment;

public class SearchActivity
    extends AbstractAssistedActivity {
    
    SearchListFragment mFragment;
    FragmentManager mFragmentManager;
    private EditText searchEditText;
    private UDFavouritesUtils favouritesUtils;
    private TextView infoTextView;
    private Handler handler;
    private List<MisavelColour> colours;
    private int seqNumber = 0; // sequential number identifying each search
    /**
     * Sequence number of the newest result shown; it starts below the first search number, 1, so
     * the first result is always accepted.
     */
    private int lastSeqNumber = -1;
    private Button searchButton;

    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        colours = new ArrayList<MisavelColour>();
        // Created on the UI thread, so runnables that search threads post to it run on that
        // thread.
        handler = new Handler();
        setContentView(R.layout.activity_search);
        setActionBar(findViewById(R.id.bar_of_action), Constants.ACTION_CODE_SEARCH);
        mFragmentManager = getSupportFragmentManager();
        mFragment = (SearchListFragment) mFragmentManager
                .findFragmentById(R.id.fragment_search);
        setupSearch();
        // Asks for the keyboard to be shown whenever this window gets input focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
    
    /**
     * Must run after setContentView because it looks up views in the layout; every text change,
     * deletions included, calls search with the whole current text.
     */
    public void setupSearch() {
        favouritesUtils = new UDFavouritesUtils(this);
        infoTextView = (TextView) findViewById(R.id.infoTextView);
        searchEditText = (EditText) findViewById(R.id.main_search_text);
        searchEditText.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                search(s.toString());
            }

            public void beforeTextChanged(CharSequence s, int start,
                    int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .showSoftInput(searchEditText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Look up the new search eg <i>gr</i> in a separate thread, as it can take long. The
     * handler of the current thread is passed to the search thread so that the results can be
     * posted back to the gui thread. An empty search text clears the results.
     * @param newVal - the search text
     */
    private void search (final String newVal) {
        if (newVal != null)
        { // user has typed in a new string to search for
            // Incremented on every change, clearing included. Example: typing g then r gives
            // searches 1 and 2; clearing the box in one delete gives 3, which is handled at once,
            // so results for 1 or 2 that arrive later are dropped.
            seqNumber++;
            if (handler == null)
            { // no handler created yet
                handler = new Handler();
            }
            if (newVal.equals(""))
            { // user cleared the search text
                // Called directly on the UI thread; passing null empties the list and shows the
                // info text.
                refreshListColours (null, seqNumber);
            } else
            { // user has entered a search text so do the search
                // A new thread starts for each change; earlier threads keep running, and their
                // results are only discarded when they arrive.
                Thread thread = new SearchThread (newVal, handler, seqNumber);
                thread.start();
            }
        }
    }

    /**
     * Refresh the {@link #colours} with the new search results and refresh the list fragment.
     * {@link #colours} will be set to an empty list if there are no colours in the result.
     * Only handles results with a sequence number newer than the last handled one, discards else.
     * @param c - new list of colours
     * @param seqNumberToHandle - sequence number associated with search results
     * @see #lastSeqNumber - and #seqNumber - for procedure
     */
    public void refreshListColours (final List<MisavelColour> c, final int seqNumberToHandle)
    {
        if (seqNumberToHandle > lastSeqNumber)
        {
            lastSeqNumber = seqNumberToHandle;
            // refresh list colours
            if (c != null && c.size()!= 0)
            { // Got colours
                infoTextView.setVisibility(View.INVISIBLE);
                // The list object is replaced rather than refilled, so a list handed out earlier
                // by getColours does not change.
                colours = c;
                mFragment.refreshList();
            } else
            { // Got nothing
                colours = new ArrayList<MisavelColour>();
                mFragment.refreshList();
               if (searchEditText.getText().toString().length() == 0)
                { // show the info text only when the search text is empty
                    infoTextView.setVisibility(View.VISIBLE);
                }
            }
        } //else ignore the result because a newer search has already been handled
    }
    
    public List<MisavelColour> getColours() {
        // onCreate sets colours before anything else runs, so this only covers calls made before
        // onCreate.
        if (colours == null) {
            colours = new ArrayList<MisavelColour>();
        }
        return colours;
    }

    /**
     * Queries the database for colours matching the search string off the gui thread.
     */
    private class SearchThread extends Thread {
        String query;
        Handler handler;
        /**
         * Starts empty, so a query that throws still posts an empty list, which the UI shows as no
         * results.
         */
        List<MisavelColour> colours = new ArrayList<MisavelColour>();
        private final int seqNumber;
        
        public SearchThread (String query, Handler handler, int seqNumber)
        { // this should only ever be called in gui thread
            this.query = query;
            this.handler = handler;
            this.seqNumber = seqNumber;
        }
        
        @Override
        public void run() {
            final String TAG = toString();
        	try {
                // Thread.run does nothing here, because this thread was built without a Runnable
                // target.
                super.run();
                // Runs on this worker thread, so the database query does not hold up typing.
                colours = favouritesUtils.getColoursBySearchString(query, handler);
            } catch (Exception e) {
            	Log.e(TAG, "Exception" + e);
            }
        	finally
        	{
	            // Posting from finally means every thread reports back, so a failed query that is
	            // the newest still advances lastSeqNumber and clears the list.
	            this.handler.post ( new Runnable(){
	        	public void run()
	        	{
	        	    // Runs on the handler's UI thread, so lastSeqNumber, colours and the views are
	        	    // only touched there and need no locking.
	        	    refreshListColours (colours, seqNumber);
	        	}} );
        	}
        }
    }
}
