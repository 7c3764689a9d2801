/*
 * Pairs the presenter and view of the beauty list: the view asks for work types or a page of
 * special lists, and the presenter answers through the matching show method.
 */
package cn.com.zallazo.nguser.main.beauty;

import cn.com.zallazo.nguser.model.bean.GuiseTypeResponse;
import cn.com.zallazo.nguser.model.bean.SpecialListResponse;
import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

import java.util.List;

public interface BeautyListContract {

    interface Presenter extends BasePresenter {

        void getWorkTypes();

        void getSpecialList(String pageNum,String pageSize,String city);

        /**
         * Same request as getSpecialList; only the receiving view callback differs.
         */
        void loadMoreSpecialList(String pageNum,String pageSize,String city);

    }

    interface View extends BaseView<Presenter> {

        void showWorkTypes(List<GuiseTypeResponse> workTypeList);

        void showSpecialList(List<SpecialListResponse> specialList);

        void showMoreSpecialList(List<SpecialListResponse> specialList);
    }
}
