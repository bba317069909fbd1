/*
 * Holds a postal address (street, zip, city, country, province) plus a type tag and an optional
 * GeoLocation. It is built from JSON or a parcel and written back to both. The address fields and
 * the geo location can be changed through setters, while the type tag stays fixed. clone gives a
 * copy with its own GeoLocation, and equality and hashing cover the five address fields and the
 * geo location but not the type tag.
 */
package com.se.struxureon.server.models.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.se.struxureon.server.SafeJsonHelper;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Address implements Parcelable, Cloneable {

    //region *** Constructors ***
    /**
     * Constructs the address.
     * A {@code null} JSONType falls back to "AddressV1".
     */
    public Address(
        String JSONType,
        String street,
        String zip,
        String city,
        String country,
        String province,
        GeoLocation geoLocation
    ) {
        this.street = street;
        this.zip = zip;
        this.city = city;
        this.country = country;
        this.province = province;
        // A null type falls back to AddressV1, and every other argument, null included, is stored
        // as given.
        this.JSONType = JSONType != null ? JSONType : "AddressV1";
        this.geoLocation = geoLocation;
    }

    /**
     * Reads fields in the order writeToParcel writes them: JSONType, the five strings, then the
     * GeoLocation. Both sides must change together.
     */
    protected Address(Parcel in) {
        String jsonType = in.readString();
        JSONType = jsonType != null ? jsonType : "AddressV1";
        this.street = in.readString();
        this.zip = in.readString();
        this.city = in.readString();
        this.country = in.readString();
        this.province = in.readString();
        // readParcelable returns null when a null geo location was written, so an absent location
        // survives the round trip.
        this.geoLocation = in.readParcelable(GeoLocation.class.getClassLoader());
    }
    //endregion

    //region *** Members ***
    private String street;
    private String zip;
    private String city;
    private String country;
    private String province;
    private final String JSONType;
    private GeoLocation geoLocation;
    //endregion

    //region *** Static Methods ***
    public static NonNullArrayList<Address> parseAllFromJson(JSONArray arr) {
        NonNullArrayList<Address> result = new NonNullArrayList<>();

        // A null array returns a fresh empty list, so callers never get null back.
        if (arr == null) {
            return new NonNullArrayList<>();
        }

        for (int i = 0; i < arr.length(); i++) {
            JSONObject item = arr.optJSONObject(i);
            Address parsedItem = parseFromJson(item);
            result.add(parsedItem);
        }

        return result;
    }

    public static Address parseFromJson(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        // The AddressV1 default is used only when the key is absent, and missing text fields
        // become empty strings, not null.
        String JSONType = obj.optString("JSONType", "AddressV1");
        String street = obj.optString("street");
        String zip = obj.optString("zip");
        String city = obj.optString("city");
        String country = obj.optString("country");
        String province = obj.optString("province");
        // A missing or non-object geoLocation key gives a null GeoLocation.
        GeoLocation geoLocation =
            GeoLocation.parseFromJson(obj.optJSONObject("geoLocation"));

        Address result =
            new Address(
                JSONType,
                street,
                zip,
                city,
                country,
                province,
                geoLocation
            );

        return result;
    }

    public static JSONArray saveAllToJson(NonNullArrayList<Address> lst) {
        JSONArray arr = new JSONArray();
        for (Address item : lst) {
            arr.put(item.saveToJson());
        }

        return arr;
    }
    //endregion

    //region *** Getters & setters ***
    public String getStreet() { return street; }
    public String getZip() { return zip; }
    public String getCity() { return city; }
    public String getCountry() { return country; }
    public String getProvince() { return province; }
    public GeoLocation getGeoLocation() { return geoLocation; }
    //endregion

    //region *** Methods ***
    public void setStreet(String street) {
        this.street = street;
    }
    public void setZip(String zip) {
        this.zip = zip;
    }
    public void setCity(String city) {
        this.city = city;
    }
    public void setCountry(String country) {
        this.country = country;
    }
    public void setProvince(String province) {
        this.province = province;
    }
    public void setGeoLocation(GeoLocation geoLocation) {
        this.geoLocation = geoLocation;
    }
    //endregion

    //region JSON Serialization
    /**
     * Writes JSONType, street, zip, city, country and province to a JSON object.
     */
    public JSONObject saveToJson() {
        SafeJsonHelper result = new SafeJsonHelper();
        result.put("JSONType", JSONType);
        result.put("street", street);
        result.put("zip", zip);
        result.put("city", city);
        result.put("country", country);
        result.put("province", province);
        // TODO: GeoLocation introduce

        return result;
    }
    //endregion

    //region Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.JSONType);
        dest.writeString(this.street);
        dest.writeString(this.zip);
        dest.writeString(this.city);
        dest.writeString(this.country);
        dest.writeString(this.province);
        // The geo location is written as a nested parcelable, and null is allowed.
        dest.writeParcelable(this.geoLocation, flags);
    }

    public String toDisplayString() {
        // Joins street, zip and city with single spaces, and a null field appears as the text
        // null; for example, street null, zip 1000 and city X give null 1000 X.
        return this.street+" "+this.zip+" "+this.city;
    }

    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel source) {
            return new Address(source);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
    //endregion

    //region Cloneable
    @Override public Address clone() {
        Address clonedObj = null;
        try {
            // super.clone copies every field and shares the immutable strings, then the geo
            // location is cloned so the copy holds its own instance. GeoLocation.clone is
            // protected but reachable here because both classes share a package.
            clonedObj = (Address) super.clone();
            if (clonedObj != null && this.geoLocation != null) {
                clonedObj.geoLocation = this.geoLocation.clone();
            }
        }
        catch(CloneNotSupportedException ex) {
            // cloning failed: return null
        }

        // Because Address implements Cloneable, super.clone does not throw here and the returned
        // copy is non-null.
        return clonedObj;
    }
    //endregion

    //region equals & hashcode
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means an instance of a subclass is never equal to a plain
        // Address.
        if (o == null || getClass() != o.getClass()) return false;

        Address address = (Address) o;

        // Each field pair is compared null-safely: both null counts as equal, one null does not.
        // JSONType is not compared.
        if (street != null ? !street.equals(address.street) : address.street != null)
            return false;
        if (zip != null ? !zip.equals(address.zip) : address.zip != null) return false;
        if (city != null ? !city.equals(address.city) : address.city != null) return false;
        if (country != null ? !country.equals(address.country) : address.country != null)
            return false;
        if (province != null ? !province.equals(address.province) : address.province != null)
            return false;
        return geoLocation != null ?
            geoLocation.equals(address.geoLocation) :
            address.geoLocation == null;

    }

    @Override
    public int hashCode() {
        // Combines the same six fields as equals with the multiply-by-31 scheme, counting nulls as
        // 0, so an address with every field null hashes to 0.
        int result = street != null ? street.hashCode() : 0;
        result = 31 * result + (zip != null ? zip.hashCode() : 0);
        result = 31 * result + (city != null ? city.hashCode() : 0);
        result = 31 * result + (country != null ? country.hashCode() : 0);
        result = 31 * result + (province != null ? province.hashCode() : 0);
        result = 31 * result + (geoLocation != null ? geoLocation.hashCode() : 0);
        return result;
    }
    //endregion
}
