/*
 * Handover or copy candidate that can travel between components as a Parcelable, with identity
 * resting on id alone.
 */
package cn.ixderex.safesite.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 事件的移交/抄送候选人。equals 和 hashCode 只看 id，选择页靠它们认出已选的人。
 */
public class EventProcessPersonModel implements Parcelable {

    private String id;
    private String name;
    private String dpName;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDpName() {
        return dpName;
    }

    @Override
    public boolean equals(Object o) {
        // String.valueOf turns a null id into the text "null", so two persons with null ids are
        // equal. name and dpName never count.
        return o instanceof EventProcessPersonModel && String.valueOf(id).equals(String.valueOf(((EventProcessPersonModel) o).id));
    }

    @Override
    public int hashCode() {
        // Hashes the same String.valueOf(id) value that equals compares, so equal persons share a
        // hash in sets and maps.
        return String.valueOf(id).hashCode();
    }

    public EventProcessPersonModel() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; changing one order without the
     * other swaps values between fields.
     */
    protected EventProcessPersonModel(Parcel in) {
        id = in.readString();
        name = in.readString();
        dpName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(dpName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds instances through this public static CREATOR field.
     */
    public static final Creator<EventProcessPersonModel> CREATOR = new Creator<EventProcessPersonModel>() {
        @Override
        public EventProcessPersonModel createFromParcel(Parcel in) {
            return new EventProcessPersonModel(in);
        }

        @Override
        public EventProcessPersonModel[] newArray(int size) {
            return new EventProcessPersonModel[size];
        }
    };
}
