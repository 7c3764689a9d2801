/*
 * Lets the user pick a day and a time slot for one dresser, then returns the choice to the caller.
 * Months are requested one at a time through getResTimes, with the counter kept between 1 and 6. A
 * successful reply fills timeModels, rebuilds the day strip and shows the first day's slots. Day
 * and slot clicks update the highlights and the shared selection fields resTime, realDate and
 * readableDate, which enableConfirmButton(false) clears. Confirm returns RESULT_OK with the
 * selection only when both a time and a readable date are set. Each request locks the screen until
 * a reply or failure releases it.
 */
package cn.com.zallazo.nguser.ui.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.ErrorMessageModel;
import cn.com.zallazo.nguser.gson.parsing.TimeParsing;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.model.net.NetworkConnection;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.utils.TimeUtils;
import cn.com.zallazo.nguser.utils.Utils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 设置预约时间
 */
public class ReservationTimesActivity extends BaseActivity {

    private Gson gson;
    private NetworkConnection net;
    public static final String TAG = ReservationTimesActivity.class.getSimpleName();
    private String dresserId; // 化妆师Id
    private LinearLayout calendarDay; // 日期
    private LinearLayout calendarTimes; // 时间
    private Button btnConfirm; // 确认按钮
    private LinearLayout llClickPre; // 上个月
    private LinearLayout llClickNext; // 下个月
    /**
     * Exactly one of timeBox and timeEmptyBox is made visible each time slots are shown.
     */
    private LinearLayout timeBox;
    private LinearLayout timeEmptyBox;
    private ImageView ivClickPre;
    private ImageView ivClickNext;
    private TextView tvMonth;
    HorizontalScrollView hscrollView;
    /**
     * Holds the first day view from the last refreshCalendar call; the posted scroll in
     * apiOnSuccess uses it as its target.
     */
    View firstDayItem;

    /**
     * Holds the days from the last successful reply. Index i here matches child i of calendarDay,
     * which onDayItemClicked relies on.
     */
    private List<TimeParsing.DataEntity.ReservationDatesEntity> timeModels; // 时间实体

    /**
     * 目前选中的月
     */
    int currentMonth = 1;

    /**
     * The month whose dates are on screen; restored into currentMonth when a request fails.
     */
    private int shownMonth = 1;

    /**
     * 页面返回标识
     */
    String resTime;
    /**
     * Holds a long whose decimal digits parse with the pattern yyyyMMdd, as apiOnSuccess does. A
     * value of 0 means no day is chosen, and the value is returned as "res_date".
     */
    long realDate;
    String readableDate;

    /**
     * The caller must start the returned Intent for a result to receive the "res_time", "res_date"
     * and "readable_date" extras that confirm sets.
     */
    public static Intent newInstance(Context context, String dresserId) {
        Intent intent = new Intent(context, ReservationTimesActivity.class);
        intent.putExtra("dresserId", dresserId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_res_time);
        initData();
        initViews();

        // The first request uses the initial currentMonth of 1.
        getResTimes();
    }

    private void initData() {
        gson = new Gson();
        // The activity itself is passed to the connection, and replies come back through the
        // apiOnSuccess and apiOnFailure overrides below.
        net = new NetworkConnection(this);
        dresserId = getIntent().getStringExtra("dresserId");
        // An empty list makes onDayItemClicked's bounds check reject any day click until the first
        // reply arrives.
        timeModels = new ArrayList<>();
    }

    private void initViews() {
        ImageView ivBack = (ImageView) findViewById(R.id.left);
        TextView resTitle = (TextView) findViewById(R.id.title);
        hscrollView = (HorizontalScrollView) findViewById(R.id.horizontal_scrollview_calendar);
        calendarDay = (LinearLayout) findViewById(R.id.ll_res_calendar_days);
        calendarTimes = (LinearLayout) findViewById(R.id.ll_res_calendar_times);
        llClickPre = (LinearLayout) findViewById(R.id.ll_res_month_pre);
        llClickNext = (LinearLayout) findViewById(R.id.ll_res_month_next);
        timeBox = (LinearLayout) findViewById(R.id.ll_res_times_box);
        timeEmptyBox = (LinearLayout) findViewById(R.id.ll_res_time_empty);
        ivClickPre = (ImageView) findViewById(R.id.iv_res_month_pre);
        ivClickNext = (ImageView) findViewById(R.id.iv_res_month_next);
        tvMonth = (TextView) findViewById(R.id.tv_res_month);
        findViewById(R.id.scrollview_res_time_list);
        btnConfirm = (Button) findViewById(R.id.btn_res_confirm);

        // 返回键
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        resTitle.setText(getString(R.string.res_title));
        // The button starts grey with no selection. It stays clickable; the empty checks in its
        // listener turn a premature tap into a hint toast.
        enableConfirmButton(false);
        // 上月
        llClickPre.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	// When Utils.isFastDoubleClick() reports a rapid repeat, the tap is dropped before
            	// the month changes.
            	if(Utils.isFastDoubleClick()){
            		return ;
            	}
            	// The month is sent to the server as 1..6; the counter does not move outside
            	// that range.
            	if(currentMonth <= 1) {
            		return;
            	}
            	// The counter moves before the reply arrives. If the request fails, apiOnFailure
            	// puts it back: with month 2 on screen, a previous tap sets 1, and a failure
            	// restores 2.
            	currentMonth--;
                getResTimes();
            }
        });
        // 下月
        llClickNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	if(Utils.isFastDoubleClick()){
            		return ;
            	}
            	// From month 6 the next tap does nothing, so month 6 is the last one requested.
            	if(currentMonth >= 6) {
            		return;
            	}
            	currentMonth++;
                getResTimes();

            }
        });
        // 确认按钮
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // resTime is set only by a free-slot click in onTimeItemClicked, so choosing a day
                // alone is never enough. realDate itself is not checked.
                if (TextUtils.isEmpty(resTime) || TextUtils.isEmpty(readableDate)) {
                    showShortToast(R.string.res_choose_time_hint);
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("res_time", resTime);
                intent.putExtra("res_date", realDate);
                intent.putExtra("readable_date", readableDate);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * 化妆师某月可预约时间
     */
    final void getResTimes() {
        // The screen stays locked until apiOnSuccess or apiOnFailure calls releaseScreen. The
        // month goes out as text; for example, 3 is sent as "3".
        lockScreen(true);
        net.getMonthlyReservationTimes(APIKey.KEY_LIST_TIME_FOR_RESERVATION, dresserId, String.valueOf(currentMonth));
    }

    /**
     * 刷新日期
     */
    private void refreshCalendar(List<TimeParsing.DataEntity.ReservationDatesEntity> dates) {
        // Old items are removed so that child i matches dates index i for the later getChildAt
        // lookups.
        calendarDay.removeAllViews();
        for (int i = 0; i < dates.size(); i++) {
            final int position = i;
            TimeParsing.DataEntity.ReservationDatesEntity time = dates.get(i);
            View item = View.inflate(this, R.layout.grid_element, null);
            LinearLayout itemLayout = (LinearLayout) item.findViewById(R.id.ll_grid_item);
            TextView date = (TextView) item.findViewById(R.id.tv_day);
            date.setText(time.getReservationDate());
            // Only the first item is kept; the scroll target is always the start of the strip.
            if(i == 0){
                firstDayItem = item;
            }
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDayItemClicked(position);
                }
            });

            // A day is highlighted when its realDate equals the field. apiOnSuccess sets the field
            // to the first day beforehand, so after a reply the first item is green.
            if (time.getRealDate() == realDate) {
                itemLayout.setBackgroundResource(R.drawable.bg_circle_solid_green);
                date.setTextColor(getResources().getColor(R.color.white));
            } else {
                itemLayout.setBackgroundResource(R.drawable.bg);
                date.setTextColor(getResources().getColor(R.color.font_ee));
            }
            calendarDay.addView(item);
        }
    }

    private void refreshTimes(final List<TimeParsing.DataEntity.ReservationDatesEntity.ReservationTimesEntity> times) {
        // The check starts true, so an empty list also counts as fully taken and shows the empty
        // box. Only status 0 counts as free.
        boolean isAllTaken = true;
        // 有空闲时间可预约,判断依据为status == 0
        for (TimeParsing.DataEntity.ReservationDatesEntity.ReservationTimesEntity item : times) {
            if (item.getStatus() == 0) {
                isAllTaken = false;
                break;
            }
        }

        if (isAllTaken) {
            timeBox.setVisibility(View.GONE);
            timeEmptyBox.setVisibility(View.VISIBLE);
        } else {
            timeBox.setVisibility(View.VISIBLE);
            timeEmptyBox.setVisibility(View.GONE);
            // Views are rebuilt only in this branch, so child i of calendarTimes matches times
            // index i for onTimeItemClicked.
            calendarTimes.removeAllViews();

            for (int i = 0; i < times.size(); i++) {
                final int position = i;
                TimeParsing.DataEntity.ReservationDatesEntity.ReservationTimesEntity time = times.get(i);
                View item = View.inflate(this, R.layout.list_item_res_time, null);
                TextView tvTime = (TextView) item.findViewById(R.id.tv_res_time);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click is resolved against the list the item was built from, not
                        // against any later list.
                        onTimeItemClicked(position, times);
                    }
                });
                tvTime.setText(time.getName());
                // Any non-zero status, not only 1, gets the taken style.
                if (time.getStatus() == 0) {
                    tvTime.setBackgroundResource(R.drawable.bg_res_positive);
                    tvTime.setTextColor(getResources().getColor(R.color.font_ee));
                } else {
                    tvTime.setBackgroundResource(R.drawable.bg_res_negtive);
                    tvTime.setTextColor(getResources().getColor(R.color.white));
                }
                calendarTimes.addView(item);
            }
        }
    }

    /**
     * 设置操作按钮是否可点击
     */
    private void updateOperations(int monthStatus) {
        llClickPre.setEnabled(true);
        ivClickPre.setImageResource(R.drawable.icon_left_click_hl);
        llClickNext.setEnabled(true);
        ivClickNext.setImageResource(R.drawable.icon_right_click_hl);
        switch (monthStatus) {
            case -1:
                llClickPre.setEnabled(false);
                ivClickPre.setImageResource(R.drawable.icon_left_click);
                break;
            case 1:
                llClickNext.setEnabled(false);
                ivClickNext.setImageResource(R.drawable.icon_right_click);
                break;
        }
        enableConfirmButton(false);
    }

    /**
     * 日期点击
     */
    public void onDayItemClicked(int position) {
        // Out-of-range positions are ignored, including every click made while timeModels is still
        // empty.
        if (position >= 0 && position < timeModels.size()) {
            // Clearing comes first because it resets realDate and readableDate. Setting those two
            // fields before this call would wipe the new day's values.
            enableConfirmButton(false);
            List<TimeParsing.DataEntity.ReservationDatesEntity.ReservationTimesEntity> times = timeModels.get(position).getReservationTimes();
            if (times == null) {
                times = new ArrayList<>();
            }
            refreshTimes(times);
            realDate = timeModels.get(position).getRealDate();
            String date = timeModels.get(position).getReservationDate();
            if (!TextUtils.isEmpty(date)) {
                // The date text must contain at least one line break. For example, "A\nB" gives
                // readableDate "A B".
                String[] times1 = date.split("\n");
                readableDate = times1[0] + " " + times1[1];
            }
            // Every day item is repainted so only the clicked one is green. This needs calendarDay
            // to hold one child per timeModels entry, which refreshCalendar ensures.
            for (int i = 0; i < timeModels.size(); i++) {
                LinearLayout itemLayout = (LinearLayout) calendarDay.getChildAt(i).findViewById(R.id.ll_grid_item);
                TextView date1 = (TextView) calendarDay.getChildAt(i).findViewById(R.id.tv_day);
                itemLayout.setBackgroundResource(i == position ? R.drawable.bg_circle_solid_green : R.drawable.bg);
                date1.setTextColor(i == position ? getResources().getColor(R.color.white) : getResources().getColor(R.color.font_ee));
            }
        }
    }

    /**
     * 时间点击
     */
    public void onTimeItemClicked(int position, List<TimeParsing.DataEntity.ReservationDatesEntity.ReservationTimesEntity> times) {
        if (position >= 0 && position < times.size()) {
            // A slot with status 1 only shows a toast and leaves the current selection alone.
            if (times.get(position).getStatus() == 1) {
                showShortToast(R.string.res_already_taken);
            } else {
                // Free slots are reset to the normal style and the clicked free slot is marked as
                // selected; non-zero slots keep the taken style. A clicked slot with status 2
                // falls through this loop without selecting anything, so resTime and the button do
                // not change.
                for (int i = 0; i < times.size(); i++) {
                    TextView tvTime = (TextView) calendarTimes.getChildAt(i).findViewById(R.id.tv_res_time);
                    TimeParsing.DataEntity.ReservationDatesEntity.ReservationTimesEntity time = times.get(i);
                    if (time.getStatus() == 0) {
                        tvTime.setBackgroundResource(R.drawable.bg_res_positive);
                        tvTime.setTextColor(getResources().getColor(R.color.font_ee));
                        if (i == position) {
                            tvTime.setBackgroundResource(R.drawable.bg_res_selected);
                            tvTime.setTextColor(getResources().getColor(R.color.white));
                            resTime = time.getName();
                            enableConfirmButton(true);
                        }
                    } else {
                        tvTime.setBackgroundResource(R.drawable.bg_res_negtive);
                        tvTime.setTextColor(getResources().getColor(R.color.white));
                    }
                }
            }
        }
    }

    /**
     * The text colour is always white; only the background shows the state.
     */
    private void enableConfirmButton(boolean enable) {
        btnConfirm.setTextColor(getResources().getColor(R.color.white));
        btnConfirm.setBackgroundResource(enable ? R.drawable.bg_raised_btn_green : R.drawable.bg_raised_btn_gray);
        // Disabling also drops the whole selection. Any date change therefore forces the user to
        // pick a time again.
        if (!enable) {
            readableDate = null;
            resTime = null;
            realDate = 0;
        }
    }

    @Override
    public void apiOnFailure(int requestCode, String msg) {
        // On failure the screen is unlocked and the counter returns to the month still on screen.
        currentMonth = shownMonth;
        releaseScreen();
    }

    @Override
    public void apiOnSuccess(int requestCode, String msg) {
        switch (requestCode) {
            case APIKey.KEY_LIST_TIME_FOR_RESERVATION:
                // The screen is released before parsing, so it unlocks whether the reply code is 0
                // or not.
                releaseScreen();
                TimeParsing timeParsing = gson.fromJson(msg, TimeParsing.class);
                if (timeParsing.getCode() == 0) { // API error code
                    // A null day list leaves the screen, shownMonth and the arrows as they were.
                    if (timeParsing.getData().getReservationDates() != null) {
                        // update pre/next month click status
                        updateOperations(timeParsing.getData().getMonthStatus());
                        timeModels = timeParsing.getData().getReservationDates();
                        // Records the month now on screen, so a later failed request can fall back
                        // to it.
                        shownMonth = currentMonth;
                        if (timeModels.isEmpty()) {
                            refreshCalendar(timeModels);
                            tvMonth.setText("");
                            timeBox.setVisibility(View.GONE);
                            timeEmptyBox.setVisibility(View.VISIBLE);
                        } else {
                            // This makes the first day the default choice. resTime is still null
                            // after updateOperations, so confirm still needs a slot tap.
                            realDate = timeModels.get(0).getRealDate(); // 让第一个时间点成为默认选中
                            Date date = TimeUtils.parseDate(String.valueOf(realDate), "yyyyMMdd");
                            // The month label is built from the year and month of the first day's
                            // realDate.
                            tvMonth.setText(String.format(getString(R.string.res_current_date), TimeUtils.getYear(date), TimeUtils.getMonth(date)));
                            String readableResTime = timeModels.get(0).getReservationDate();
                            if (!TextUtils.isEmpty(readableResTime)) {
                                String[] times = readableResTime.split("\n");
                                readableDate = times[0] + " " + times[1];
                            }
                            refreshCalendar(timeModels);
                            // Posting delays the scroll until the new items are laid out, when
                            // getLeft returns their real position. The strip is then brought back
                            // to the first day.
                            hscrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(firstDayItem != null) {
                                        hscrollView.scrollTo(firstDayItem.getLeft(),firstDayItem.getTop());
                                    }
                                }
                            });
                            // Shows the first day's slots to match the default day highlight;
                            // a null list is treated as empty, as in onDayItemClicked.
                            List<TimeParsing.DataEntity.ReservationDatesEntity.ReservationTimesEntity> firstTimes = timeModels.get(0).getReservationTimes();
                            // Uses the first day's slot list, or an empty list when it is null.
                            refreshTimes(firstTimes != null ? firstTimes : new ArrayList<TimeParsing.DataEntity.ReservationDatesEntity.ReservationTimesEntity>());
                        }
                    }
                } else {
                    // For a non-zero code, the same body is parsed again as an error model, and
                    // its text is shown as a toast.
                    ErrorMessageModel model = gson.fromJson(msg, ErrorMessageModel.class);
                    showShortToast(model.getData().getError());
                }
                break;
        }
    }
}
