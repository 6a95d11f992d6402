package com.calnovex.baseapp.utils;

import com.calnovex.smsmarket.model.Contact;

import java.util.Comparator;

/**
 * 排序字母比较器
 *
 */
public class SortLetterComparator implements Comparator<Contact> {

	@Override
	public int compare(Contact o1, Contact o2) {
		return compareSortLetters(o1, o2);
	}
	
	/**
	 * 比较SortLetters
	 * @param o1
	 * @param o2
	 * @return
	 */
	public int compareSortLetters(Contact o1, Contact o2) {
        // "@" letters sort before all others and "#" letters after them; every other pair compares
        // as plain strings, and equal letters compare equal.
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if (o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#")) {
            return -1;
        } else if (o1.getSortLetters().equals("#") || o2.getSortLetters().equals("@")) {
            return 1;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
	}
}
