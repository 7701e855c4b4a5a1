/*
 * Robolectric tests for the store finder. They walk from the country list through regions and
 * suburbs to one store's details, and also check the nearest-stores list, all read through content
 * providers that Start.createProviders installs. Lists are filled by loaders in the background, so
 * the static helpers poll the main looper until rows appear. The helpers read each row's visible
 * text and open every screen only from the intent the previous one started. The search and palette
 * tests reuse waitFor and the list helpers.
 */
package nz.co.misavel.android.colourmatch.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import nz.co.misavel.android.colourmatch.R;
import nz.co.misavel.android.colourmatch.Start;
import nz.co.misavel.android.colourmatch.activities.FindStoreCountryActivity;
import nz.co.misavel.android.colourmatch.activities.FindStoreInformationActivity;
import nz.co.misavel.android.colourmatch.activities.FindStoreNearestActivity;
import nz.co.misavel.android.colourmatch.activities.FindStoreRegionActivity;
import nz.co.misavel.android.colourmatch.activities.FindStoreSuburbActivity;
import nz.co.misavel.android.colourmatch.activities.SamplerHomeActivity;
import nz.co.misavel.android.colourmatch.content.StoreLocationsByCountriesColumns;
import nz.co.misavel.android.colourmatch.content.StoresColumns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoreFinderTest {

    /**
     * Context from Start.createProviders. It is used to reach the database file, the location
     * service and the content resolver.
     */
    private Context app;

    @Before
    public void startApp() throws Exception {
        app = Start.createProviders();
    }

    /** Lets the loaders' background work and its replies run until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of idle then a 10 ms sleep, about five seconds. The sleep lets work
        // on other threads finish before the next idle delivers its reply.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    static ListView loadedList(Activity screen) throws InterruptedException {
        ListView list = screen.findViewById(android.R.id.list);
        // Waits for an adapter with at least one row, so a list that stays empty times out.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    /** The shown texts of each row, joined by " | ". */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            StringBuilder row = new StringBuilder();
            // Each row view is built fresh from the adapter, so rows that are off screen are read
            // as well.
            texts(list.getAdapter().getView(i, null, list), row);
            rows.add(row.toString());
        }
        return rows;
    }

    private static void texts(View view, StringBuilder row) {
        // A hidden or gone view is skipped with all its children, so only visible text is
        // collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // The separator goes in only after the first text: a region row with its name and
            // count reads "Auckland | 3".
            row.append(row.length() > 0 ? " | " : "").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), row);
            }
        }
    }

    static Intent tap(Activity screen, ListView list, int position) {
        // No view is passed. The id comes from the adapter, so handlers that look rows up by id
        // still work.
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
        // Returns null when the tap starts nothing, for example when it only opens a dialog.
        return shadowOf(screen).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens a list screen and recreates it once its list has loaded, as a rotation does. */
    static <T extends Activity> T rotatedOnceLoaded(Class<T> type, Intent intent) throws InterruptedException {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        loadedList(screen.get());
        screen.recreate(); // the loaders hand their cursors over again
        return screen.get();
    }

    /** Answers the latest dialog with its OK button and returns what that starts. */
    static Intent confirm(Activity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        // Idling before the click lets the dialog show. Idling after it records the activity the
        // click started.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    FindStoreRegionActivity newZealand() throws InterruptedException {
        SamplerHomeActivity home = Robolectric.setupActivity(SamplerHomeActivity.class);
        ((ViewGroup) home.findViewById(R.id.bar_of_action)).getChildAt(4).performClick();
        FindStoreCountryActivity countries = open(FindStoreCountryActivity.class, shadowOf(home).getNextStartedActivity());
        ListView list = loadedList(countries);
        assertEquals("[Australia, New Zealand]", rows(list).toString());
        // The second country row must lead to country URI 1 and carry the country name as an
        // extra.
        Intent regions = tap(countries, list, 1);
        assertEquals("content://nz.co.misavel.android.colourmatch.locationcontentprovider/countries/1",
                regions.getDataString());
        assertEquals("New Zealand", regions.getStringExtra("EXTRA_COUNTRY_NAME"));
        return open(FindStoreRegionActivity.class, regions);
    }

    @Test
    public void walksFromCountriesToAStoreAndAsksBeforeMapsAndCalls() throws Exception {
        // The region screen is rebuilt from its intent and recreated once loaded, so the list
        // checked here is the one after a rotation.
        FindStoreRegionActivity regions = rotatedOnceLoaded(FindStoreRegionActivity.class, newZealand().getIntent());
        ListView list = loadedList(regions);
        // Three fixed action rows come first, then regions with their store counts, then the
        // toll-free call row.
        assertEquals("[Order colour charts, Order drawdowns and samples, Visit our website, Auckland | 3, "
                + "Canterbury | 1, Wellington | 1, Call toll free 0800555010]", rows(list).toString());
        // Tapping the website row starts nothing until its dialog is confirmed.
        assertNull(tap(regions, list, 2));
        assertEquals("http://www.colourshop-nz.example/", confirm(regions).getDataString());
        // The call row starts ACTION_CALL at once, with no dialog.
        Intent call = tap(regions, list, 6);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0800555010", call.getDataString());

        // The first region row opens its suburbs, and that screen is also recreated once loaded.
        FindStoreSuburbActivity suburbs = rotatedOnceLoaded(FindStoreSuburbActivity.class, tap(regions, list, 3));
        assertEquals("Auckland", ((TextView) suburbs.findViewById(R.id.fragment_find_store_suburb_title)).getText().toString());
        list = loadedList(suburbs);
        // The third store shares the second one's suburb and shows no suburb text, so its row has
        // only name and address.
        assertEquals("[Newmarket | Newmarket ColourShop | 45 Broadway, Newmarket, "
                + "Ponsonby | Ponsonby ColourShop | 120 Ponsonby Road, Ponsonby, "
                + "Westmere Paint and Paper | 8 Garnet Road, Ponsonby, Call toll free 0800555010]", rows(list).toString());
        assertEquals("tel:0800555010", tap(suburbs, list, 3).getDataString());

        // The store's details load in the background, so the test waits for the name before
        // reading the other fields.
        FindStoreInformationActivity store = open(FindStoreInformationActivity.class, tap(suburbs, list, 1));
        TextView name = store.findViewById(R.id.fragment_find_store_information_retailer_name);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("Ponsonby ColourShop", name.getText().toString());
        // The address is shown on two lines, split after the comma.
        assertEquals("120 Ponsonby Road,\nPonsonby", text(store, R.id.fragment_find_store_information_street_address));
        assertEquals("09 555 0101", text(store, R.id.fragment_find_store_information_phone));
        assertEquals("Mon-Fri 7:30am - 5:00pm\nSat 8:00am - 4:00pm\nSun 9:00am - 3:00pm",
                text(store, R.id.fragment_find_store_information_operating_hours));

        View address = store.findViewById(R.id.fragment_find_store_information_address_row);
        address.performClick();
        // While the dialog is up the row wears its selected border. Confirming starts the map and
        // restores the normal border.
        assertEquals(R.drawable.find_store_information_address_border_selected, drawable(address));
        Intent map = confirm(store);
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The address is URL-encoded into the geo query: space becomes %20, comma %2C and newline
        // %0A.
        assertEquals("geo:0,0?q=120%20Ponsonby%20Road%2C%0APonsonby", map.getData().toString());
        assertEquals(R.drawable.find_store_information_address_border, drawable(address));

        View phone = store.findViewById(R.id.fragment_find_store_information_phone_row);
        phone.performClick();
        assertEquals(R.drawable.find_store_information_phone_border_selected, drawable(phone));
        call = confirm(store);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The tel: URI carries the phone number exactly as shown, spaces included.
        assertEquals("tel:09 555 0101", call.getData().toString());
        assertEquals(R.drawable.find_store_information_phone_border, drawable(phone));
    }

    @Test
    public void aStoreWithNoHoursOrPhoneStoredShowsWhatItHas() throws Exception {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("AppData.store").getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        // The installed database is edited directly, so store 2 has no hours or phone before any
        // screen reads it.
        db.execSQL("UPDATE ZSTORE SET ZOPERATIONALHOURS = NULL, ZPHONE = NULL WHERE Z_PK = ?", new Object[] { 2 });
        db.close();
        // The details screen is opened straight from a stores URI with id 2, without going through
        // the lists.
        FindStoreInformationActivity store = open(FindStoreInformationActivity.class,
                new Intent(app, FindStoreInformationActivity.class).setData(Uri.withAppendedPath(StoresColumns.CONTENT_URI, "2")));
        TextView name = store.findViewById(R.id.fragment_find_store_information_retailer_name);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("Westmere Paint and Paper", name.getText().toString());
        assertEquals("", text(store, R.id.fragment_find_store_information_operating_hours));
        View phone = store.findViewById(R.id.fragment_find_store_information_phone_row);
        phone.performClick();
        // With no phone stored, clicking the phone row must leave its normal border.
        assertEquals(R.drawable.find_store_information_phone_border, drawable(phone));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static int drawable(View view) {
        // Reads back the resource id the background was created from, so borders can be compared
        // by id.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void nearestStoresAreListedByDistanceFromTheLastKnownLocation() throws Exception {
        FindStoreRegionActivity regions = newZealand();
        regions.findViewById(R.id.fragment_find_store_region_nearest_button).performClick();
        Intent nearest = shadowOf(regions).getNextStartedActivity();
        // The nearest button reuses the country URI the region screen was opened with.
        assertEquals("content://nz.co.misavel.android.colourmatch.locationcontentprovider/countries/1",
                nearest.getDataString());

        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With GPS off and network on but no fix known yet, the screen is expected to toast and
        // finish. It must also leave a dialog offering to turn GPS on.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // Only create() runs, since the screen is expected to finish during it.
        FindStoreNearestActivity screen = Robolectric.buildActivity(FindStoreNearestActivity.class, nearest).create().get();
        assertEquals("Your location is not known yet", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertEquals("GPS is turned off. Turn it on to find the stores nearest to you?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        Location cityCentre = new Location(LocationManager.NETWORK_PROVIDER);
        cityCentre.setLatitude(-36.8485);
        cityCentre.setLongitude(174.7633);
        // Giving the network provider a last known fix lets the next screen list stores by
        // distance from it.
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, cityCentre);
        screen = open(FindStoreNearestActivity.class, nearest);
        ListView list = loadedList(screen);
        List<String> rows = rows(list);
        assertEquals(5, rows.size());
        // The nearest store is just over a kilometre away and is shown in metres with a thousands
        // separator, so the pattern accepts any three digits. The next two rows are shown in whole
        // kilometres.
        assertTrue(rows.get(0), rows.get(0).matches("Ponsonby ColourShop \\| 120 Ponsonby Road, Ponsonby \\| 1,\\d\\d\\d m"));
        assertEquals("Westmere Paint and Paper | 8 Garnet Road, Ponsonby | 2 km", rows.get(1));
        assertEquals("Newmarket ColourShop | 45 Broadway, Newmarket | 3 km", rows.get(2));
        assertTrue(rows.get(3), rows.get(3).startsWith("Te Aro ColourShop"));
        assertTrue(rows.get(4), rows.get(4).startsWith("Riccarton ColourShop"));
        // Tapping the third row must open that store's own URI, so rows keep their store ids after
        // sorting by distance.
        assertEquals("content://nz.co.misavel.android.colourmatch.locationcontentprovider/stores/3",
                tap(screen, list, 2).getDataString());

        // A one-element array lets the anonymous observer set a flag that the waitFor lambda
        // reads.
        boolean[] reloaded = { false };
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                reloaded[0] = true;
            }
        });
        // A change notification on the country-locations URI must make the list reload, and the
        // reloaded rows must equal the earlier ones.
        app.getContentResolver().notifyChange(StoreLocationsByCountriesColumns.CONTENT_URI, null);
        waitFor(() -> reloaded[0]);
        assertEquals(rows, rows(list));
    }
}
