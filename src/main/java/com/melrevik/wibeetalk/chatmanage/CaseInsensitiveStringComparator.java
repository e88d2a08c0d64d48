/*
 * Orders strings ignoring case and places nulls after every non-null string: compare("b", null)
 * gives -1, two nulls give 0, and "Apple" against "apple" gives 0.
 */
package com.melrevik.wibeetalk.chatmanage;

import java.util.Comparator;

final class CaseInsensitiveStringComparator implements Comparator {
    final ChatManager chatManager;

    CaseInsensitiveStringComparator(ChatManager chatManager) {
        this.chatManager = chatManager;
    }

    @Override
    public int compare(Object object1, Object object2) {
        // Raw Comparator; non-String arguments throw ClassCastException.
        String s = (String) object1;
        String t = (String) object2;
        if (s == null && t == null) {
            return 0;
        }
        if (t == null) {
            return -1;
        }
        if (s == null) {
            return 1;
        }
        return s.compareToIgnoreCase(t);
    }
}
