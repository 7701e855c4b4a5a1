package nz.co.misavel.android.colourmatch.data;

import android.database.Cursor;

import java.util.ArrayList;

import nz.co.misavel.android.colourmatch.content.UDFavouriteColoursColumns;

/**
 * Data objects for user data favourite colour record
 * 
 */
public class UDFavouriteColour {

    /**
     * The next colour in the favourite list
     */
    private Long nextId;

    /**
     * The note associated with the favourite
     */
    private String note;

    /**
     * The previous colour in the favourite list
     */
    private Long prevId;

    /**
     * The unique colour code representing the favourite
     */
    private String uniqueColourCode;

    /**
     * The record ID
     */
    private Long uniqueId;

    /**
     * @return the nextId
     */
    public Long getNextId() {
        // nextId and prevId point at neighbouring favourites, so the records form a linked
        // ordering. Null marks the end of the list in either direction.
        return nextId;
    }

    /**
     * @param nextId the nextId to set
     */
    public void setNextId(Long nextId) {
        // A zero ID is stored as null, so callers only need to test for null at the list ends.
        this.nextId = (nextId == null || nextId == 0) ? null : nextId;
    }

    /**
     * @return the note
     */
    public String getNote() {
        return note;
    }

    /**
     * @param note the note to set
     */
    public void setNote(String note) {
        this.note = note;
    }

    /**
     * @return the prevId
     */
    public Long getPrevId() {
        return prevId;
    }

    /**
     * @param prevId the prevId to set
     */
    public void setPrevId(Long prevId) {
        // Uses the same rule as setNextId, so 0 or null both become null.
        this.prevId = (prevId == null || prevId == 0) ? null : prevId;
    }

    /**
     * @return the uniqueColourCode
     */
    public String getUniqueColourCode() {
        return uniqueColourCode;
    }

    /**
     * @param uniqueColourCode the uniqueColourCode to set
     */
    public void setUniqueColourCode(String uniqueColourCode) {
        this.uniqueColourCode = uniqueColourCode;
    }

    /**
     * @return the uniqueId
     */
    public Long getUniqueId() {
        return uniqueId;
    }

    /**
     * @param uniqueId the uniqueId to set
     */
    public void setUniqueId(Long uniqueId) {
        this.uniqueId = uniqueId;
    }

    /**
     * Constructor for creating a new favourite colour
     * 
     * @param nextId The next colour in the sequence
     * @param note The note associated with the favourite
     * @param prevId The previous colour in the sequence
     * @param uniqueColourCode The unique colour code associated with the colour
     * @param uniqueId The unique database record ID associated with the colour
     */
    public UDFavouriteColour(Long nextId, String note, Long prevId, String uniqueColourCode, Long uniqueId) {
        // Unlike the setters, the constructor keeps the arguments as given. For example, a nextId
        // of 0L stays 0 rather than becoming null.
        this.nextId = nextId;
        this.note = note;
        this.prevId = prevId;
        this.uniqueColourCode = uniqueColourCode;
        this.uniqueId = uniqueId;
    }

    /**
     * Default constructor for the object
     */
    public UDFavouriteColour() {
    }

    /**
     * Takes a UDFavouriteColour array from a cursor and produces the result
     * 
     * @param cursor The cursor to process
     * 
     * @return The Array of UDFavouriteColours found
     */
    public static ArrayList<UDFavouriteColour> UDFavouriteColoursFromCursor(Cursor cursor) {
        ArrayList<UDFavouriteColour> result = new ArrayList<>();

        // Values are read by index in table order: 0 is _id, 1 NEXTID, 2 NOTE, 3 PREVID and 4
        // UNIQUECOLOURCODE. A projection that drops or reorders columns misassigns fields.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            UDFavouriteColour attrib = new UDFavouriteColour();
            attrib.setNextId(cursor.getLong(UDFavouriteColoursColumns.NEXT_ID_INDEX));
            attrib.setNote(cursor.getString(UDFavouriteColoursColumns.NOTE_INDEX));
            attrib.setPrevId(cursor.getLong(UDFavouriteColoursColumns.PREV_ID_INDEX));
            attrib.setUniqueColourCode(cursor.getString(UDFavouriteColoursColumns.UNIQUE_COLOUR_CODE_INDEX));
            attrib.setUniqueId(cursor.getLong(UDFavouriteColoursColumns.ID_INDEX));
            result.add(attrib);
            cursor.moveToNext();
        }

        // An empty cursor gives an empty list. The cursor is left open after the last row, and
        // closing it is up to the caller.
        return result;
    }
}
