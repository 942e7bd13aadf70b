/*
 * Parcelable holder for one event's details: text fields, an int style with its text, three flags,
 * two photo URL lists and a list of ApprovalHistoriesBean entries. writeToParcel and the Parcel
 * constructor write and read the fields in one fixed order, and CREATOR calls that constructor, so
 * the object can travel in an Intent or Bundle. The nested ApprovalHistoriesBean follows the same
 * pattern for its five strings.
 */
package cn.ixderex.safesite.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class EventDetailsModel implements Parcelable {

    private String eventId;
    private String orderNo;
    private String region;
    private String eventTitle;
    private String proId;
    private String proName;
    private String eventTypeText;
    /**
     * Written with writeInt. eventStyleText is a separate string, and nothing here keeps the two
     * consistent.
     */
    private int eventStyle;
    private String eventStyleText;
    private String buildUnit;
    private String addTime;
    private String deadline;
    private String description;
    private String explanation;
    private boolean needHandle;
    private boolean needViolationPhotoes;
    /**
     * Stays null unless set. writeStringList and createStringArrayList carry a null list through
     * the parcel as null.
     */
    private List<String> violationPhotoes;
    private List<String> handledPhotos;
    /**
     * Written with writeList and read back with the nested class's class loader in the Parcel
     * constructor.
     */
    private List<ApprovalHistoriesBean> approvalHistories;
    private String formLevel;
    private boolean needBoss;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getEventTypeText() {
        return eventTypeText;
    }

    public void setEventTypeText(String eventTypeText) {
        this.eventTypeText = eventTypeText;
    }

    public int getEventStyle() {
        return eventStyle;
    }

    public void setEventStyle(int eventStyle) {
        this.eventStyle = eventStyle;
    }

    public String getEventStyleText() {
        return eventStyleText;
    }

    public void setEventStyleText(String eventStyleText) {
        this.eventStyleText = eventStyleText;
    }

    public String getBuildUnit() {
        return buildUnit;
    }

    public void setBuildUnit(String buildUnit) {
        this.buildUnit = buildUnit;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public boolean isNeedHandle() {
        return needHandle;
    }

    /**
     * Returns the same field as isNeedHandle.
     */
    public boolean getNeedHandle() {
        return needHandle;
    }

    public void setNeedHandle(boolean needHandle) {
        this.needHandle = needHandle;
    }

    public boolean isNeedViolationPhotoes() {
        return needViolationPhotoes;
    }

    public void setNeedViolationPhotoes(boolean needViolationPhotoes) {
        this.needViolationPhotoes = needViolationPhotoes;
    }

    public List<String> getViolationPhotoes() {
        return violationPhotoes;
    }

    public void setViolationPhotoes(List<String> violationPhotoes) {
        this.violationPhotoes = violationPhotoes;
    }

    public List<String> getHandledPhotos() {
        return handledPhotos;
    }

    public void setHandledPhotos(List<String> handledPhotos) {
        this.handledPhotos = handledPhotos;
    }

    public List<ApprovalHistoriesBean> getApprovalHistories() {
        return approvalHistories;
    }

    public void setApprovalHistories(List<ApprovalHistoriesBean> approvalHistories) {
        this.approvalHistories = approvalHistories;
    }

    public String getFormLevel() {
        return formLevel;
    }

    public void setFormLevel(String formLevel) {
        this.formLevel = formLevel;
    }

    public boolean isNeedBoss() {
        return needBoss;
    }

    /**
     * Returns the same field as isNeedBoss.
     */
    public boolean getNeedBoss() {
        return needBoss;
    }

    public void setNeedBoss(boolean needBoss) {
        this.needBoss = needBoss;
    }

    /**
     * The field order here is the parcel format. The Parcel constructor must read the same types
     * in the same order, so a field added, removed or moved in one place must change in the other
     * too. Otherwise every later field is read from the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.eventId);
        dest.writeString(this.orderNo);
        dest.writeString(this.region);
        dest.writeString(this.eventTitle);
        dest.writeString(this.proId);
        dest.writeString(this.proName);
        dest.writeString(this.eventTypeText);
        dest.writeInt(this.eventStyle);
        dest.writeString(this.eventStyleText);
        dest.writeString(this.buildUnit);
        dest.writeString(this.addTime);
        dest.writeString(this.deadline);
        dest.writeString(this.description);
        dest.writeString(this.explanation);
        // Each flag is stored as one byte, 1 for true and 0 for false; the constructor turns any
        // non-zero byte back into true.
        dest.writeByte(this.needHandle ? (byte) 1 : (byte) 0);
        dest.writeByte(this.needViolationPhotoes ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.violationPhotoes);
        dest.writeStringList(this.handledPhotos);
        // writeList records each ApprovalHistoriesBean as a Parcelable value, so readList needs a
        // class loader that can find that class's CREATOR.
        dest.writeList(this.approvalHistories);
        dest.writeString(this.formLevel);
        dest.writeByte(this.needBoss ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves every field at its default: null strings and lists, 0 for eventStyle and false for
     * the flags.
     */
    public EventDetailsModel() {
    }

    /**
     * Rebuilds the model in exactly the order writeToParcel wrote it; CREATOR is its only caller
     * here.
     */
    protected EventDetailsModel(Parcel in) {
        this.eventId = in.readString();
        this.orderNo = in.readString();
        this.region = in.readString();
        this.eventTitle = in.readString();
        this.proId = in.readString();
        this.proName = in.readString();
        this.eventTypeText = in.readString();
        this.eventStyle = in.readInt();
        this.eventStyleText = in.readString();
        this.buildUnit = in.readString();
        this.addTime = in.readString();
        this.deadline = in.readString();
        this.description = in.readString();
        this.explanation = in.readString();
        this.needHandle = in.readByte() != 0;
        this.needViolationPhotoes = in.readByte() != 0;
        // createStringArrayList returns a new list, or null if null was written.
        this.violationPhotoes = in.createStringArrayList();
        this.handledPhotos = in.createStringArrayList();
        // The list is created first because readList fills an existing list. Unlike the photo
        // lists, approvalHistories is therefore never null after unparcelling.
        this.approvalHistories = new ArrayList<ApprovalHistoriesBean>();
        // The class loader of ApprovalHistoriesBean lets the Parcel find that class when it reads
        // each entry back.
        in.readList(this.approvalHistories, ApprovalHistoriesBean.class.getClassLoader());
        this.formLevel = in.readString();
        this.needBoss = in.readByte() != 0;
    }

    /**
     * 0 means the parcel holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Parcel and Intent extras to rebuild the model. newArray only allocates an array of
     * nulls of the given size.
     */
    public static final Parcelable.Creator<EventDetailsModel> CREATOR = new Parcelable.Creator<EventDetailsModel>() {
        @Override
        public EventDetailsModel createFromParcel(Parcel source) {
            return new EventDetailsModel(source);
        }

        @Override
        public EventDetailsModel[] newArray(int size) {
            return new EventDetailsModel[size];
        }
    };

    /**
     * One entry of the approval history, parcelled as five strings in this order: userName, unit,
     * addTime, opinion, photoUrl.
     */
    public static class ApprovalHistoriesBean implements Parcelable {

        private String userName;
        private String unit;
        private String addTime;
        private String opinion;
        private String photoUrl;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getOpinion() {
            return opinion;
        }

        public void setOpinion(String opinion) {
            this.opinion = opinion;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public ApprovalHistoriesBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Must keep the order used by the protected Parcel constructor below.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.userName);
            dest.writeString(this.unit);
            dest.writeString(this.addTime);
            dest.writeString(this.opinion);
            dest.writeString(this.photoUrl);
        }

        protected ApprovalHistoriesBean(Parcel in) {
            this.userName = in.readString();
            this.unit = in.readString();
            this.addTime = in.readString();
            this.opinion = in.readString();
            this.photoUrl = in.readString();
        }

        /**
         * Found through the class loader that the outer constructor passes to readList, and used
         * once for each entry.
         */
        public static final Parcelable.Creator<ApprovalHistoriesBean> CREATOR = new Parcelable.Creator<ApprovalHistoriesBean>() {
            @Override
            public ApprovalHistoriesBean createFromParcel(Parcel source) {
                return new ApprovalHistoriesBean(source);
            }

            @Override
            public ApprovalHistoriesBean[] newArray(int size) {
                return new ApprovalHistoriesBean[size];
            }
        };
    }
}
