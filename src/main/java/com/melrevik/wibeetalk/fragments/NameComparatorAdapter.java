/*
 * Raw Comparator that casts both arguments to String and hands them to a delegate; sortIndexLabels
 * uses it with a Collator, and non-String arguments throw ClassCastException.
 */
package com.melrevik.wibeetalk.fragments;

import java.util.Comparator;

final class NameComparatorAdapter implements Comparator {
    final Comparator delegate;

    NameComparatorAdapter(Comparator delegate) {
        this.delegate = delegate;
    }

    @Override
    public final int compare(Object first, Object second) {
        String firstName = (String) first;
        String secondName = (String) second;
        return this.delegate.compare(firstName, secondName);
    }
}
