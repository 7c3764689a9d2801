/*
 * Lets the user pick up to five post labels from three sources: official labels and topic labels
 * fetched through the presenter, and free-form custom tags typed into a TagsEditText. onCreate
 * wires the views, then initData reads the previous screen's selections from the intent and asks
 * the presenter for labels. The presenter answers through updateOfficialLabels and
 * updateTopicLabels, which merge server and incoming labels into officialList and topicalList,
 * each with a parallel 0/1 selection array. setCheckedNum keeps one running total shared by every
 * click handler and the tag listener, and the finish button returns the selected labels through
 * setResult.
 */
package cn.com.zallazo.nguser.main.post.label;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.core.CoreErrorUtil;
import cn.com.zallazo.nguser.main.post.label.tagsedittext.TagsEditText;
import cn.com.zallazo.nguser.model.net.ApiException;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import retrofit2.HttpException;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PostLabelActivity extends BaseActivity implements
        PostLabelContract.View {

    /**
     * Assigned only by setPresenter; initData and onDestroy both dereference it.
     */
    private PostLabelContract.Presenter presenter;
    private TextView tvNumber, tvFinish;
    private TagFlowLayout flowOfficial;
    private TagsEditText editText;
    private TagFlowLayout flowTopical;
    //所有Labels选中总个数
    int checkedCount = 0;
    //官方Labels选中状态
    int[] official;
    //话题Labels选中状态
    int[] topical;
    //自定义Labels个数
    int count = 0;
    //官方label--->集合
    private List<String> officialList = new ArrayList<>();
    //官方label--->前台传过来的数据(name,原集合)
    private ArrayList<String> officialLabel;
    //自定义label--->前台传过来的数据
    private ArrayList<String> customerLabel;
    //话题label--->集合
    private List<PostLabelResponse.TopicLabelsBean> topicalList = new ArrayList<>();
    //话题label--->前台传过来的数据
    private ArrayList<PostLabelResponse.TopicLabelsBean> topicalLabel;
    /**
     * Topic id from the launching screen; when isFirst is true, checkTopicalId preselects the
     * topic label whose id matches it.
     */
    private String topicId;
    /**
     * Output lists that start empty, are only appended to, and are filled by backResult before
     * being attached to the result intent.
     */
    private ArrayList<String> resultCustomer = new ArrayList<>();
    private ArrayList<String> resultOfficial = new ArrayList<>();
    private ArrayList<PostLabelResponse.TopicLabelsBean> resultTopical = new ArrayList<>();
    /**
     * Read from the isFirst extra, which is false when the six-argument newInstance was used.
     */
    private boolean isFirst;

    /**
     * 启动方法
     *
     * @param context
     * @param customer 自定义label上个页面传过来的用户自定义Label集合
     * @param official 官方label上个页面传过来集合 （name,原集合）
     * @param topic    话题topic上个页面传过来的数据（个数,话题名称,话题id）
     * @param topicId  上个页面传过来的topicId
     * @param topicName  上个页面传过来的topicName
     * @return
     */
    public static Intent newInstance(Context context, ArrayList<String> customer,
                                     ArrayList<String> official,
                                     ArrayList<PostLabelResponse.TopicLabelsBean> topic, String topicId,String topicName) {
        // The extra keys written here must match the ones initData reads.
        Intent intent = new Intent(context, PostLabelActivity.class);
        intent.putStringArrayListExtra("customer", customer);
        intent.putStringArrayListExtra("official", official);
        intent.putParcelableArrayListExtra("topic", topic);
        intent.putExtra("topicId",topicId);
        intent.putExtra("topicName",topicName);
        return intent;
    }

    /**
     * 启动方法
     *
     * @param context
     * @param customer 自定义label上个页面传过来的用户自定义Label集合
     * @param official 官方label上个页面传过来集合 （name,原集合）
     * @param topic    话题topic上个页面传过来的数据（个数,话题名称,话题id）
     * @param topicId  上个页面传过来的topicId
     * @param topicName  上个页面传过来的topicName
     * @param isFirst  为true时选中topicId对应的话题Label
     * @return
     */
    public static Intent newInstance(Context context, ArrayList<String> customer,
                                     ArrayList<String> official,
                                     ArrayList<PostLabelResponse.TopicLabelsBean> topic, String topicId,String topicName,boolean isFirst) {
        // Same extras as the shorter overload plus isFirst, which makes the screen preselect the
        // topic matching topicId.
        Intent intent = new Intent(context, PostLabelActivity.class);
        intent.putStringArrayListExtra("customer", customer);
        intent.putStringArrayListExtra("official", official);
        intent.putParcelableArrayListExtra("topic", topic);
        intent.putExtra("topicId",topicId);
        intent.putExtra("topicName",topicName);
        intent.putExtra("isFirst",isFirst);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_label);
        // The presenter field is only assigned through setPresenter, and initData calls it, so the
        // presenter must be created with this view before initData runs.
        new PostLabelPresenter(this);
        // Views are looked up before the label request starts, because the update callbacks and
        // setCheckedNum write to tvNumber, tvFinish, editText and the flow layouts.
        initView();
        initData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
    }

    @Override
    public void showOfficialEmpty() {

    }

    @Override
    public void showTopicEmpty() {

    }

    @Override
    public void setPresenter(PostLabelContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showError(Throwable e) {
        // Only CoreErrorUtil's own handling applies here, because both the network and HTTP
        // callbacks have empty bodies.
        CoreErrorUtil.handleError(this, e, new CoreErrorUtil.OnExceptionListener() {
            @Override
            public void showNetworkError(Throwable e) {
            }

            @Override
            public void showHttpError(HttpException e) {
            }
        });
    }

    @Override
    public void showLoadError(ApiException e) {
        // Unlocks the screen locked in initData before reporting; a toast is shown only for the
        // network-down code, and any other code shows nothing.
        releaseScreen();
        if (e.getCode() == ApiException.networkDownException.getCode()) {
            showShortToast(R.string.network_down);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Any of these lists may be null when the launcher passed none; checkOfficial,
        // checkTopical and checkCustomer test for null or empty before using them.
        customerLabel = getIntent().getStringArrayListExtra("customer");
        officialLabel = getIntent().getStringArrayListExtra("official");
        topicalLabel = getIntent().getParcelableArrayListExtra("topic");
        topicId = getIntent().getStringExtra("topicId");
        isFirst = getIntent().getBooleanExtra("isFirst", false);
        String topicName = getIntent().getStringExtra("topicName");
        //执行接口
        lockScreen(true);
        // The screen stays locked until updateOfficialLabels, updateTopicLabels or showLoadError
        // calls releaseScreen.
        presenter.getLabels(AccountManager.instance().getToken(), topicId,topicName);
    }

    private void initView() {
        // Cancel finishes without setting a result.
        TextView back = (TextView) findViewById(R.id.tv_label_cancel);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvNumber = (TextView) findViewById(R.id.tv_label_number);
        tvFinish = (TextView) findViewById(R.id.tv_label_finish);
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*
                判断是否选中一个官方标签，如果没有则提示
                 */
                boolean result = false;
                // official stays null until updateOfficialLabels has run, so tapping finish before
                // the labels arrive counts as no official selection and shows the toast.
                for (int anOfficial : official != null ? official : new int[0]) {
                    if (anOfficial == 1) {
                        result = true;
                        break;
                    }
                }
                // At least one official label is required; topic and custom labels alone cannot
                // finish the screen.
                if (!result) {
                    showShortToast(getResources().getString(R.string.labels_official_check));
                } else {
                    // The keyboard is hidden before backResult, because backResult finishes the
                    // activity.
                    hideKeyboard();
                    backResult();
                }
            }
        });
        flowOfficial = (TagFlowLayout) findViewById(R.id.flow_official_label);
        flowTopical = (TagFlowLayout) findViewById(R.id.flow_topic_label);
        editText = (TagsEditText) findViewById(R.id.et_label_customer);
        editText.setThreshold(1);
        editText.setHint(getResources().getString(R.string.labels_edit_text_hint));
        editText.setTagsListener(new TagsEditText.TagsEditListener() {
            @Override
            public void onTagsChanged(Collection<String> tags) {
                // The listener reports the whole tag collection, so the change is the difference
                // from the previous size kept in count. For example, count 2 with 3 tags now gives
                // setCheckedNum(true, 1, false), and count becomes 3. count is updated only after
                // the adjustment, so the difference is taken against the old value.
                int length = tags.size();
                if (count > length) {
                    // false as the last argument skips editText.setSize, so the edit text is not
                    // updated from inside its own listener.
                    setCheckedNum(false, count - length, false);
                } else {
                    setCheckedNum(true, length - count, false);
                }
                count = length;
            }

            @Override
            public void onEditingFinished() {

            }
        });
    }

    final void hideKeyboard() {
        // Uses the custom tag field's window token; clearFocus then also takes the focus off that
        // field.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        editText.clearFocus();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each time the window regains focus, the tag field's suggestion drop-down is shown again.
        if (hasFocus) {
            editText.showDropDown();
        }
    }

    @Override
    public void updateOfficialLabels(List<String> labels) {
        // Unlocks the screen locked in initData.
        releaseScreen();
        // checkOfficial must run first, because it builds officialList and the official array that
        // checkCustomer marks when a custom label matches an official one.
        checkOfficial(labels);
        checkCustomer();
        // The adapter reads official[position] both to draw and to toggle, so official must stay
        // the same length as officialList.
        flowOfficial.setAdapter(new TagAdapter<String>(officialList) {
            @Override
            public View getView(FlowLayout parent, final int position, String labelName) {
                View view = View.inflate(PostLabelActivity.this, R.layout.list_item_post_label_text, null);
                final TextView text = (TextView) view.findViewById(R.id.tv_post_label_name);
                text.setText(labelName);
                // Labels preselected by checkOfficial or checkCustomer are drawn highlighted on
                // the first layout.
                if (official[position] == 1) {
                    text.setTextColor(ContextCompat.getColor(PostLabelActivity.this, R.color.font_ee));
                    text.setBackgroundResource(R.drawable.icon_post_label_bg_hl);
                } else {
                    text.setTextColor(ContextCompat.getColor(PostLabelActivity.this, R.color.font_4c));
                    text.setBackgroundResource(R.drawable.icon_post_label_bg);
                }
                /**
                 * label选中监听
                 */
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selecting is refused once five labels of any kind are checked. With
                        // checkedCount 5 the toast shows and nothing changes; with 4 the label is
                        // selected and the total becomes 5. Deselecting is always allowed.
                        if (official[position] != 1) {
                            if (checkedCount + 1 > 5) {
                                showShortToast(R.string.most_five_post_label);
                            }
                            if (checkedCount < 5) {
                                setCheckedNum(true, 1, true);
                                official[position] = 1;
                                text.setTextColor(ContextCompat.getColor(PostLabelActivity.this, R.color.font_ee));
                                text.setBackgroundResource(R.drawable.icon_post_label_bg_hl);
                            }
                        } else {
                            official[position] = 0;
                            setCheckedNum(false, 1, true);
                            text.setTextColor(ContextCompat.getColor(PostLabelActivity.this, R.color.font_4c));
                            text.setBackgroundResource(R.drawable.icon_post_label_bg);
                        }
                    }
                });
                return view;
            }

        });
    }

    @Override
    public void updateTopicLabels(List<PostLabelResponse.TopicLabelsBean> topicLabels) {
        // Unlocks the screen locked in initData.
        releaseScreen();
        checkTopical(topicLabels);
        // checkTopicalId needs the topical array built by checkTopical; it returns -1 or -2 when
        // nothing should be preselected, and both are ignored here.
        int topicIndex = checkTopicalId(topicalList);
        if (topicIndex >= 0) {
            topical[topicIndex] = 1;
        }
        // Hands both merged lists to the tag field, using officialList as it stands when the topic
        // labels arrive.
        editText.setCheckData(officialList, topicalList);
        flowTopical.setAdapter(new TagAdapter<PostLabelResponse.TopicLabelsBean>(topicalList) {
            @Override
            public View getView(FlowLayout parent, final int position, PostLabelResponse.TopicLabelsBean labelName) {
                View view = View.inflate(PostLabelActivity.this, R.layout.item_post_label_image, null);
                final TextView text = (TextView) view.findViewById(R.id.tv_topic_label_name);
                final LinearLayout box = (LinearLayout) view.findViewById(R.id.ll_topic_label_box);
                String talkNum = labelName.getTalkNum();
                String title = labelName.getTitle();
                // Shows the formatted count, two spaces and the title; for example, talkNum 1500
                // and title Travel become "1.50k  #Travel".
                text.setText(getTalkNum(talkNum) + "  #" + title);
                if (topical[position] == 1) {
                    text.setTextColor(ContextCompat.getColor(PostLabelActivity.this, R.color.font_ee));
                    box.setBackgroundResource(R.drawable.icon_post_label_bg_hl);
                } else {
                    text.setTextColor(ContextCompat.getColor(PostLabelActivity.this, R.color.font_4c));
                    box.setBackgroundResource(R.drawable.icon_post_label_bg);
                }
                /**
                 * label选中监听
                 */
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same five-label limit and toggle rules as the official labels, with the
                        // highlight applied to the surrounding box.
                        if (topical[position] != 1) {
                            if (checkedCount + 1 > 5) {
                                showShortToast(R.string.most_five_post_label);
                            }
                            if (checkedCount < 5) {
                                setCheckedNum(true, 1, true);
                                topical[position] = 1;
                                text.setTextColor(ContextCompat.getColor(PostLabelActivity.this, R.color.font_ee));
                                box.setBackgroundResource(R.drawable.icon_post_label_bg_hl);
                            }
                        } else {
                            topical[position] = 0;
                            setCheckedNum(false, 1, true);
                            text.setTextColor(ContextCompat.getColor(PostLabelActivity.this, R.color.font_4c));
                            box.setBackgroundResource(R.drawable.icon_post_label_bg);
                        }
                    }
                });
                return view;
            }
        });
    }

    /**
     * 设置选中Label的个数
     *
     * @param add                 增加 or 删除
     * @param number              个数
     * @param isUpdateEditTextNum 是否需要更新
     */
    final void setCheckedNum(boolean add, int number, boolean isUpdateEditTextNum) {
        // checkedCount is the single total shared by official, topic and custom selections. No
        // bound check is made here; the five-label limit is enforced only in the click handlers.
        if (add) {
            checkedCount += number;
        } else {
            checkedCount -= number;
        }
        // The finish button is enabled only while the total is above zero; otherwise the counter
        // and the button are greyed.
        if (checkedCount > 0) {
            tvFinish.setEnabled(true);
            tvNumber.setTextColor(ContextCompat.getColor(this, R.color.font_ee));
            tvFinish.setTextColor(ContextCompat.getColor(this, R.color.font_ee));
        } else {
            tvFinish.setEnabled(false);
            tvNumber.setTextColor(ContextCompat.getColor(this, R.color.font_dimgray));
            tvFinish.setTextColor(ContextCompat.getColor(this, R.color.font_dimgray));
        }
        tvNumber.setText(String.valueOf(checkedCount));
        if (isUpdateEditTextNum) {
            // Passes the non-custom part of the total, since count holds the custom tags; for
            // example, checkedCount 4 with count 1 gives setSize(3).
            editText.setSize(checkedCount - count);
        }
    }

    /**
     * 话题的说说量，如果大于等于1W则显示W，大于等于1K显示K
     *
     * @param talkNum
     * @return
     */
    final String getTalkNum(String talkNum) {
        // Float.parseFloat throws NumberFormatException on text that is not a number, and
        // NullPointerException on null.
        float number = Float.parseFloat(talkNum);
        // Values from 10000 up are shown in ten-thousands with a w suffix, and values from 1000 up
        // in thousands with k, both with two decimals: 12345 gives 1.23w and 1500 gives 1.50k.
        // Smaller values return the original text unchanged.
        if (number >= 10000) {
            talkNum = (new DecimalFormat("0.00")).format(number / 10000) + "w";
        } else if (number >= 1000) {
            talkNum = (new DecimalFormat("0.00")).format(number / 1000) + "k";
        }
        return talkNum;
    }

    /**
     * 检查是否有自定义的Label，如果有则选中官方Label和自定义Label
     */
    private void checkCustomer() {
        // Runs after checkOfficial, whose official array is written here.
        if (customerLabel != null && !customerLabel.isEmpty()) {
            int[] array = new int[customerLabel.size()];
            int customerLabelNum = customerLabel.size();
            /*
            判断是否包含官方Label，如果包含则需使用官方Label
             */
            for (int i = 0; i < customerLabel.size(); i++) {
                // A custom label equal to an official label is marked in official and flagged in
                // array instead of becoming a tag. customerLabelNum ends as the number of
                // remaining custom labels, which sizes cut exactly.
                for (int j = 0; j < officialList.size(); j++) {
                    if (customerLabel.get(i).equals(officialList.get(j))) {
                        official[j] = 1;
                        array[i] = 1;
                        customerLabelNum--;
                        break;
                    }
                }
            }
            String[] cut = new String[customerLabelNum];
            int number = 0;
            int length = 0;
            for (int i = 0; i < array.length; i++) {
                if (array[i] == 1) {
                    // Matched labels add one each to the total; the remaining ones are not counted
                    // here.
                    setCheckedNum(true, 1, true);
                } else {
                    cut[number] = customerLabel.get(i);
                    length += customerLabel.get(i).length();
                    number++;
                }
            }
            // The length limit is the combined characters of the remaining tags plus 11; for
            // remaining tags a and bb, length is 3 and the limit is 14.
            editText.setLimitLength(length + 11);
            editText.setTags(cut);
        }
    }

    /**
     * 匹配选中的官方Label
     */
    private void checkOfficial(List<String> labels) {
        // officialList starts with the server labels in their order, and incoming selections not
        // among them are appended after. insertIndex records the position of every incoming label.
        List<Integer> insertIndex = new ArrayList<Integer>();
        officialList.addAll(labels);
        if (officialLabel != null && !officialLabel.isEmpty()) {
            for (int i = 0; i < officialLabel.size(); i++) {
                boolean inDefaultList = false;
                for (int j = 0; j < labels.size(); j++) {
                    // For example, server labels A, B with incoming B, C give officialList A, B,
                    // C, insertIndex 1, 2 and official 0, 1, 1.
                    if (officialLabel.get(i).equals(labels.get(j))) {
                        inDefaultList = true;
                        insertIndex.add(j);
                        break;
                    }
                }
                if (!inDefaultList) {
                    officialList.add(officialLabel.get(i));
                    insertIndex.add(officialList.size() - 1);
                }
            }
            // Every incoming label adds one to the total, whether it matched or was appended; a
            // duplicate incoming name is counted again but marks the same position.
            setCheckedNum(true, officialLabel.size(), true);
        }
        // The array is created after all appends, so it matches the final size of officialList and
        // replaces any earlier array.
        official = new int[officialList.size()];
        for (int i = 0; i < insertIndex.size(); i++) {
            official[insertIndex.get(i)] = 1;
        }
    }

    /**
     * 匹配选中的话题Label
     */
    private void checkTopical(List<PostLabelResponse.TopicLabelsBean> labels) {
        // Same merge as checkOfficial, but for topic labels, matched by topic id rather than by
        // name.
        List<Integer> insertIndex = new ArrayList<Integer>();
        topicalList.addAll(labels);
        if (topicalLabel != null && !topicalLabel.isEmpty()) {
            for (int i = 0; i < topicalLabel.size(); i++) {
                boolean inDefaultList = false;
                for (int j = 0; j < labels.size(); j++) {
                    if (topicalLabel.get(i).getTopicId() == labels.get(j).getTopicId()) {
                        inDefaultList = true;
                        insertIndex.add(j);
                        break;
                    }
                }
                if (!inDefaultList) {
                    topicalList.add(topicalLabel.get(i));
                    insertIndex.add(topicalList.size() - 1);
                }
            }
            setCheckedNum(true, topicalLabel.size(), true);
        }
        topical = new int[topicalList.size()];
        for (int i = 0; i < insertIndex.size(); i++) {
            topical[insertIndex.get(i)] = 1;
        }
    }

    /**
     * 查找传入的topicId在话题Label集合中的位置：找不到返回-1，无需选中时返回-2
     *
     * @param labels
     */
    private int checkTopicalId(List<PostLabelResponse.TopicLabelsBean> labels) {
        // Applies only when a topicId was passed and isFirst is set; otherwise -2 is returned
        // without touching the total.
        if (!TextUtils.isEmpty(topicId) && isFirst) {
            for (int i = 0; i < labels.size(); i++) {
                // The label's id is turned into text with String.valueOf so it can be compared
                // with topicId.
                if (topicId.equals(String.valueOf(labels.get(i).getTopicId()))) {
                    // A topic already selected through the incoming topic list is not counted a
                    // second time.
                    if (topical[i] != 1) {
                        setCheckedNum(true, 1, true);
                    }
                    return i;
                }
            }
            // -1 means the id is not among the labels.
            return -1;
        }
        return -2;
    }


    /**
     * 回传参数
     */
    final void backResult() {
        // Custom labels come from editText.getTags; official and topic labels are collected by
        // their 1 flags, in list order.
        resultCustomer.addAll(editText.getTags());
        for (int i = 0; i < official.length; i++) {
            if (official[i] == 1) {
                resultOfficial.add(officialList.get(i));
            }
        }
        for (int i = 0; i < topical.length; i++) {
            if (topical[i] == 1) {
                resultTopical.add(topicalList.get(i));
            }
        }
        // The results are added to the intent that launched this activity and returned with
        // RESULT_OK, so the caller reads them under the result keys.
        Intent mIntentMeg = getIntent();
        mIntentMeg.putStringArrayListExtra("resultCustomer", resultCustomer);
        mIntentMeg.putStringArrayListExtra("resultOfficial", resultOfficial);
        mIntentMeg.putParcelableArrayListExtra("resultTopical", resultTopical);
        setResult(Activity.RESULT_OK, mIntentMeg);
        finish();
    }
}
