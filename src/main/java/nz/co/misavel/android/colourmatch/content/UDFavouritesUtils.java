package nz.co.misavel.android.colourmatch.content;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nz.co.misavel.android.colourmatch.data.MisavelColour;
import nz.co.misavel.android.colourmatch.data.UDFavouriteColour;

/**
 * Favourites are stored in UDFAVOURITECOLOURS as a doubly linked list: each row holds the _ID of
 * its neighbours in PREVID and NEXTID, and the head row has a null PREVID. This class reads that
 * chain into an ordered list with an index by unique colour code, and its write methods change
 * both the rows and the cached objects.
 */
public class UDFavouritesUtils {
    private static String TAG = "UDFavouritesUtils";
    private UserDataDatabaseHelper userDbHelper;
    private ColourLocationDatabaseHelper colourLocationDbHelper;

    // true when the cached favourites need to be reloaded from the database
    private boolean favouritesDataDirty;

    // following caches are rebuilt by initCachedFavouritesData when the favouritesDataDirty flag is set.
    // The index from unique colour code makes lookups easier.
    private HashMap<String, Integer> uccToIndexMap;
    private ArrayList<UDFavouriteColour> orderedFavourites;

    // cache map of unique colour code to MisavelColour
    private HashMap<String, MisavelColour> misavelColoursByUCCs;

    private static final String TONE_TABLE = "ZRESENECOLOURTONE";
    private static final String TYPE_TABLE = "ZRESENECOLOURTYPE";
    private static final String CHART_TABLE = "ZRESENECOLOURCHART";
    private static final String TABLE_PRIMARY_KEY = "Z_PK";
    private static final int NAME_INDEX = 3;
    private static final String UNKNOWN_STRING = "Unknown";

    public UDFavouritesUtils(Context context) {
        userDbHelper = new UserDataDatabaseHelper(context);
        colourLocationDbHelper = new ColourLocationDatabaseHelper(context);
        // Starting dirty makes the first getter call load the caches from the database.
        favouritesDataDirty = true;
    }

    /**
     * The getters reload when dirty and return the cached objects themselves, so callers see later
     * in-place changes.
     */
    public HashMap<String, Integer> getUccToIndexMap() {
        if (favouritesDataDirty) {
            initCachedFavouritesData();
        }
        return uccToIndexMap;
    }

    public ArrayList<UDFavouriteColour> getOrderedFavourites() {
        if (favouritesDataDirty) {
            initCachedFavouritesData();
        }
        return orderedFavourites;
    }

    public int getFavouritesSize() {
        if (favouritesDataDirty) {
            initCachedFavouritesData();
        }
        return orderedFavourites.size();
    }

    /**
     * Builds the caches by walking the chain from the head. Each code maps to its position, e.g.
     * chain A -> B -> C gives {A:0, B:1, C:2}; a repeated code keeps its last position. With no
     * head row both caches are empty. The dirty flag is cleared either way.
     */
    public void initCachedFavouritesData() {
        UDFavouriteColour first = favouriteWithPrevIdFetchRequest(null);
        if (first != null) {
            ArrayList<UDFavouriteColour> allFaves = allFavourites();
            ArrayList<UDFavouriteColour> orderdFaves = sortFavourites(allFaves, first.getUniqueId());
            HashMap<String, Integer> uccMap = new HashMap<String, Integer>();
            int numFavourites = orderdFaves.size();
            for (int i = 0; i < numFavourites; i++) {
                UDFavouriteColour favColour = orderdFaves.get(i);
                uccMap.put(favColour.getUniqueColourCode(), i);
            }
            orderedFavourites =  orderdFaves;
            uccToIndexMap = uccMap;
        } else {
            orderedFavourites = new ArrayList<>();
            uccToIndexMap = new HashMap<>();
        }
        favouritesDataDirty = false;
    }

    public UDFavouriteColour favouriteWithPrevIdFetchRequest(Integer prevId) {

        UDFavouriteColour favColour = null;
        // SQL's "= NULL" never matches, so the null case needs IS NULL to find the head row.
        String prevIdPredicate = (prevId == null) ? " IS NULL" :  " = " + prevId.toString();

        SQLiteDatabase mDB = userDbHelper.getReadableDatabase();
        String sql = "SELECT * FROM UDFAVOURITECOLOURS WHERE PREVID" + prevIdPredicate;
        Cursor c = mDB.rawQuery(sql, null);
        if (c.getCount() > 0) {
            // get the first favourite out of the list
            favColour = UDFavouriteColour.UDFavouriteColoursFromCursor(c).get(0);
        }

        c.close();
        mDB.close();
        return favColour;
    }

    /**
     * Reads orderedFavourites without a dirty check, so the caches must already be loaded and both
     * indices in range. The item is taken out of the cached list. The links are rewritten in the
     * database, and the dirty flag makes the next getter reload the order from there.
     */
    public void moveFavourite(int fromIndex, int toIndex) {
        if (fromIndex != toIndex) {
            ArrayList<UDFavouriteColour> favourites = orderedFavourites;

            // remove the object from its current position
            UDFavouriteColour favouriteToMove = favourites.remove(fromIndex);
            UDFavouriteColour newPrev;
            UDFavouriteColour newNext;

            // get the object that the dropped object is going to be in front of or behind (depends
            // direction being moved and because it has been removed), in the array
            if (toIndex > fromIndex) {
                // moving up in the dataset
                toIndex--;
            }

            // A forward move (after the decrement toIndex is at or past fromIndex, also for a move
            // of one place down) places the item after the entry at toIndex, and a backward move
            // places it before.
            if (toIndex >= fromIndex) {
                newPrev = favourites.get(toIndex);
                newNext = (favourites.size() - 1 > (toIndex)) ? favourites.get(toIndex + 1) : null;
            } else {
                newPrev = (toIndex > 0) ? favourites.get(toIndex - 1) : null;
                newNext = favourites.get(toIndex);
            }

            ArrayList<String> statements = new ArrayList<>();
            StringBuilder favouriteUpdateSql = new StringBuilder();
            // OR ROLLBACK makes a constraint conflict in any one statement undo the whole
            // transaction, not just that statement.
            favouriteUpdateSql.append("UPDATE OR ROLLBACK UDFAVOURITECOLOURS SET ");


            // unlink the favourite from its old neighbours
            if (fromIndex > 0) {
                // A null neighbour id concatenates as "null", which SQLite reads as NULL, so the
                // row ends up unlinked on that side.
                statements.add(
                        "UPDATE OR ROLLBACK UDFAVOURITECOLOURS SET NEXTID = " + favouriteToMove.getNextId() +
                                "  WHERE _ID = " + favouriteToMove.getPrevId() + ";");
            }

            if (favourites.size() > fromIndex) {
                statements.add(
                        "UPDATE OR ROLLBACK UDFAVOURITECOLOURS SET PREVID = " + favouriteToMove.getPrevId() +
                                "  WHERE _ID = " + favouriteToMove.getNextId() + ";");
            }

            if (newPrev != null) {
                statements.add("UPDATE OR ROLLBACK UDFAVOURITECOLOURS SET NEXTID = " +
                        favouriteToMove.getUniqueId() + "  WHERE _ID = " + newPrev.getUniqueId() + ";");
                // set the new favourites prevId
                favouriteUpdateSql.append("PREVID = " + newPrev.getUniqueId() + ", ");
            } else {
                // no new previous element, so clear the prevId
                favouriteUpdateSql.append("PREVID = NULL, ");
            }

            if (newNext != null) {
                statements.add("UPDATE OR ROLLBACK UDFAVOURITECOLOURS SET PREVID = " +
                        favouriteToMove.getUniqueId() + "  WHERE _ID = " + newNext.getUniqueId() + ";");
                // set the new favourites nextId
                favouriteUpdateSql.append("NEXTID = " + newNext.getUniqueId());
            } else {
                // no new next element, so clear the nextId
                favouriteUpdateSql.append("NEXTID = NULL");
            }

            // The moved row's own update is added last, after the neighbour updates.
            favouriteUpdateSql.append(" WHERE _id = " + favouriteToMove.getUniqueId() + ";");
            statements.add(favouriteUpdateSql.toString());

            // now update the database
            SQLiteDatabase mDB = userDbHelper.getWritableDatabase();
            // All link changes commit together or not at all. On an exception it is logged,
            // endTransaction rolls back, and the dirty flag still makes the next getter reload.
            try {
                mDB.beginTransaction();
                for (String sql : statements) {
                    mDB.execSQL(sql);
                }
                mDB.setTransactionSuccessful();
            } catch (Exception e) {
                Log.e(TAG, "Error in transaction" + e.toString());
            } finally {
                favouritesDataDirty = true;
                mDB.endTransaction();
                mDB.close();
            }
        }
    }


    /**
     * Rows come back in table order, not list order; sortFavourites puts them in order.
     */
    public  ArrayList<UDFavouriteColour> allFavourites() {
        SQLiteDatabase mDB = userDbHelper.getReadableDatabase();
        String sql = "SELECT * FROM UDFAVOURITECOLOURS";
        Cursor c = mDB.rawQuery(sql, null);
        ArrayList<UDFavouriteColour> colours = UDFavouriteColour.UDFavouriteColoursFromCursor(c);

        c.close();
        mDB.close();

        return colours;
    }

    /**
     * Follows NEXTID from firstId, which must be the id of a row in sourceFavourites. The walk
     * ends at a row with a null NEXTID. Rows not reachable from the head are left out, and an
     * empty source gives an empty list.
     */
    public ArrayList<UDFavouriteColour> sortFavourites(ArrayList<UDFavouriteColour> sourceFavourites,
                                                       Long firstId) {
        // first create hash map of the favourites
        HashMap<Long, UDFavouriteColour> sortMap = new HashMap<>();
        for (UDFavouriteColour colour : sourceFavourites) {
            sortMap.put(colour.getUniqueId(), colour);
        }

        ArrayList<UDFavouriteColour> results = new ArrayList<>();

        // now work through the linked list
        if (sourceFavourites.size() != 0) {

            // choose the first object as the current colour and add it as first element to results.
            UDFavouriteColour lastColour = sortMap.get(firstId);
            results.add(lastColour);

            // now iterate over remaining objects
            for ( ; lastColour.getNextId() != null; ) {
                lastColour = sortMap.get(lastColour.getNextId());
                results.add(lastColour);
            }
        }

        return results;
    }

    // this methods assumes that the MisavelColour provided is current.
    public UDFavouriteColour createAndSaveFavouriteForColour(MisavelColour colour) {
        return addFavouriteWithUCC(colour.getUniqueColourCode());
    }

    /**
     * Needs the caches loaded. update returns the number of rows changed, and only when that is
     * positive is the cached note updated too.
     */
    public void addNotesToFavourite(String uniqueCC, String notes) {
        ArrayList<UDFavouriteColour> favourites = orderedFavourites;

        // now write the notes to the database
        ContentValues values = new ContentValues();
        values.put(UDFavouriteColoursColumns.NOTE, notes);
        SQLiteDatabase mDB = userDbHelper.getWritableDatabase();
        long updatedRows = mDB.update(UDFavouriteColoursColumns.TABLE_NAME, values,
                "UNIQUECOLOURCODE = ?",
                new String[]{uniqueCC});
        mDB.close();

        if (updatedRows > 0) {
            for (UDFavouriteColour fave : favourites) {
                if (TextUtils.equals(uniqueCC, fave.getUniqueColourCode())) {
                    fave.setNote(notes);
                    break;
                }
            }
        }
        favouritesDataDirty = true;
    }

    /**
     * Appends at the tail, reloading the caches first when they are dirty. The new row gets the old
     * tail as PREVID, and the old tail then gets the new _ID as NEXTID, both in the row and in its
     * cached object.
     */
    public UDFavouriteColour addFavouriteWithUCC(String uniqueCC) {
        ArrayList<UDFavouriteColour> favourites = getOrderedFavourites();

        UDFavouriteColour newFavourite = null;

        // now write the new favourite to the database
        ContentValues values = new ContentValues();
        UDFavouriteColour prevLast = null;
        if (favourites.size() != 0) {
            prevLast = favourites.get(favourites.size() - 1);
            values.put(UDFavouriteColoursColumns.PREV_ID, prevLast.getUniqueId());
        }
        values.put(UDFavouriteColoursColumns.UNIQUE_COLOUR_CODE, uniqueCC);

        SQLiteDatabase mDB = userDbHelper.getWritableDatabase();
        long uniqueId = mDB.insert(UDFavouriteColoursColumns.TABLE_NAME, null, values);

        // insert returns -1 on failure, and then no cache is touched.
        if (uniqueId > 0) {
            Long prevId = null;
            if (prevLast != null) {
                prevLast.setNextId(uniqueId);
                prevId = prevLast.getUniqueId();
                ContentValues prevValues = new ContentValues();
                prevValues.put(UDFavouriteColoursColumns.NEXT_ID, uniqueId);
                mDB.update(UDFavouriteColoursColumns.TABLE_NAME, prevValues,
                        "_id = " + prevId, null);
            }

            newFavourite = new UDFavouriteColour(null, null, prevId, uniqueCC, uniqueId);
            favourites.add(newFavourite);
            // The new entry is last, e.g. with 3 favourites before the call it maps to index 3.
            uccToIndexMap.put(uniqueCC, favourites.size() - 1);

            // add MisavelColour to the cache map
            MisavelColour misavelColour = getColourByUniqueColourCode(uniqueCC);
            HashMap<String, MisavelColour> coloursByUCCs = getMisavelColoursByUCCs();
            coloursByUCCs.put(uniqueCC, misavelColour);
        }
        mDB.close();
        favouritesDataDirty = true;

        return newFavourite;
    }

    /**
     * Returns the removed favourite. It returns null when index is not below the size or the
     * transaction fails. The neighbours are linked to each other in their cached objects and in
     * their rows, and the delete and relinks run in one transaction.
     */
    public UDFavouriteColour removeFavouriteAtIndex(int index) {

        ArrayList<UDFavouriteColour> favourites = orderedFavourites;

        UDFavouriteColour colour = null;
        if (index < favourites.size()) {
            UDFavouriteColour prev = (index > 0) ? favourites.get(index - 1) : null;
            UDFavouriteColour next = (favourites.size() - 1 > (index)) ?
                    favourites.get(index + 1) : null;

            colour = favourites.remove(index);
            ArrayList<String> statements = new ArrayList<>();

            // delete the old favourite
            statements.add("DELETE FROM UDFAVOURITECOLOURS WHERE _ID = " + colour.getUniqueId() + ";");

            if (prev != null) {
                prev.setNextId(colour.getNextId());
                statements.add("UPDATE UDFAVOURITECOLOURS SET NEXTID = " +
                        colour.getNextId() + "  WHERE _ID = " + prev.getUniqueId() + ";");
            }

            if (next != null) {
                next.setPrevId(colour.getPrevId());
                statements.add("UPDATE UDFAVOURITECOLOURS SET PREVID = " +
                        colour.getPrevId() + "  WHERE _ID = " + next.getUniqueId() + ";");
            }

            // now do the update
            boolean success = false;
            SQLiteDatabase mDB = userDbHelper.getWritableDatabase();
            try {
                mDB.beginTransaction();
                for (String sql : statements) {
                    mDB.execSQL(sql);
                }
                mDB.setTransactionSuccessful();
                success = true;
            } catch (Exception e) {
                Log.e(TAG, "Error in transaction" + e.toString());
            } finally {
                mDB.endTransaction();
                mDB.close();
            }

            // if we succeeded update cached objects to avoid recalculating
            if (success) {
                if (prev != null) {
                    favourites.set(index - 1, prev);
                }
                if (next != null) {
                    favourites.set(index, next);
                }
                orderedFavourites = favourites;
            } else {
                colour = null;
            }
            favouritesDataDirty = true;
        }

        return colour;
    }

    /**
     * Expects the favourite's row to already exist, because it is updated, not inserted. Its own
     * link update runs before the neighbour updates in the same transaction.
     */
    public UDFavouriteColour insertFavourite(UDFavouriteColour favourite, int index) {
        ArrayList<UDFavouriteColour> favourites = orderedFavourites;
        // assumes favourite element has no nextId or prevId values set

        UDFavouriteColour prev = (index > 0) ? favourites.get(index - 1) : null;
        UDFavouriteColour next = (favourites.size() > index) ? favourites.get(index) : null;

        ArrayList<String> statements = new ArrayList<>();
        ArrayList<String> favouriteUpdate = new ArrayList<>();

        // set the new prevId and nextIds of the favourite to update
        if (prev != null) {
            favourite.setPrevId(prev.getUniqueId());
            prev.setNextId(favourite.getUniqueId());
            favouriteUpdate.add("PREVID = " + prev.getUniqueId());
            statements.add("UPDATE UDFAVOURITECOLOURS SET NEXTID = " +
                    favourite.getUniqueId() + "  WHERE _ID = " + prev.getUniqueId() + ";");
        } else {
            favouriteUpdate.add("PREVID = NULL");
        }

        if (next != null) {
            favourite.setNextId(next.getUniqueId());
            next.setPrevId(favourite.getUniqueId());
            favouriteUpdate.add("NEXTID = " + next.getUniqueId());
            statements.add("UPDATE UDFAVOURITECOLOURS SET PREVID = " +
                    favourite.getUniqueId() + "  WHERE _ID = " + next.getUniqueId() + ";");
        } else {
            favouriteUpdate.add("NEXTID = NULL");
        }

        SQLiteDatabase mDB = userDbHelper.getWritableDatabase();
        StringBuilder favouriteUpdateSql = new StringBuilder();
        favouriteUpdateSql.append("UPDATE UDFAVOURITECOLOURS SET ");
        favouriteUpdateSql.append(TextUtils.join(", ", favouriteUpdate));
        favouriteUpdateSql.append("  WHERE _ID = " + favourite.getUniqueId() + ";");

        boolean success = false;
        try {
            mDB.beginTransaction();
            mDB.execSQL(favouriteUpdateSql.toString());
            for (String sql : statements) {
                mDB.execSQL(sql);
            }
            mDB.setTransactionSuccessful();
            success = true;
        } catch (Exception e) {
            Log.e(TAG, "Error in transaction" + e.toString());
        } finally {
            mDB.endTransaction();
            mDB.close();
        }

        if (success) {
            // update cached favourites and related objects
            if (prev != null) {
                favourites.set(index - 1, prev);
            }
            if (next != null) {
                favourites.set(index, next);
            }
            favourites.add(index, favourite);
            orderedFavourites = favourites;
            favouritesDataDirty = true;
        } else {
            favourite = null;
        }
        return favourite;
    }

    /**
     * A failed removal changes nothing here. After a removal, every entry from index onwards has
     * moved down one, e.g. deleting index 1 of [A, B, C, D] remaps C to 1 and D to 2.
     */
    public void deleteFavouriteAtIndex(int index) {
        UDFavouriteColour removed = removeFavouriteAtIndex(index);
        if (removed == null) {
            return;
        }
        uccToIndexMap.remove(removed.getUniqueColourCode());
        ArrayList<UDFavouriteColour> favourites = orderedFavourites;
        int count = favourites.size();

        // iterate over orderedFavourites from index onwards updating all the values based on new positions.
        for(int j = index; j < count; j++) {
            UDFavouriteColour currentFavourite = favourites.get(j);
            uccToIndexMap.put(currentFavourite.getUniqueColourCode(), j);
        }

        favouritesDataDirty = true;
    }

    public void deleteFavouriteWithUcc(String ucc) {
        // The code must be a favourite: unboxing a null Integer in the next call throws
        // NullPointerException.
        Integer i = getUccToIndexMap().get(ucc);
        deleteFavouriteAtIndex(i);
    }

    public void deleteFavouriteForMisavelColour(MisavelColour colour) {
        deleteFavouriteWithUcc(colour.getUniqueColourCode());
    }

    /**
     * Built once from the ordered favourites on first use and kept afterwards; addFavouriteWithUCC
     * adds to it. Codes with no row in the colour database get no entry.
     */
    HashMap<String, MisavelColour> getMisavelColoursByUCCs() {
        if (misavelColoursByUCCs == null) {
            misavelColoursByUCCs = new HashMap<>();
            String uniqueCCs[] = new String[orderedFavourites.size()];
            for (int i = 0; i < orderedFavourites.size(); i++) {
                uniqueCCs[i] = orderedFavourites.get(i).getUniqueColourCode();
            }
            ArrayList<MisavelColour> misavelColours = getColoursByUniqueColourCodes(uniqueCCs);
            for (MisavelColour colour : misavelColours) {
                misavelColoursByUCCs.put(colour.getUniqueColourCode(), colour);
            }
        }

        return misavelColoursByUCCs;
    }

    public ArrayList<MisavelColour> getColoursByUniqueColourCodes(String[] uniqueCCs) {
        SQLiteDatabase mDB = colourLocationDbHelper.getReadableDatabase();
        StringBuilder placeholders = new StringBuilder();
        // One placeholder per code, bound as arguments, e.g. 3 codes give " IN (?, ?, ?)".
        for (int i = 0; i < uniqueCCs.length; i++) {
            if (i > 0) {
                placeholders.append(", ");
            }
            placeholders.append("?");
        }
        String inCluase = " IN (" + placeholders + ")";
        String sql = "SELECT * FROM resenecolours WHERE ZUNIQUECOLOURCODE" + inCluase + ";";
        Cursor cursor = mDB.rawQuery(sql, uniqueCCs);
        ArrayList<MisavelColour> colours = MisavelColour.MisavelColoursFromCursor(cursor);

        cursor.close();
        mDB.close();

        return colours;
    }

    /**
     * search the locations database for colours matching the search term.
     * Searches on one object run one at a time, since each closes the database it opened.
     *
     * @param searchString - search term to use to locate colours
     * @param handler - handler used to send messages back to main thread. Not used in this method.
     * @return ArrayList<MisavelColour containing all of the matching colours
     */
    public synchronized ArrayList<MisavelColour> getColoursBySearchString(String searchString, Handler handler) {
        SQLiteDatabase mDB = colourLocationDbHelper.getReadableDatabase();
        Cursor cursor = mDB.rawQuery(makeQuery(searchString), null);
        ArrayList<MisavelColour> colours = MisavelColour.MisavelColoursFromCursor(cursor);

        cursor.close();
        mDB.close();

        return colours;
    }

    protected String makeQuery(String searchString) {
        // escape the search term so quotes in it cannot break out of the LIKE pattern
        String pattern = DatabaseUtils.sqlEscapeString("%" + searchString + "%");
        return "SELECT * FROM resenecolours t0 WHERE t0.ZNAME like " + pattern +
                " OR t0.ZUNIQUECOLOURCODE like " + pattern;
    }

    /**
     * Returns only the first match and throws IndexOutOfBoundsException when no colour has the
     * code.
     */
    public MisavelColour getColourByUniqueColourCode(String uniqueCC) {
        SQLiteDatabase mDB = colourLocationDbHelper.getReadableDatabase();
        String sql = "SELECT * FROM resenecolours WHERE ZUNIQUECOLOURCODE = ?;";
        Cursor cursor = mDB.rawQuery(sql, new String[]{uniqueCC});
        ArrayList<MisavelColour> colours = MisavelColour.MisavelColoursFromCursor(cursor);
        cursor.close();
        mDB.close();

        return colours.get(0);
    }

    /**
     * Get the list of charts that the given colour is part of.
     * @param col is a MisavelColour object.
     * @return a list of Strings which are chart names.
     */
    public List<String> getColourChartsForColour(MisavelColour col) {
        SQLiteDatabase mDB = colourLocationDbHelper.getReadableDatabase();

        // Joins through the z_5charts link table, which pairs colour keys with chart keys.
        String sql = "SELECT z.zname" +
                " from zresenecolourchart z, z_5charts ch, zresenecolour rc" +
                " where rc.z_pk = ch.z_5colours and z.z_pk = ch.z_6charts and rc.z_pk =" + col.getId();
        List<String> colours = new ArrayList<String>();
        Cursor cursor = mDB.rawQuery(sql, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                colours.add(cursor.getString(0));
            }
        }
        cursor.close();
        mDB.close();

        return colours;
    }

    /**
     * Get the Tone for the colour passed into the method.
     * @param col is a MisavelColour object.
     * @return the tone in the form of a String.
     */
    public String getToneForColour(MisavelColour col) {
        SQLiteDatabase mDB = colourLocationDbHelper.getReadableDatabase();

        String tone = UNKNOWN_STRING;
        // The name is read from the column at position NAME_INDEX of SELECT *. When no row
        // matches, the method returns UNKNOWN_STRING.
        String sql = "SELECT * FROM " + TONE_TABLE + " WHERE " + TABLE_PRIMARY_KEY + "=" + col.getToneID();
        Cursor cursor = mDB.rawQuery(sql, null);
        if (cursor != null && cursor.moveToNext()) {
            tone = cursor.getString(NAME_INDEX);
            cursor.close();
            mDB.close();
        } else {
            cursor.close();
            mDB.close();
        }
        return tone;
    }

    /**
     * Get the Type for the colour passed into the method.
     * @param col is a MisavelColour object.
     * @return the colour type in the form of a String.
     */
    public String getTypeForColour(MisavelColour col) {
        SQLiteDatabase mDB = colourLocationDbHelper.getReadableDatabase();

        String type = UNKNOWN_STRING;
        // Same lookup as the tone, against the type table.
        String sql = "SELECT * FROM " + TYPE_TABLE + " WHERE " + TABLE_PRIMARY_KEY + "=" + col.getTypeID();
        Cursor cursor = mDB.rawQuery(sql, null);
        if (cursor != null && cursor.moveToNext()) {
            type = cursor.getString(NAME_INDEX);
            cursor.close();
            mDB.close();
        } else {
            cursor.close();
            mDB.close();
        }
        return type;
    }

    public boolean isColourWithUCCFavourite(String ucc) {
        // Goes through the getter, so a dirty cache is reloaded first.
        return getUccToIndexMap().get(ucc) != null;
    }

    public String getNotesFromFavouriteWithUCC(String ucc) {
        String notesToReturn = null;
        // The map serves only as a membership test; the note itself comes from a scan of the
        // ordered list.
        Integer i = getUccToIndexMap().get(ucc);
        if (i != null) {
            for (UDFavouriteColour fave : orderedFavourites) {
                if (ucc.equals(fave.getUniqueColourCode())) {
                    notesToReturn = fave.getNote();
                    break;
                }
            }
        }

        return notesToReturn;
    }

    public boolean isFavourite(MisavelColour colour) {
        return isColourWithUCCFavourite(colour.getUniqueColourCode());
    }

    public UDFavouriteColour getFavouriteForUCC(String ucc) {
        // Reads the map without a dirty check, and unboxing throws NullPointerException when the
        // code is absent.
        int i = uccToIndexMap.get(ucc);
        return orderedFavourites.get(i);
    }

    public ArrayList<UDFavouriteColour> convertToUDFavouriteColours(List<MisavelColour> misavelColours) {
        ArrayList<UDFavouriteColour> faves = new ArrayList<>();
        for (MisavelColour misavelColour: misavelColours) {
            UDFavouriteColour fave = new UDFavouriteColour();
            fave.setUniqueColourCode(misavelColour.getUniqueColourCode());
            // The unique id is set from the colour's getId, and the links and note are left as the
            // no-arg constructor sets them.
            fave.setUniqueId(misavelColour.getId());
            faves.add(fave);
        }

        return faves;
    }
}
