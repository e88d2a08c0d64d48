/*
 * Removes one receiver from the split screen. It removes the clicked chip from receiverListLayout,
 * the matching row from userListLayout, and the contact's id from addedContactIds. It then updates
 * the contact strip's visibility, the per-person label and the amounts. A row and its chip are
 * paired by equal tag strings.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import android.view.View;

import com.melrevik.wibeetalk.R;

final class RemoveUserClickListener implements View.OnClickListener {
    final PaySendToMultipleUserFragment fragment;
    final View view;
    RemoveUserClickListener(PaySendToMultipleUserFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }
    @Override
    public final void onClick(View v) {
        if (fragment.getActivity() == null) return;
        if (fragment.userListLayout.getChildCount() > 0) {
            // Only the first row whose tag string equals the chip's tag is removed. The break also
            // stops the loop from continuing over shifted indexes after the removal.
            for (int i = 0; i < fragment.userListLayout.getChildCount(); i++) {
                if (fragment.userListLayout.getChildAt(i) != null &&
                        fragment.userListLayout.getChildAt(i).getTag() != null &&
                        fragment.userListLayout.getChildAt(i).getTag()
                                .toString()
                                .equals(view.getTag().toString())) {
                    fragment.userListLayout.removeView(fragment.userListLayout.getChildAt(i));
                    break;
                }
            }
        }
        // addedContactIds is keyed by the tag string. Removing the id here lets
        // SendFragmentActionClickListener add the same number again.
        if (view.getTag() != null &&
                fragment.addedContactIds.contains(view.getTag().toString())) {
            fragment.addedContactIds.remove(view.getTag().toString());
        }
        fragment.receiverListLayout.removeView(view);
        // The contact scroll view is hidden once the last chip is gone.
        if (fragment.receiverListLayout.getChildCount() > 0) {
            fragment.contactsScrollView.setVisibility(View.VISIBLE);
        } else {
            fragment.contactsScrollView.setVisibility(View.GONE);
        }
        // The label is filled with the rows left; for example, removing one of four rows formats
        // it with 3.
        fragment.perPersonAmountView.setText(String.format(fragment.getString(R.string.wibeetalk_dutch_pay_won_per_people),
                fragment.userListLayout.getChildCount()));
        fragment.recalculateAmounts();
    }
}
