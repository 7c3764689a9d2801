/*
 * Product id, type and seats left come from intent extras. onCreate shows one person and requests
 * the item's details, whose price feeds the total. The people buttons, the coupon picker and the
 * pay answer share the people, couponId and couponMoney fields, and updateTotal redraws the coupon
 * label and total from them. A successful pay answer starts WeChat pay when it carries a prepay
 * id, then opens the reservation's page and closes this screen.
 */
package cn.com.zallazo.nguser.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.component.RxBus;
import cn.com.zallazo.nguser.gson.model.ErrorMessageModel;
import cn.com.zallazo.nguser.gson.model.SalonReservationDetailsModel;
import cn.com.zallazo.nguser.gson.model.SalonReservationPayModel;
import cn.com.zallazo.nguser.model.bean.event.WXPayStickyEvent;
import cn.com.zallazo.nguser.model.net.NetworkConnection;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Books seats of a salon item (afternoon tea): how many people (at most the seats left), the
 * contact phone and an optional coupon, then pays. The total is price times people less the
 * coupon, never below 0.
 */
public class SalonOrderReserveActivity extends BaseActivity {

    /**
     * Request codes; apiOnSuccess branches on them.
     */
    private static final int API_DETAILS = 5021;
    private static final int API_PAY = 5022;
    private static final int REQUEST_COUPON = 1;

    private final Gson gson = new Gson();
    private NetworkConnection net;
    private long unionProductId;
    private int productType;
    /**
     * Upper bound of the people count, from the "reservationNum" extra.
     */
    private int seatsLeft;
    /**
     * Starts at 1, so setPeople(1) in onCreate keeps any coupon and only draws the count and
     * total.
     */
    private int people = 1;
    /**
     * 0 until the details answer arrives, so the first total drawn is 0.
     */
    private int price;
    /**
     * 0 means no coupon, and pay then sends null in its place.
     */
    private int couponId;
    private int couponMoney;

    private TextView tvPeople;
    private TextView tvTotal;
    private TextView tvCoupon;
    private EditText etPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salon_order_reserve);
        Bundle bundle = getIntent().getExtras();
        // The caller must pass extras; the bundle is used without a null check.
        unionProductId = bundle.getLong("unionProductId");
        productType = bundle.getInt("product_type");
        seatsLeft = bundle.getInt("reservationNum");
        net = new NetworkConnection(this);

        ((TextView) findViewById(R.id.title)).setText(getString(R.string.salon_reserve_title));
        findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvPeople = (TextView) findViewById(R.id.tv_salon_reserve_people);
        tvTotal = (TextView) findViewById(R.id.tv_salon_reserve_total);
        tvCoupon = (TextView) findViewById(R.id.tv_salon_reserve_coupon);
        etPhone = (EditText) findViewById(R.id.et_salon_reserve_phone);
        findViewById(R.id.iv_salon_reserve_minus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPeople(people - 1);
            }
        });
        findViewById(R.id.iv_salon_reserve_plus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPeople(people + 1);
            }
        });
        tvCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The coupon list receives the product id and the current count; changing the
                // count later drops the chosen coupon.
                startActivityForResult(CouponListActivity.newInstance(SalonOrderReserveActivity.this,
                        unionProductId, people), REQUEST_COUPON);
            }
        });
        findViewById(R.id.btn_salon_reserve_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
        // Draws the initial count and total before the details arrive.
        setPeople(1);
        // Locked until the details answer; either callback releases it.
        lockScreen(true);
        net.getSalonReservationDetails(API_DETAILS, AccountManager.instance().getToken(),
                String.valueOf(unionProductId), String.valueOf(productType));
    }

    /** The count stays between 1 and the seats left; a new count drops the chosen coupon. */
    final void setPeople(int count) {
        // Out-of-range taps are ignored: with seatsLeft 3, plus at 3 and minus at 1 do nothing.
        if (count < 1 || count > seatsLeft) {
            return;
        }
        // A coupon chosen for one count is cleared when the count changes; setting the same count
        // keeps it.
        if (count != people) {
            couponId = 0;
            couponMoney = 0;
        }
        people = count;
        tvPeople.setText(String.valueOf(people));
        updateTotal();
    }

    final void updateTotal() {
        // couponMoney 0 shows the "use vouchers" label instead of a minus amount.
        tvCoupon.setText(couponMoney == 0 ? getString(R.string.favorable_use_vouchers)
                : String.format(getString(R.string.order_price_minus_digit), couponMoney));
        tvTotal.setText(String.format(getString(R.string.salon_order_pay_money), totalPrice(price, people, couponMoney)));
    }

    /** Price of all seats less the coupon, never below 0. */
    static int totalPrice(int price, int people, int couponMoney) {
        // Example: price 58, 2 people and a coupon of 20 give 96; a coupon of 150 gives 0 instead
        // of -34.
        return Math.max(0, price * people - couponMoney);
    }

    final void pay() {
        String phone = etPhone.getText().toString().trim();
        // Only emptiness is checked here; the phone's format is not.
        if (TextUtils.isEmpty(phone)) {
            showShortToast(R.string.order_reservation_input_phone);
            return;
        }
        lockScreen(true);
        net.paySalonReservation(API_PAY, AccountManager.instance().getToken(), String.valueOf(unionProductId),
                couponId == 0 ? null : String.valueOf(couponId), String.valueOf(productType),
                String.valueOf(people), phone, "1", null, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_COUPON && resultCode == RESULT_OK && data != null) {
            // Missing extras fall back to 0, meaning no coupon; people is not touched, so the
            // coupon stays until the count changes.
            couponId = data.getIntExtra("couponId", 0);
            couponMoney = data.getIntExtra("money", 0);
            updateTotal();
        }
    }

    @Override
    public void apiOnFailure(int apiType, String responseString) {
        releaseScreen();
        // The failure body is expected to be error JSON whose data holds the message.
        showShortToast(gson.fromJson(responseString, ErrorMessageModel.class).getData().getError());
    }

    @Override
    public void apiOnSuccess(int apiType, String responseString) {
        releaseScreen();
        if (apiType == API_DETAILS) {
            SalonReservationDetailsModel model = gson.fromJson(responseString, SalonReservationDetailsModel.class);
            // A non-zero code or a missing data is parsed again as an error model for its message,
            // and the screen stays as it was.
            if (model.getCode() != 0 || model.getData() == null) {
                showShortToast(gson.fromJson(responseString, ErrorMessageModel.class).getData().getError());
                return;
            }
            SalonReservationDetailsModel.ReservationInfo info = model.getData();
            ((TextView) findViewById(R.id.tv_salon_reserve_title)).setText(info.getTitle());
            ((TextView) findViewById(R.id.tv_salon_reserve_time)).setText(info.getHoldTime());
            ((TextView) findViewById(R.id.tv_salon_reserve_place)).setText(info.getHoldPlace());
            ImageLoader.getInstance().displayImage(info.getCover(), (ImageView) findViewById(R.id.iv_salon_reserve_cover));
            // intValue drops any fraction, so for example 58.9 becomes 58.
            price = info.getPrice().intValue();
            updateTotal();
        } else if (apiType == API_PAY) {
            SalonReservationPayModel model = gson.fromJson(responseString, SalonReservationPayModel.class);
            if (model.getCode() != 0 || model.getData() == null) {
                showShortToast(gson.fromJson(responseString, ErrorMessageModel.class).getData().getError());
                return;
            }
            SalonReservationPayModel.Pay payInfo = model.getData();
            // Without a prepay id no WeChat request is made, but the reservation page below still
            // opens.
            if (!TextUtils.isEmpty(payInfo.getWeixin_prepay_id())) {
                // the WeChat pay callback hands the answer for this salon reservation to its pay
                // result page, with the extras that open the reservation's page
                Bundle paid = new Bundle();
                // The same three extras the reservation page gets below, so the pay result can
                // open that page.
                paid.putLong("UNION_RESERVATION_ID", payInfo.getUnionResId());
                paid.putInt("product_type", productType);
                paid.putInt("SALON_PACK_JOINED", payInfo.getIsComplete());
                // Sticky, so the pay callback receives it even if it subscribes after this post.
                RxBus.getDefault().postSticky(new WXPayStickyEvent<>(paid, false, false));
                IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), null);
                api.registerApp(payInfo.getWeixin_appid());
                PayReq request = new PayReq();
                request.appId = payInfo.getWeixin_appid();
                request.partnerId = payInfo.getWeixin_partnerid();
                request.prepayId = payInfo.getWeixin_prepay_id();
                request.packageValue = payInfo.getWeixin_package();
                request.nonceStr = payInfo.getWeixin_noncestr();
                request.timeStamp = payInfo.getWeixin_timestamp();
                request.sign = payInfo.getWeixin_sign();
                api.sendReq(request);
            }
            // The reservation exists now, paid or not: its page shows where it stands.
            Intent intent = new Intent(this, SalonOrderInfoActivity.class);
            intent.putExtra("UNION_RESERVATION_ID", payInfo.getUnionResId());
            intent.putExtra("product_type", productType);
            intent.putExtra("SALON_PACK_JOINED", payInfo.getIsComplete());
            startActivity(intent);
            // Finishing means back from the reservation page does not return to this booking form.
            finish();
        }
    }
}
