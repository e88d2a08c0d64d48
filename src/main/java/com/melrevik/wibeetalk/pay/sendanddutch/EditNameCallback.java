/*
 * Writes the name chosen in the receiver-name input into the TextView held by the
 * EditNameClickListener that opened it. A null or empty name leaves the text as it was.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

final class EditNameCallback implements ReceiverNameListener {
    final EditNameClickListener outer;
    EditNameCallback(EditNameClickListener outer) {
        this.outer = outer;
    }
    @Override
    public final void onReceiverNameSelected(String name) {
        if (outer.fragment.getActivity() == null) return;
        if (name != null && !name.isEmpty()) {
            outer.view.setText(name);
        }
    }
}
