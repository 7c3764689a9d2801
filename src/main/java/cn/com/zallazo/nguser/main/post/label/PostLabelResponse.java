/*
 * Holds the label data returned for a post: plain official label strings and topic labels with an
 * id, a title and a talk count. TopicLabelsBean implements Parcelable so that topic labels can
 * travel in Android parcels. writeToParcel and the Parcel constructor both handle the fields in
 * the order topicId, title, talkNum. CREATOR rebuilds each instance through that constructor.
 */
package cn.com.zallazo.nguser.main.post.label;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PostLabelResponse {

    /**
     * Official label texts; PostLabelPresenter calls isEmpty on this list to choose between
     * showing labels and showing the empty state.
     */
    private List<String> officialLabels;

    public List<String> getOfficialLabels() {
        return officialLabels;
    }

    public void setOfficialLabels(List<String> officialLabels) {
        this.officialLabels = officialLabels;
    }

    /**
     * 话题标签集合
     */
    private List<TopicLabelsBean> topicLabels;

    public List<TopicLabelsBean> getTopicLabels() {
        return topicLabels;
    }

    public void setTopicLabels(List<TopicLabelsBean> topicLabels) {
        this.topicLabels = topicLabels;
    }

    public static class TopicLabelsBean implements Parcelable {

        /**
         * 话题ID
         */
        private int topicId;

        /**
         * 话题内容
         */
        private String title;

        /**
         * The talk count is kept as a string, not as a number.
         */
        private String talkNum;

        /**
         * Parameter order is topicId, talkNum, title, which differs from the order in which the
         * fields are parcelled.
         */
        public TopicLabelsBean(int topicId, String talkNum, String title) {
            this.topicId = topicId;
            this.title = title;
            this.talkNum = talkNum;
        }

        /**
         * Must read in exactly the order writeToParcel writes: int, then title, then talkNum.
         * Swapping the two string reads would silently swap the title and the talk count.
         */
        TopicLabelsBean(Parcel in) {
            topicId = in.readInt();
            title = in.readString();
            talkNum = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(topicId);
            dest.writeString(title);
            dest.writeString(talkNum);
        }

        @Override
        public int describeContents() {
            // No file descriptors are held, so no special content flags are reported.
            return 0;
        }

        public int getTopicId() {
            return topicId;
        }

        public void setTopicId(int topicId) {
            this.topicId = topicId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTalkNum() {
            return talkNum;
        }

        public void setTalkNum(String talkNum) {
            this.talkNum = talkNum;
        }

        /**
         * Parcelable requires this static field; Android looks it up by name to rebuild instances
         * from a parcel.
         */
        public static final Creator<TopicLabelsBean> CREATOR = new Creator<TopicLabelsBean>() {
            @Override
            public TopicLabelsBean createFromParcel(Parcel in) {
                return new TopicLabelsBean(in);
            }

            @Override
            public TopicLabelsBean[] newArray(int size) {
                return new TopicLabelsBean[size];
            }
        };
    }

}
