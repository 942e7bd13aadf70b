/*
 * Holds one construction project's descriptive fields as strings and lets Android pass it between
 * components by flattening it into a Parcel. writeToParcel emits the seven fields in a fixed
 * order, and the Parcel constructor reads them back in that same order; CREATOR hands that
 * constructor to the framework when it unmarshals. The public no-argument constructor and the
 * setters let code that does not start from a Parcel build an instance field by field.
 */
package cn.ixderex.safesite.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 工程
 */

public class ProjectModel implements Parcelable {

    private String projectId;
    private String name;
    private String region;
    private String buildUnit;
    private String logo;
    private String proType;
    private String proStatus;


    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getBuildUnit() {
        return buildUnit;
    }

    public void setBuildUnit(String buildUnit) {
        this.buildUnit = buildUnit;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getProType() {
        return proType;
    }

    public void setProType(String proType) {
        this.proType = proType;
    }

    public String getProStatus() {
        return proStatus;
    }

    public void setProStatus(String proStatus) {
        this.proStatus = proStatus;
    }

    /**
     * Android requires this public static field named CREATOR to rebuild instances. newArray only
     * allocates the typed array and leaves each slot null.
     */
    public static final Creator<ProjectModel> CREATOR = new Creator<ProjectModel>() {
        @Override
        public ProjectModel createFromParcel(Parcel in) {
            return new ProjectModel(in);
        }

        @Override
        public ProjectModel[] newArray(int size) {
            return new ProjectModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors, which holds here because only strings
        // are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order is the wire format. It must match the reads in the Parcel constructor one for
        // one, or values land in the wrong fields; for example, name would receive region. Null
        // strings are written and read back as null.
        parcel.writeString(projectId);
        parcel.writeString(name);
        parcel.writeString(region);
        parcel.writeString(buildUnit);
        parcel.writeString(logo);
        parcel.writeString(proType);
        parcel.writeString(proStatus);
    }

    protected ProjectModel(Parcel in) {
        projectId = in.readString();
        name = in.readString();
        region = in.readString();
        buildUnit = in.readString();
        logo = in.readString();
        proType = in.readString();
        proStatus = in.readString();
    }

    public ProjectModel() {
    }
}
