/*
 * Robolectric tests for the search screen. Typing into the search field must filter the colour
 * list by name or by code. The list is not updated within setText itself, so type polls the main
 * looper through StoreFinderTest.waitFor until the shown codes match.
 */
package nz.co.misavel.android.colourmatch.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import nz.co.misavel.android.colourmatch.R;
import nz.co.misavel.android.colourmatch.Start;
import nz.co.misavel.android.colourmatch.activities.BrowserActivity;
import nz.co.misavel.android.colourmatch.activities.SearchActivity;
import nz.co.misavel.android.colourmatch.data.MisavelColour;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /** Types the text and waits until the list shows the expected codes. */
    private static void type(SearchActivity screen, String text, String expected) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.main_search_text)).setText(text);
        ListView list = screen.findViewById(R.id.favourites_list);
        // The list is compared through List.toString, so expected must be written like "[MC104,
        // MC110]", and "[]" for no rows.
        StoreFinderTest.waitFor(() -> FavouritesTest.shown(list).toString().equals(expected));
    }

    @Test
    public void searchesNamesAndCodesAndOpensTheBrowser() throws Exception {
        Start.createProviders();
        SearchActivity screen = Robolectric.setupActivity(SearchActivity.class);
        View info = screen.findViewById(R.id.infoTextView);
        type(screen, "blue", "[MC104, MC110]");
        // The info text is hidden while the field holds a query. It comes back only once the field
        // is emptied, as checked at the end.
        assertEquals(View.INVISIBLE, info.getVisibility());
        type(screen, "MC11", "[MC110, MC111, MC112]");

        List<MisavelColour> older = new ArrayList<>(screen.getColours());
        type(screen, "moss", "[MC111]");
        // Handing back the earlier result with 1 must leave the latest search's single row in
        // place.
        screen.refreshListColours(older, 1);
        assertEquals("[MC111]", FavouritesTest.shown(screen.findViewById(R.id.favourites_list)).toString());

        type(screen, "MC1", "[MC101, MC102, MC103, MC104, MC105, MC106, MC107, MC108, MC109, MC110, MC111, MC112]");
        ListView list = screen.findViewById(R.id.favourites_list);
        // Two upward swipes, each 80% of the list height, scroll to the end, so position 11, the
        // twelfth row, becomes visible.
        for (int swipe = 0; swipe < 2; swipe++) {
            FavouritesTest.swipe(list, list.getChildAt(list.getChildCount() - 1), 0, -list.getHeight() * 0.8f);
        }
        assertEquals(11, list.getLastVisiblePosition());
        // A swipe with no movement acts as a tap on the last visible row, opening the browser for
        // that colour.
        FavouritesTest.swipe(list, list.getChildAt(list.getChildCount() - 1), 0, 0);
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(201, browser.getIntExtra("KEY_SELECTED_MODE", 0));
        assertEquals("MC112", browser.getStringExtra("KEY_SELECTED_UNIQUE_COLOUR_CODE"));

        // A query with an apostrophe must give an empty list without failing. The info text stays
        // hidden because the field is not empty.
        type(screen, "O'Brien", "[]");
        assertEquals(View.INVISIBLE, info.getVisibility());
        type(screen, "sky", "[MC110]");
        type(screen, "", "[]");
        assertEquals(View.VISIBLE, info.getVisibility());
    }

    @Test
    public void typingANameLetterByLetterAlwaysEndsWithItListed() throws Exception {
        Start.createProviders();
        SearchActivity screen = Robolectric.setupActivity(SearchActivity.class);
        String name = "kumara purple";
        // Ten rounds of setting every prefix in turn start many overlapping searches. The final
        // full name must still list exactly one colour.
        for (int round = 0; round < 10; round++) {
            for (int letters = 1; letters <= name.length(); letters++) {
                ((EditText) screen.findViewById(R.id.main_search_text)).setText(name.substring(0, letters));
            }
            type(screen, name, "[MC109]");
        }
        // Any log message beginning with "Exception" counts as a failed search, even if the list
        // ended right.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.startsWith("Exception")); // no search failed on the way
        }
    }
}
