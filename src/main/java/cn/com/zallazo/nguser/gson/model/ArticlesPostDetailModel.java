/*
 * Models an article post detail reply as a code plus a Data object. Data holds the title, author
 * info, counters, labels, a sample of lovers and the body. The body is a list of Article blocks,
 * and each block has text, seed-product and work fields side by side next to an int type. One
 * class therefore covers every kind of block.
 */
package cn.com.zallazo.nguser.gson.model;

import java.util.List;
import cn.com.zallazo.nguser.model.bean.ArticlesPostDetailResponse;

/**
 * Article post detail of the older detail screen.
 */
public class ArticlesPostDetailModel {
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String title;
        private long createTime;
        private long createUserId;
        private String userName;
        private String userProfile;
        private String userRole;
        private int commentNum;
        private int viewNum;
        /**
         * loverCount is a separate long from the lovers list, so the list size need not match it;
         * use loverCount for the total.
         */
        private long loverCount;
        private List<String> labels;
        /**
         * Lover entries reuse ArticlesPostDetailResponse.Lover from the bean package, so changing
         * that class changes this model's shape too.
         */
        private List<ArticlesPostDetailResponse.Lover> lovers;
        /**
         * Despite its singular name, article holds the body as a list of blocks, not one object.
         */
        private List<Article> article;

        public String getTitle() {
            return title;
        }

        public long getCreateTime() {
            return createTime;
        }

        public long getCreateUserId() {
            return createUserId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserProfile() {
            return userProfile;
        }

        public String getUserRole() {
            return userRole;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public int getViewNum() {
            return viewNum;
        }

        public long getLoverCount() {
            return loverCount;
        }

        public List<String> getLabels() {
            return labels;
        }

        public List<ArticlesPostDetailResponse.Lover> getLovers() {
            return lovers;
        }

        public List<Article> getArticle() {
            return article;
        }

        /**
         * Every Article has all of these fields; any the reply leaves out keep Java defaults,
         * which are null for strings, 0 for ints and longs, and 0.0 for doubles.
         */
        public static class Article {
            private int type;
            private String content;
            private long seedProductId;
            private String name;
            private String picture;
            /**
             * price, workCost and workPrice are doubles, so arithmetic can show binary rounding:
             * 0.1 + 0.2 gives 0.30000000000000004. Format these values before showing them.
             */
            private double price;
            private int isSeed;
            private int seedNum;
            private int recommendation;
            /**
             * workId through collectNum describe a work attached to the block and are kept apart
             * from the seed-product fields above.
             */
            private long workId;
            private String workName;
            private String workPhoto;
            private double workCost;
            private double workPrice;
            private int workIsCollected;
            private long collectNum;

            public int getType() {
                return type;
            }

            public String getContent() {
                return content;
            }

            public long getSeedProductId() {
                return seedProductId;
            }

            public String getName() {
                return name;
            }

            public String getPicture() {
                return picture;
            }

            public double getPrice() {
                return price;
            }

            public int getIsSeed() {
                return isSeed;
            }

            public int getSeedNum() {
                return seedNum;
            }

            public int getRecommendation() {
                return recommendation;
            }

            public long getWorkId() {
                return workId;
            }

            public String getWorkName() {
                return workName;
            }

            public String getWorkPhoto() {
                return workPhoto;
            }

            public double getWorkCost() {
                return workCost;
            }

            public double getWorkPrice() {
                return workPrice;
            }

            public int getWorkIsCollected() {
                return workIsCollected;
            }

            public long getCollectNum() {
                return collectNum;
            }
        }
    }
}
