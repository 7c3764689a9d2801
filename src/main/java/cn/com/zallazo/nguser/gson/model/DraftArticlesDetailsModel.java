/*
 * Holds a draft's detail reply: a code and a DataBean whose article list gives the draft's
 * paragraphs, each one a text or an image block.
 */
package cn.com.zallazo.nguser.gson.model;

import java.util.List;

/**
 * 草稿详情：段落列表
 */
public class DraftArticlesDetailsModel {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ArticleBean> article;

        public List<ArticleBean> getArticle() {
            return article;
        }

        public static class ArticleBean {
            private int type; // 2 文字，3 图片
            private String content;
            private String descrip;
            /**
             * For an image, extend packs width and height into one string joined by an underscore,
             * for example 640_480, so it has to be split before the two numbers can be used.
             */
            private String extend; // 图片尺寸 宽_高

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
        }
    }
}
