/*
 * Wraps a string code and a Data object holding a single int count, with only plain setters and
 * getters.
 */
package cn.com.zallazo.nguser.gson.model;

//作品评论列表部分的数据
public class WorkCommentCountModel {

    /**
     * The code is a String here, unlike the int codes in most other envelope models, so compare it
     * as text.
     */
    private String code;
    /**
     * Data is an inner class, not static, so building one by hand needs an outer instance, as in
     * outer.new Data().
     */
    private WorkCommentCountModel.Data data;
    public void setCode(String code) {
        this.code = code;
    }
    public String getCode() {
        return code;
    }

    public void setData(WorkCommentCountModel.Data data) {
        this.data = data;
    }
    public WorkCommentCountModel.Data getData() {
        return data;
    }

    //这里我只负责获取评论数量
    public class Data {
        private int count;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }


    }
}
