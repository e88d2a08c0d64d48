/*
 * A view-type 7 item carrying a contact's title, phone and email.
 */
package com.cyritro.mbank.adapter;

public final class ContactRecord extends ViewTypeItem {

    public String email;
    public String phone;
    public String title;

    @Override
    public final int getViewType() {
        return 7;
    }
}
