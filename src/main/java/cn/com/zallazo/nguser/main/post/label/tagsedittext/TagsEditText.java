/*
 * Turns the field's text into a list of labels after each edit, splitting on whitespace, ASCII
 * commas and full-width commas. The listener hears only when that list differs from the previous
 * one, and it also hears when the keyboard's Done action is pressed. Whenever the length limit or
 * the outside-label count changes, the single input filter is rebuilt, because MaxTextLengthFilter
 * receives both values when it is created.
 */
package cn.com.zallazo.nguser.main.post.label.tagsedittext;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import cn.com.zallazo.nguser.main.post.label.PostLabelResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Field for a post's custom labels: the labels are the words typed, separated by spaces or
 * commas. Official and topic labels are offered as suggestions. The text length is capped by
 * MaxTextLengthFilter, which also warns once five labels are chosen in all.
 */
public class TagsEditText extends AutoCompleteTextView {

    public interface TagsEditListener {
        void onTagsChanged(Collection<String> tags);

        void onEditingFinished();
    }

    private TagsEditListener listener;
    private List<String> tags = new ArrayList<>();
    /**
     * Default cap handed to MaxTextLengthFilter until setLimitLength replaces it.
     */
    private int limitLength = 11;
    /** Labels chosen outside this field (official and topic ones). */
    private int size;

    public TagsEditText(Context context) {
        this(context, null);
    }

    public TagsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateFilter();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                List<String> newTags = split(s.toString());
                // List equality checks both order and content, so changing only separators fires
                // nothing: "a b" and "a, b" both give [a, b].
                if (!newTags.equals(tags)) {
                    tags = newTags;
                    if (listener != null) {
                        // The listener gets a copy, so changes it makes do not touch the stored
                        // list.
                        listener.onTagsChanged(new ArrayList<>(tags));
                    }
                }
            }
        });
        setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE && listener != null) {
                listener.onEditingFinished();
            }
            // Returning false lets the default handling of the action run as well.
            return false;
        });
    }

    private static List<String> split(String text) {
        List<String> result = new ArrayList<>();
        // Leading or doubled separators produce empty pieces, which the check drops: " a,,b" gives
        // [a, b], and empty text gives an empty list.
        for (String tag : text.split("[\\s,，]+")) {
            if (!TextUtils.isEmpty(tag)) {
                result.add(tag);
            }
        }
        return result;
    }

    private void updateFilter() {
        // setFilters replaces every filter set before, so this one filter is all the field has.
        setFilters(new InputFilter[]{new MaxTextLengthFilter(getContext(), limitLength, size)});
    }

    public void setTagsListener(TagsEditListener listener) {
        this.listener = listener;
    }

    public List<String> getTags() {
        return new ArrayList<>(tags);
    }

    public void setTags(String... newTags) {
        // setText fires afterTextChanged, so the stored tags and the listener are updated through
        // the watcher rather than here.
        setText(TextUtils.join(" ", Arrays.asList(newTags)));
        setSelection(length());
    }

    public void setLimitLength(int limitLength) {
        this.limitLength = limitLength;
        updateFilter();
    }

    public void setSize(int size) {
        this.size = size;
        updateFilter();
    }

    /** Suggests the official labels and the topic titles while typing. */
    public void setCheckData(List<String> officialLabels, List<PostLabelResponse.TopicLabelsBean> topicLabels) {
        // Official labels come first in the dropdown and topic titles follow; duplicates are not
        // removed.
        List<String> suggestions = new ArrayList<>(officialLabels);
        for (PostLabelResponse.TopicLabelsBean topic : topicLabels) {
            suggestions.add(topic.getTitle());
        }
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, suggestions));
    }
}
