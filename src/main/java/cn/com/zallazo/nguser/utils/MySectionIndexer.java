package cn.com.zallazo.nguser.utils;

import android.widget.SectionIndexer;


/**
 * Section index of a list sorted by section: section i holds counts[i] rows, so its first row is
 * the sum of the counts before it. An empty section or one out of range answers -1.
 */
public class MySectionIndexer implements SectionIndexer {

    private final String[] sections;
    private final int[] positions;
    private final int count;

    public MySectionIndexer(String[] sections, int[] counts) {
        this.sections = sections;
        this.positions = new int[counts.length];
        int position = 0;
        for (int i = 0; i < counts.length; i++) {
            positions[i] = counts[i] == 0 ? -1 : position;
            position += counts[i];
        }
        this.count = position;
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    @Override
    public int getPositionForSection(int section) {
        if (section < 0 || section >= positions.length) {
            return -1;
        }
        return positions[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= count) {
            return -1;
        }
        int section = 0;
        for (int i = 0; i < positions.length; i++) {
            if (positions[i] != -1 && positions[i] <= position) {
                section = i;
            }
        }
        return section;
    }
}
