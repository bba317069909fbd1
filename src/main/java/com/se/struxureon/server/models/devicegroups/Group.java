/*
 * Models a device group as a tree in which each group holds an id, label, type tag, optional
 * address and a list of child groups of the same kind. parseFromJson and parseAllFromJson call
 * each other to build the tree from nested JSON, and saveToJson and saveAllToJson walk it back out
 * the same way. As a Parcelable it writes its own fields and then its children, so a whole subtree
 * travels in one parcel.
 */
package com.se.struxureon.server.models.devicegroups;

import android.os.Parcel;
import android.os.Parcelable;

import com.se.struxureon.server.SafeJsonHelper;
import com.se.struxureon.server.models.location.Address;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Group implements Parcelable {

    //region *** Constructors ***
    public Group(
        NonNullArrayList<Group> children,
        String id,
        String label,
        String JSONType,
        Address address
    ) {
        // A null type tag falls back to GroupV1, while the other arguments, null included, are
        // stored as given.
        this.JSONType = JSONType != null ? JSONType : "GroupV1";
        this.address = address;
        this.children = children;
        this.id = id;
        this.label = label;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: id, label, JSONType, address,
     * children. Changing either side alone shifts every later read.
     */
    protected Group(Parcel in) {
        this.id = in.readString();
        this.label = in.readString();
        this.JSONType = in.readString();
        this.address = in.readParcelable(Address.class.getClassLoader());
        // Children are decoded through this class's own CREATOR, so each child runs this same
        // constructor, recursing down the subtree.
        this.children = new NonNullArrayList<>(in.createTypedArrayList(Group.CREATOR));
    }
    //endregion

    //region *** Members ***
    private final NonNullArrayList<Group> children;
    private final String id;
    private final String label;
    private final String JSONType;
    private final Address address;
    //endregion

    //region *** Static Methods ***
    public static NonNullArrayList<Group> parseAllFromJson(JSONArray arr) {
        NonNullArrayList<Group> result = new NonNullArrayList<>();

        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                JSONObject item = arr.optJSONObject(i);
                Group parsedItem = parseFromJson(item);
                result.add(parsedItem);
            }
        }

        return result;
    }

    public static Group parseFromJson(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        // Children come from the same parser, so nested arrays recurse to any depth, and a missing
        // or non-array children key yields an empty list.
        NonNullArrayList<Group> children =
            parseAllFromJson(obj.optJSONArray("children"));
        String id = obj.optString("id");
        String label = obj.optString("label");
        // optString returns an empty string for a missing key, so a JSON group without JSONType
        // keeps an empty tag rather than the constructor's GroupV1 fallback.
        String JSONType = obj.optString("JSONType");
        Address address =
            Address.parseFromJson(obj.optJSONObject("address"));

        Group result = new Group(children, id, label, JSONType, address);

        return result;
    }

    public static JSONArray saveAllToJson(NonNullArrayList<Group> lst) {
        JSONArray arr = new JSONArray();
        for (Group item : lst) {
            arr.put(item.saveToJson());
        }

        return arr;
    }
    //endregion

    //region *** Methods ***
    public NonNullArrayList<Group> getChildren() { return children; }
    public String getId() { return id; }
    public String getLabel() { return label; }
    public String getJSONType() { return JSONType; }
    public Address getAddress() { return address; }
    //endregion

    //region JSON Serialization
    public JSONObject saveToJson() {
        SafeJsonHelper result = new SafeJsonHelper();
        // Children are written recursively through saveAllToJson, and a null list becomes an empty
        // array, so the key is always present.
        result.put("children", children != null ? saveAllToJson(children) : new JSONArray());
        result.put("id", id);
        result.put("label", label);
        result.put("JSONType", JSONType);
        // When address is null the key is left out, and reading that output back gives a null
        // address again.
        if (address != null) {
            result.put("address", address.saveToJson());
        }

        return result;
    }
    //endregion

    //region equals & hashcode
    @Override public boolean equals(Object o) {
        if (o instanceof Group) {
            Group other = (Group)o;
            // Only the id decides equality, so two groups with the same id but different labels or
            // children are equal.
            if (this.id != null && this.id.equals(other.getId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the id alone to stay consistent with equals, and a null id hashes to 0.
        return id != null ? id.hashCode() : 0;
    }
    //endregion

    //region parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.label);
        dest.writeString(this.JSONType);
        dest.writeParcelable(this.address, flags);
        dest.writeTypedList(this.children);
    }

    public static final Creator<Group> CREATOR = new Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel source) {
            return new Group(source);
        }

        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }
    };
    //endregion
}
