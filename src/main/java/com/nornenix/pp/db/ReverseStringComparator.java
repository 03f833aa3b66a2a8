package com.nornenix.pp.db;

import java.util.Comparator;

/**
 * Comparator that sorts strings in descending order.
 */
class ReverseStringComparator implements Comparator {

    /**
     * The comparison never reads this field.
     */
    final PhotoDbManager store;

    ReverseStringComparator(PhotoDbManager store) {
        this.store = store;
    }



    /**
     * Compare strings in reverse order.
     *
     * @return b compared to a
     */
    public int compareReversed(String a, String b) {

        return b.compareTo(a);

    }

    @Override
    public int compare(Object o, Object o1) {
        // Casts throw ClassCastException for non-String elements; null elements throw
        // NullPointerException.
        return compareReversed((String)o, (String)o1);
    }
}
