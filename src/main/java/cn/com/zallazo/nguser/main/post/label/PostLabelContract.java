/*
 * Pairs the label screen's presenter and view: the view calls getLabels, and the presenter answers
 * with updateOfficialLabels and updateTopicLabels, or with showLoadError.
 */
package cn.com.zallazo.nguser.main.post.label;

import cn.com.zallazo.nguser.model.net.ApiException;
import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

import java.util.List;

interface PostLabelContract {
    interface Presenter extends BasePresenter {

        /**
         * 根据topicId获取官方标签和话题标签
         *
         * @param accessToken 登录标识
         * @param topicId     话题ID
         * @param title       话题名称
         */
        void getLabels(String accessToken, String topicId,String title);
    }

    interface View extends BaseView<Presenter> {

        /**
         * PostLabelActivity implements this and showTopicEmpty with empty bodies.
         */
        void showOfficialEmpty();

        void showTopicEmpty();

        /**
         * 官方标签更新
         *
         * @param officialLabels 官方标签标题集合
         */
        void updateOfficialLabels(List<String> officialLabels);

        /**
         * 话题标签更新
         *
         * @param topicLabels 话题标签
         */
        void updateTopicLabels(List<PostLabelResponse.TopicLabelsBean> topicLabels);

        /**
         * The activity unlocks the screen here and shows a toast only for the network-down code.
         */
        void showLoadError(ApiException error);
    }
}
