/*
 * A view-type 9 item holding a contact's name and phone, singly and as arrays.
 */
package com.cyritro.mbank.adapter;

public final class ContactList extends ViewTypeItem {

    public String[] names;
    public String[] phones;
    public String name;
    public String phone;

    @Override
    public final int getViewType() {
        return 9;
    }
}
