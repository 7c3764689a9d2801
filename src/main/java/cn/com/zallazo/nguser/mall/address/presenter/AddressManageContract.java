/*
 * MVP contract for the paged address list screen: the Presenter loads pages and deletes entries,
 * and the View shows an empty state, a first page, later pages, or a deletion result.
 */
package cn.com.zallazo.nguser.mall.address.presenter;

import cn.com.zallazo.nguser.mall.business.bean.Addresses;
import cn.com.zallazo.nguser.presenter.BasePresenter;
import cn.com.zallazo.nguser.ui.BaseView;

import java.util.List;

public interface AddressManageContract {

    interface View extends BaseView<Presenter> {
        void showEmptyView();

        void showAddressList(List<Addresses> addresses);

        /**
         * Receives pages after the first, so the view appends rather than replaces.
         */
        void showAddressListMore(List<Addresses> addresses);

        /**
         * Gives back the deleted id so the view can find and remove the matching row.
         */
        void deleteSuccess(long addressId);
    }

    interface Presenter extends BasePresenter {
        void getUserAddresses(String token, int pageNum, int pageSize);

        void deleteUserAddress(String token, long id);
    }
}
