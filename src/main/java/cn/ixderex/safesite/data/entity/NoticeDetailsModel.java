/*
 * Extends NoticeModel with a content string and a ReceiversInfoModel that carries read and unread
 * counts plus a list of ReceiverModel entries, one per person. Both nested classes are Parcelable,
 * each with a writeToParcel, a matching Parcel constructor and a CREATOR. ReceiversInfoModel
 * parcels its list by handing each element to ReceiverModel's CREATOR.
 */
package cn.ixderex.safesite.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 消息详情（接收）
 */
public class NoticeDetailsModel extends NoticeModel {

    //公告内容
    private String content;
    //阅读状态
    private ReceiversInfoModel receivers;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the nested info object, not the list; the per-person list is reached through
     * getReceivers on that object.
     */
    public ReceiversInfoModel getReceivers() {
        return receivers;
    }

    public void setReceivers(ReceiversInfoModel receivers) {
        this.receivers = receivers;
    }

    //阅读详情
    public static final class ReceiversInfoModel implements Parcelable {

        //阅读人数
        private int readNum;
        //未读人数
        private int unReadNum;
        //接收公告总人数
        private int total;
        /**
         * Read status for each person. The three counts above are separate fields set on their
         * own, and nothing here recomputes them from this list.
         */
        private List<ReceiverModel> receivers;

        public int getReadNum() {
            return readNum;
        }

        public void setReadNum(int readNum) {
            this.readNum = readNum;
        }

        public int getUnReadNum() {
            return unReadNum;
        }

        public void setUnReadNum(int unReadNum) {
            this.unReadNum = unReadNum;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<ReceiverModel> getReceivers() {
            return receivers;
        }

        public void setReceivers(List<ReceiverModel> receivers) {
            this.receivers = receivers;
        }

        /**
         * Writes the three counts and then the list. The Parcel constructor reads them in the same
         * order, so the two must change together.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.readNum);
            dest.writeInt(this.unReadNum);
            dest.writeInt(this.total);
            // writeTypedList writes each element's fields directly, without a class name, so the
            // read side has to name ReceiverModel.CREATOR.
            dest.writeTypedList(this.receivers);
        }

        public ReceiversInfoModel() {
        }

        protected ReceiversInfoModel(Parcel in) {
            this.readNum = in.readInt();
            this.unReadNum = in.readInt();
            this.total = in.readInt();
            // Rebuilds each element through ReceiverModel.CREATOR; a list written as null reads
            // back as null.
            this.receivers = in.createTypedArrayList(ReceiverModel.CREATOR);
        }

        public static final Creator<ReceiversInfoModel> CREATOR = new Creator<ReceiversInfoModel>() {
            @Override
            public ReceiversInfoModel createFromParcel(Parcel source) {
                return new ReceiversInfoModel(source);
            }

            @Override
            public ReceiversInfoModel[] newArray(int size) {
                return new ReceiversInfoModel[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * One receiver's name, an int state whose values are given on its field, and a read time
     * string, parcelled in that order.
     */
    public static final class ReceiverModel implements Parcelable {

        private String name;//名称
        private int state;//阅读状态（1：已阅读，0：待阅读）
        private String readTime;//已阅读时间，（未阅读为空）

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getReadTime() {
            return readTime;
        }

        public void setReadTime(String readTime) {
            this.readTime = readTime;
        }

        /**
         * The order must match the protected constructor below: name, state, readTime.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeInt(this.state);
            dest.writeString(this.readTime);
        }

        public ReceiverModel() {
        }

        protected ReceiverModel(Parcel in) {
            this.name = in.readString();
            this.state = in.readInt();
            this.readTime = in.readString();
        }

        /**
         * Called by createTypedArrayList in ReceiversInfoModel for every element of the receivers
         * list.
         */
        public static final Creator<ReceiverModel> CREATOR = new Creator<ReceiverModel>() {
            @Override
            public ReceiverModel createFromParcel(Parcel source) {
                return new ReceiverModel(source);
            }

            @Override
            public ReceiverModel[] newArray(int size) {
                return new ReceiverModel[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
