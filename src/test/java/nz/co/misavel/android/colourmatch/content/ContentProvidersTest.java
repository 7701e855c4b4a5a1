/*
 * Runs the app's content providers against the bundled data. Each test gets a new resolver from
 * Start.createProviders. Queries go through one helper that reads a single column and closes the
 * cursor. The tests check the views created on first start, the Error raised when the database
 * cannot be copied, and which URIs each provider accepts or rejects. They check the default order
 * of each location view and insert, update and delete on the user favourites table, along with the
 * observer notifications those raise.
 */
package nz.co.misavel.android.colourmatch.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nz.co.misavel.android.colourmatch.Start;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContentProvidersTest {

    private ContentResolver resolver;

    @Before
    public void startApp() throws Exception {
        // Done before every test, so each one starts from freshly created providers and their
        // first-start database.
        resolver = Start.createProviders().getContentResolver();
    }

    /** The values of one column, row by row. */
    static List<String> column(Cursor c, String name) {
        // The cursor starts before its first row, so moveToNext visits every row; it is closed
        // here, and callers must not use it again.
        List<String> values = new ArrayList<>();
        while (c.moveToNext()) {
            // getColumnIndexOrThrow turns a misspelt column into an exception instead of index -1.
            values.add(c.getString(c.getColumnIndexOrThrow(name)));
        }
        c.close();
        return values;
    }

    private List<String> query(Uri uri, String column, String selection, String... args) {
        // A null projection returns every column; no arguments becomes null, as the resolver
        // expects when the selection has no placeholders.
        return column(resolver.query(uri, null, selection, args.length == 0 ? null : args, null), column);
    }

    @Test
    public void firstStartJoinsTheAssetIntoAppDataWithItsViews() {
        // Opens the database file read-only and outside the providers, to see what first start
        // actually wrote.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("AppData.store").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        // Sorting by name gives a fixed order; the nine view names must all exist after first
        // start.
        Cursor views = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'view' ORDER BY name", null);
        assertEquals("[closestcolourdata, countries, regions, resenecolourindexes, resenecolours, "
                + "storelocationsbycountries, stores, storesbysuburbsortownsandregions, suburbsortowns]",
                column(views, "name").toString());
        db.close();
    }

    @Test
    public void firstStartReportsACopyThatCannotWriteTheDatabase() {
        File store = RuntimeEnvironment.getApplication().getDatabasePath("AppData.store");
        // Both steps must succeed, and && stops at a failed delete: a directory now occupies the
        // database path, so the copy cannot write there.
        assertTrue(store.delete() && store.mkdir()); // a folder where the file is to be written
        // The failed copy must reach the caller of the constructor as an Error with this exact
        // message.
        Error error = assertThrows(Error.class,
                () -> new ColourLocationDatabaseHelper(RuntimeEnvironment.getApplication(), true));
        assertEquals("Error copying database", error.getMessage());
    }

    @Test
    public void colourProviderListsItemsAndRejectsUnknownUris() {
        // The colour table holds 12 rows, and the first row returned has id 1.
        List<String> ids = query(MisavelColoursColumns.CONTENT_URI, "_id", null);
        assertEquals(12, ids.size());
        assertEquals("1", ids.get(0));
        assertEquals("[Moss]", query(MisavelColoursColumns.CONTENT_URI, "ZNAME", "ZUNIQUECOLOURCODE = ?", "MC111").toString());
        // An id appended to the list URI selects that single row, here Harbour Blue with id 4.
        assertEquals("[Harbour Blue]", query(Uri.withAppendedPath(MisavelColoursColumns.CONTENT_URI, "4"), "ZNAME", null).toString());
        assertEquals(5832, query(MisavelColourIndexesColumns.CONTENT_URI, "_id", null).size());
        assertEquals("[6]", query(Uri.withAppendedPath(MisavelColourIndexesColumns.CONTENT_URI, "1"), "ZINDEXEDCOLOUR", null).toString());
        // Three URIs must be rejected with IllegalArgumentException: a view path under the colour
        // provider's authority, the store list URI, and an item path whose id is not a number.
        for (Uri unknown : new Uri[] { Uri.parse("content://nz.co.misavel.android.colourmatch.colourcontentprovider/closestcolourdata"),
                StoresColumns.CONTENT_URI, Uri.parse(UDFavouriteColoursColumns.CONTENT_URI + "/x") }) {
            try {
                resolver.query(unknown, null, null, null, null);
                // fail throws an AssertionError, which this catch does not swallow, so a query
                // that returns normally fails the test.
                fail(unknown.toString());
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void locationProviderAnswersEachViewWithItsDefaultOrder() {
        assertEquals("[Australia, New Zealand]", query(CountriesColumns.CONTENT_URI, "ZNAME", null).toString());
        assertEquals("[New Zealand]", query(Uri.withAppendedPath(CountriesColumns.CONTENT_URI, "1"), "ZNAME", null).toString());
        // Region rows are filtered by country id 1 and come back sorted by name.
        assertEquals("[Auckland, Canterbury, Wellington]", query(RegionsColumns.CONTENT_URI, "ZNAME", "ZCOUNTRY = ?", "1").toString());
        assertEquals("[Victoria]", query(Uri.withAppendedPath(RegionsColumns.CONTENT_URI, "5"), "ZNAME", null).toString());
        assertEquals("[Newmarket, Ponsonby]", query(SuburbsOrTownsColumns.CONTENT_URI, "ZNAME", "ZREGION = ?", "1").toString());
        assertEquals("[Te Aro]", query(Uri.withAppendedPath(SuburbsOrTownsColumns.CONTENT_URI, "3"), "ZNAME", null).toString());
        assertEquals("[Newmarket ColourShop, Ponsonby ColourShop, Westmere Paint and Paper]",
                query(StoresBySuburbsOrTownsAndRegionsColumns.CONTENT_URI, "ZRETAILERNAME", "ZREGION = ?", "1").toString());
        // The store item URI is accepted although the store list URI above is rejected.
        assertEquals("[Te Aro]", query(Uri.withAppendedPath(StoresColumns.CONTENT_URI, "4"), "ZSUBURBORTOWNNAME", null).toString());
        // Country 2 has stores 6 and 7, in id order.
        assertEquals("[6, 7]", query(StoreLocationsByCountriesColumns.CONTENT_URI, "_id", "ZCOUNTRY = ?", "2").toString());
    }

    @Test
    public void userDataTakesInsertQueryUpdateAndDeleteAndTellsObservers() {
        Uri list = UDFavouriteColoursColumns.CONTENT_URI;
        ContentValues values = new ContentValues();
        values.put(UDFavouriteColoursColumns.UNIQUE_COLOUR_CODE, "MC101");
        // On a fresh table the first insert gets id 1, so the returned row URI is the list URI
        // followed by 1.
        Uri row = resolver.insert(list, values);
        values.put(UDFavouriteColoursColumns.UNIQUE_COLOUR_CODE, "MC102");
        resolver.insert(list, values);
        assertEquals(Uri.withAppendedPath(list, "1"), row);
        assertEquals("[MC101, MC102]", query(list, "UNIQUECOLOURCODE", null).toString());

        ContentValues note = new ContentValues();
        note.put(UDFavouriteColoursColumns.NOTE, "hall");
        // Updating through the item URI with no selection changes only that row, so the count is
        // 1.
        assertEquals(1, resolver.update(row, note, null, null));
        note.put(UDFavouriteColoursColumns.NOTE, "door");
        // Through the list URI the selection picks the row, here the one with code MC102.
        assertEquals(1, resolver.update(list, note, "UNIQUECOLOURCODE = ?", new String[] { "MC102" }));
        assertEquals("[hall]", query(ContentUris.withAppendedId(list, 1), "NOTE", null).toString());
        assertEquals("[door]", query(list, "NOTE", "_id = ?", "2").toString());

        // Deleting by id leaves only MC102.
        assertEquals(1, resolver.delete(list, "_id = ?", new String[] { "1" }));
        assertEquals("[MC102]", query(list, "UNIQUECOLOURCODE", null).toString());
        // Two inserts, two updates and one delete give at least five notified URIs.
        assertTrue(shadowOf(resolver).getNotifiedUris().size() >= 5);
    }
}
