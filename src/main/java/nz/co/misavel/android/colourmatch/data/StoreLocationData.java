package nz.co.misavel.android.colourmatch.data;

import android.location.Location;

/**
 * Data object to hold information on retail store locations
 * 
 */
public class StoreLocationData implements Comparable<StoreLocationData> {

    /**
     * The name of the suburb or town in which the store resides
     */
    private String suburbOrTownName;

    /**
     * The name of the retailer which the store is associated with
     */
    private String retailerName;

    /**
     * The street address of the retailer
     */
    private String streetAddress;

    /**
     * The ID of the country to which the retailer resides
     */
    private int countryId;

    /**
     * The latitude in degrees
     */
    private double latitude;

    /**
     * The longitude in degrees
     */
    private double longitude;

    /**
     * The ID of the store the information is taken from
     */
    private int storeId;

    /**
     * Holds the last known distance to a specified location
     */
    private float distanceTo = 0;

    /**
     * Constructor for creation of information about a retail store location
     * 
     * @param storeId The Id of the store in question
     * @param suburbOrTownName The name of the suburb or town in which the store resides
     * @param retailerName The name of the retailer
     * @param streetAddress The street address of the retailer
     * @param countryId The ID of the country in which the retailer resides
     * @param latitude The latitude of the retailer
     * @param longitude The longitude of the retailer
     */
    public StoreLocationData(int storeId, String suburbOrTownName, String retailerName, String streetAddress,
            int countryId, double latitude, double longitude) {
        // distanceTo is not set here and stays 0 until setDistanceTo is called. Sorting before
        // distances are assigned therefore treats every store as equally near.
        this.storeId = storeId;
        this.suburbOrTownName = suburbOrTownName;
        this.retailerName = retailerName;
        this.streetAddress = streetAddress;
        this.countryId = countryId;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * @return the suburbOrTownName
     */
    public String getSuburbOrTownName() {
        return suburbOrTownName;
    }

    /**
     * @param suburbOrTownName the suburbOrTownName to set
     */
    public void setSuburbOrTownName(String suburbOrTownName) {
        this.suburbOrTownName = suburbOrTownName;
    }

    /**
     * @return the retailerName
     */
    public String getRetailerName() {
        return retailerName;
    }

    /**
     * @param retailerName the retailerName to set
     */
    public void setRetailerName(String retailerName) {
        this.retailerName = retailerName;
    }

    /**
     * @return the streetAddress
     */
    public String getStreetAddress() {
        return streetAddress;
    }

    /**
     * @param streetAddress the streetAddress to set
     */
    public void setStreetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
    }

    /**
     * @return the countryId
     */
    public int getCountryId() {
        return countryId;
    }

    /**
     * @param countryId the countryId to set
     */
    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    /**
     * @return the latitude
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * @param latitude the latitude to set
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * @return the longitude
     */
    public double getLongitude() {
        return longitude;
    }

    /**
     * @param longitude the longitude to set
     */
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * @return the storeId
     */
    public int getStoreId() {
        return storeId;
    }

    /**
     * @param storeId the storeId to set
     */
    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    /**
     * @return the distanceTo
     */
    public float getDistanceTo() {
        return distanceTo;
    }

    /**
     * @param distanceTo the distanceTo to set
     */
    public void setDistanceTo(float distanceTo) {
        this.distanceTo = distanceTo;
    }

    /**
     * Only latitude and longitude are copied. Time, accuracy and altitude keep Location's
     * defaults, and providerName serves only as a label. This suits distance calculations against
     * another Location.
     */
    public Location asLocation(String providerName) {
        Location loc = new Location(providerName);
        loc.setLatitude(this.latitude);
        loc.setLongitude(this.longitude);
        return loc;
    }

    /**
     * Natural order is ascending distanceTo, so sorting puts the nearest store first. For example,
     * 350 sorts before 1200 because compareTo(1200-store) returns -1 for the 350 store. Two
     * different stores at the same distance compare as 0.
     */
    @Override
    public int compareTo(StoreLocationData another) {
        // Explicit > and < avoid casting a float difference to int, which would turn a gap of 0.4
        // into 0. If either value is NaN, both tests fail and the method returns 0.
        float distance = another.getDistanceTo();
        if (this.getDistanceTo() > distance) {
            return 1;
        } else if (this.getDistanceTo() < distance) {
            return -1;
        } else {
            return 0;
        }

    }

}
