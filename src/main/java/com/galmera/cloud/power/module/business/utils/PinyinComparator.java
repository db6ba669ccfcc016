/*
 * Orders SortModel entries by their letter field: "@" sorts before everything, "#" after
 * everything, and the rest by plain string order, so "A" comes before "B" and "B" before "#".
 */
package com.galmera.cloud.power.module.business.utils;

import java.util.Comparator;

/**
 * <pre>
 *     @desc : 字母比较
 * </pre>
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        if (o1.letter.equals(o2.letter)) {
            return 0;
        }
        if (o1.letter.equals("@")
                || o2.letter.equals("#")) {
            return -1;
        } else if (o1.letter.equals("#")
                || o2.letter.equals("@")) {
            return 1;
        } else {
            return o1.letter.compareTo(o2.letter.toString());
        }
    }

}
