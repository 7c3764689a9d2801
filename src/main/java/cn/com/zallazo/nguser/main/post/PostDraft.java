package cn.com.zallazo.nguser.main.post;

import cn.com.zallazo.nguser.main.post.label.PostLabelResponse;

import java.util.List;

/** A saved draft post as the draft box reopens it in the publish screen. */
public class PostDraft {
    private long postId;
    private String title;
    /** Cover image URL. */
    private String detailImg;
    private List<String> customLabels;
    private List<String> officialLabels;
    private List<PostLabelResponse.TopicLabelsBean> topics;
    private List<ArticleEntity> article;

    public long getPostId() {
        return postId;
    }

    public String getTitle() {
        return title;
    }

    public String getDetailImg() {
        return detailImg;
    }

    public List<String> getCustomLabels() {
        return customLabels;
    }

    public List<String> getOfficialLabels() {
        return officialLabels;
    }

    public List<PostLabelResponse.TopicLabelsBean> getTopics() {
        return topics;
    }

    public List<ArticleEntity> getArticle() {
        return article;
    }

    /**
     * One block of the post body: type 2 text, 3 image (content is its URL, descrip its caption,
     * extend "width_height", isCover 1 for the cover), 5 seeded product (itemId and its details).
     */
    public static class ArticleEntity {
        private int type;
        private String content;
        private String descrip;
        private String extend;
        private int isCover;
        private long itemId;
        private String reamTitle;
        private String imgUrl;
        private String brandName;
        private String country;

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public String getDescrip() {
            return descrip;
        }

        public String getExtend() {
            return extend;
        }

        public int getIsCover() {
            return isCover;
        }

        public long getItemId() {
            return itemId;
        }

        public String getReamTitle() {
            return reamTitle;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getCountry() {
            return country;
        }
    }
}
