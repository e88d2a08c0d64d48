/*
 * Growable list of AAID strings that converts to and from arrays. Duplicates and nulls are kept as
 * given.
 */
package com.ellazo.android.fido.uaf.protocol;

import java.util.ArrayList;

public class AAIDList {
    private ArrayList<String> aaidList;

    public AAIDList () {
        aaidList = new ArrayList<String>();
    }

    /**
     * Copies the elements in order. A null array throws NullPointerException.
     */
    public AAIDList(String[] aaids) {
        aaidList = new ArrayList<String>();

        for (int i = 0; i < aaids.length; i++) {
            aaidList.add(aaids[i]);
        }
    }

    public void addAAID(String aaid) {
        aaidList.add(aaid);
    }

    public void addAAIDs(String[] aaids) {
        for (int i = 0; i < aaids.length; i++) {
            addAAID(aaids[i]);
        }
    }

    public String getAAID(int index) {
        return aaidList.get(index);
    }

    public boolean isEmpty() {
        return aaidList.isEmpty();
    }

    /**
     * Removes only the first entry equal by String.equals; a value that is not present is ignored.
     */
    public void removeAAID(String aaid) {
        aaidList.remove(aaid);
    }

    public int size() {
        return aaidList.size();
    }

    /**
     * Returns a new array sized to the current list.
     */
    public String[] toArray() {
        return aaidList.toArray(new String[aaidList.size()]);
    }
}
