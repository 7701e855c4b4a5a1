package nz.co.misavel.android.colourmatch.data;

import android.database.Cursor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import nz.co.misavel.android.colourmatch.content.MisavelColoursColumns;

/**
 * Holds one colour record. MisavelColoursFromCursor fills it by column position. The boxed Integer
 * and Long fields stay null until set, while typeID and toneID default to 0.
 */
public class MisavelColour implements Serializable {

    private List<String> colourCharts;
    private String cmykCompound;

    private String colourDescription;

    private String labCompound;

    private String name;

    private String pencil1;

    private String pencil2;

    private String pencil3;

    private String pencil4;

    private Integer rgb;

    private String totalColourCode;

    private String uniqueColourCode;

    private String webUrl;

    private Integer lrv;

    private Long id;

    private String favouriteNote;

    private int typeID;

    private int toneID;

    private String type;

    private String tone;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the cmykCompound
     */
    public String getCmykCompound() {
        return cmykCompound;
    }

    /**
     * @param cmykCompound the cmykCompound to set
     */
    public void setCmykCompound(String cmykCompound) {
        this.cmykCompound = cmykCompound;
    }

    /**
     * @return the colourDescription
     */
    public String getColourDescription() {
        return colourDescription;
    }

    /**
     * @param colourDescription the colourDescription to set
     */
    public void setColourDescription(String colourDescription) {
        this.colourDescription = colourDescription;
    }

    /**
     * @return the labCompound
     */
    public String getLabCompound() {
        return labCompound;
    }

    /**
     * @param labCompound the labCompound to set
     */
    public void setLabCompound(String labCompound) {
        this.labCompound = labCompound;
    }

    /**
     * @return the lrv
     */
    public Integer getLrv() {
        return lrv;
    }

    /**
     * @param lrv the lrv to set
     */
    public void setLrv(Integer lrv) {
        this.lrv = lrv;
    }

    /**
     * @return the pencil1
     */
    public String getPencil1() {
        return pencil1;
    }

    /**
     * @param pencil1 the pencil1 to set
     */
    public void setPencil1(String pencil1) {
        this.pencil1 = pencil1;
    }

    /**
     * @return the pencil2
     */
    public String getPencil2() {
        return pencil2;
    }

    /**
     * @param pencil2 the pencil2 to set
     */
    public void setPencil2(String pencil2) {
        this.pencil2 = pencil2;
    }

    /**
     * @return the pencil3
     */
    public String getPencil3() {
        return pencil3;
    }

    /**
     * @param pencil3 the pencil3 to set
     */
    public void setPencil3(String pencil3) {
        this.pencil3 = pencil3;
    }

    /**
     * @return the pencil4
     */
    public String getPencil4() {
        return pencil4;
    }

    /**
     * @param pencil4 the pencil4 to set
     */
    public void setPencil4(String pencil4) {
        this.pencil4 = pencil4;
    }

    /**
     * @return the rgb
     */
    public Integer getRgb() {
        return rgb;
    }

    /**
     * @param rgb the rgb to set
     */
    public void setRgb(Integer rgb) {
        this.rgb = rgb;
    }

    /**
     * @return the totalColourCode
     */
    public String getTotalColourCode() {
        return totalColourCode;
    }

    /**
     * @param totalColourCode the totalColourCode to set
     */
    public void setTotalColourCode(String totalColourCode) {
        this.totalColourCode = totalColourCode;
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
     * @return the webUrl
     */
    public String getWebUrl() {
        return webUrl;
    }

    /**
     * @param webUrl the webUrl to set
     */
    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    /**
     * @return the favouriteNote
     */
    public String getFavouriteNote() {
        return favouriteNote;
    }

    /**
     * @param favouriteNote the favouriteNote to set
     */
    public void setFavouriteNote(String favouriteNote) {
        this.favouriteNote = favouriteNote;
    }

    // provides the MisavelColours from the cursor
    public static ArrayList<MisavelColour> MisavelColoursFromCursor(Cursor cursor) {
        // the array list to store the colours
        ArrayList<MisavelColour> misavelColourList = new ArrayList<>();
        // start from the first item in the cursor
        cursor.moveToFirst();
        // iterator to add all the colours from the cursor to the array
        while (!cursor.isAfterLast()) {
            // the actual colour object
            MisavelColour colour = new MisavelColour();
            // Assign the values from the table
            colour.setId(cursor.getLong(MisavelColoursColumns.ID_INDEX));
            // Columns are read by fixed index. The cursor must therefore keep the table's full
            // column order, and reordering or narrowing the projection shifts every value. The
            // columns at positions 1 to 3 are never read, so they are skipped.
            colour.setLrv(cursor.getInt(MisavelColoursColumns.LRV_INDEX));
            colour.setRgb(cursor.getInt(MisavelColoursColumns.RGB_INDEX));
            // Only the tone and type IDs come from the cursor. The tone and type strings stay null
            // until setTone and setType are called.
            colour.setToneID(cursor.getInt(MisavelColoursColumns.TONE_INDEX));
            colour.setTypeID(cursor.getInt(MisavelColoursColumns.TYPE_INDEX));
            colour.setCmykCompound(cursor.getString(MisavelColoursColumns.CMYK_COMPOUND_INDEX));
            colour.setColourDescription(cursor.getString(MisavelColoursColumns.COLOUR_DESC_INDEX));
            colour.setLabCompound(cursor.getString(MisavelColoursColumns.LAB_COMPOUND_INDEX));
            colour.setName(cursor.getString(MisavelColoursColumns.NAME_INDEX));
            colour.setPencil1(cursor.getString(MisavelColoursColumns.PENCIL1_INDEX));
            colour.setPencil2(cursor.getString(MisavelColoursColumns.PENCIL2_INDEX));
            colour.setPencil3(cursor.getString(MisavelColoursColumns.PENCIL3_INDEX));
            colour.setPencil4(cursor.getString(MisavelColoursColumns.PENCIL4_INDEX));
            colour.setTotalColourCode(cursor.getString(MisavelColoursColumns.TOTAL_COLOUR_CODE_INDEX));
            colour.setUniqueColourCode(cursor.getString(MisavelColoursColumns.UNIQUE_COLOUR_CODE_INDEX));
            // favouriteNote and colourCharts are not filled here. They remain null after this
            // loop.
            colour.setWebUrl(cursor.getString(MisavelColoursColumns.WEB_URL_INDEX));
            // TODO Fill the object with all the parameters
            // Add the colour to the list
            misavelColourList.add(colour);
            cursor.moveToNext();
        }
        // An empty cursor yields an empty list. The cursor is left open and positioned after the
        // last row, so closing it is up to the caller.
        return misavelColourList;
    }

    /**
     * @return the typeID
     */
    public int getTypeID() {
        return typeID;
    }

    /**
     * @param typeID the typeID to set
     */
    public void setTypeID(int typeID) {
        this.typeID = typeID;
    }

    /**
     * @return the toneID
     */
    public int getToneID() {
        return toneID;
    }

    /**
     * @param toneID the toneID to set
     */
    public void setToneID(int toneID) {
        this.toneID = toneID;
    }

    /**
     * @param tone the tone to set
     */
    public void setTone(String tone) {
        this.tone = tone;
    }

    /**
     * @param type the type to set
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return the colourCharts
     */
    public List<String> getColourCharts() {
        return colourCharts;
    }

    /**
     * Joins the chart names with ", ". For example, ["A", "B"] builds ", A, B" and then drops the
     * first two characters to give "A, B". colourCharts must be set before this is called, because
     * the loop dereferences it.
     */
    public String getColourChartsFormatted() {
        String output = "";
        for (String chart : colourCharts) {
            output += ", " + chart;
        }
        // An empty list leaves output as "", and this check keeps substring(2) from running on it.
        if (output.length() > 0) {
            output = output.substring(2);
        }

        return output;
    }

    /**
     * @param colourCharts the colourCharts to set
     */
    public void setColourCharts(List<String> colourCharts) {
        this.colourCharts = colourCharts;
    }

    /**
     * @return the tone
     */
    public String getTone() {
        return tone;
    }

    /**
     * @return the type
     */
    public String getType() {
        return type;
    }

}
