/*
 * Writes a name chosen in the receiver-name input into the fragment's headerText.
 * SendFragmentActionClickListener passes it in when headerText is tapped. A null or empty name
 * leaves the field unchanged.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

final class SelectedTextCallback implements ReceiverNameListener {
    final SendFragmentActionClickListener outer;
    SelectedTextCallback(SendFragmentActionClickListener outer) {
        this.outer = outer;
    }
    @Override
    public final void onReceiverNameSelected(String name) {
        if (outer.fragment.getActivity() == null) return;
        if (name != null && !name.isEmpty()) {
            outer.fragment.headerText.setText(name);
        }
    }
}
