/*
 * Pairs a string code with a WorkCommentListModel.Data payload, reusing that class's nested data
 * type instead of defining its own.
 */
package cn.com.zallazo.nguser.gson.model;

//发布作品评论 接口的数据
//这里只是接收之后再返回
//发布评论之后返回的就是评论列表数据
public class WriteWorkCommentModel {
    private String code;
    private WorkCommentListModel.Data data;
    public void setCode(String code) {
        this.code = code;
    }
    public String getCode() {
        return code;
    }

    public void setData(WorkCommentListModel.Data data) {
        this.data = data;
    }
    public WorkCommentListModel.Data getData() {
        return data;
    }
}
