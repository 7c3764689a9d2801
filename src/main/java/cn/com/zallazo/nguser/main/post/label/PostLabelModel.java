/*
 * Wraps the Retrofit label API in a lazily created shared instance, so the API proxy is built once
 * and reused by every caller of newInstance.
 */
package cn.com.zallazo.nguser.main.post.label;

import cn.com.zallazo.nguser.core.RetrofitHelper;
import cn.com.zallazo.nguser.model.bean.APIResponse;

import rx.Observable;

class PostLabelModel {

    private static PostLabelModel model;

    /**
     * Double-checked locking: the class lock is taken only while no instance exists yet.
     */
    public static PostLabelModel newInstance() {
        if (model == null) {
            synchronized (PostLabelModel.class) {
                if (model == null) {
                    model = new PostLabelModel();
                }
            }
        }
        return model;
    }

    private PostLabelApis apis;

    private PostLabelModel() {
        apis = RetrofitHelper.createApi(PostLabelApis.class);
    }

    /**
     * 根据topicId获取官方标签和话题标签
     *
     * @param accessToken 登录标识
     * @param topicId     话题id
     * @param topicName   话题名称
     */
    Observable<APIResponse<PostLabelResponse>> getPostLabel(String accessToken, String topicId,String topicName) {
        // Passes the call straight through; topicName goes out as the title query parameter.
        return apis.getPostLabel(accessToken, topicId,topicName);
    }
}
