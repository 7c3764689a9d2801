/*
 * Shows a user's saved addresses in a swipeable list and sends each row action back to the hosting
 * activity. The activity supplies the rows and the currently selected address id through
 * updateDateset, which triggers a redraw. The swipe base adapter calls generateView to inflate a
 * row and wire its delete button, then fillValues to bind one entry's data to that row. Row taps,
 * check-icon taps, edit taps and deletes all call activity methods with the entry's id and
 * location fields. The check icon is visible only when fromPick is set, and it is drawn checked on
 * the row whose id equals addressId.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.AddressListModel;
import cn.com.zallazo.nguser.ui.activity.AddressManagementActivity;
import cn.com.zallazo.nguser.utils.Utils;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import java.util.List;

public class AddressManagementAdapter extends BaseSwipeAdapter {

    AddressManagementActivity mContext;
    List<AddressListModel.AddressList> lists;
    /**
     * Id of the address drawn as checked; fillValues compares it with each row's getId.
     */
    private int addressId;
    private boolean fromPick;

    public AddressManagementAdapter(AddressManagementActivity context, boolean fromPick){
        mContext = context;
        this.fromPick = fromPick;
    }

    /**
     * Keeps the given list by reference, not a copy, and stores the selected id before redrawing;
     * a null list makes getCount return 0.
     */
    public void updateDateset(List<AddressListModel.AddressList> lis, int addressId){
        this.addressId = addressId;
        lists = lis;
        notifyDataSetChanged();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same SwipeLayout id; generateView uses it to find the layout it
        // attaches listeners to.
        return R.id.swipe;
    }

    @Override
    public View generateView(final int position, ViewGroup parent) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_addr_manager, null);
        final SwipeLayout layout = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));
        layout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout swipeLayout) {

            }
        });

        layout.setOnDoubleClickListener(new SwipeLayout.DoubleClickListener() {
            @Override
            public void onDoubleClick(SwipeLayout swipeLayout, boolean b) {
            }
        });
        // The delete handler reads the row index from the button's tag, not from the captured
        // position, because fillValues retags the button on every bind and so the click resolves
        // to the entry currently shown.
        View view = convertView.findViewById(R.id.btn_addr_mgr_item_delete);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes the swiped row before asking the activity to delete the entry by its id.
                layout.close();
                mContext.delAddress(lists.get((Integer) v.getTag()).getId());
            }
        });

        return convertView;
    }

    @Override
    public void fillValues(int position, View convertView) {
        final AddressListModel.AddressList list = lists.get(position);
        // Tapping anywhere on the row selects the address, passing the same fields as the check
        // icon does.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.onAddrSelected(list.getId(), list.getCityId(),
                        list.getCityName(), list.getAreaName(), list.getBizName(),
                        list.getAddress(), list.getDetail());
            }
        });
        // Stores this bind's position for the delete handler wired once in generateView.
        convertView.findViewById(R.id.btn_addr_mgr_item_delete).setTag(position);
        TextView textView = (TextView) convertView.findViewById(R.id.tv_addr_mgr_item_text);

        final String address = list.getAddress();
        final String detail = list.getDetail();

        // Text is set only when both parts are non-empty. Otherwise the TextView is cleared.
        if(!TextUtils.isEmpty(address) && !TextUtils.isEmpty(detail)){
            textView.setText(Utils.stringJoin(address, detail));
        } else {
            textView.setText("");
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_addr_mgr_check);
        imageView.setVisibility(fromPick ? View.VISIBLE : View.GONE);
        // For example, with addressId 7 only the row whose id is 7 gets the checked drawable and
        // every other row gets the unchecked one.
        imageView.setBackgroundResource(addressId == list.getId() ? R.drawable.icon_multi_selection_checked :
                R.drawable.icon_multi_selection_unchecked);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.onAddrSelected(list.getId(), list.getCityId(),
                        list.getCityName(), list.getAreaName(), list.getBizName(),
                        address, detail);
            }
        });
        // Editing passes more fields than selecting, including province name, province id and city
        // code.
        convertView.findViewById(R.id.tv_addr_mgr_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.editAddress(list.getId(), list.getCityId(), list.getCityName(),
                        list.getAreaName(), list.getBizName(), list.getAddress(),
                        list.getDetail(), list.getProvinceName(), list.getProvinceId(),
                        list.getCityCode());
            }
        });
    }

    @Override
    public int getCount() {
        return lists == null ? 0 : lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just positions, so they are not stable across a data change.
        return position;
    }
}
