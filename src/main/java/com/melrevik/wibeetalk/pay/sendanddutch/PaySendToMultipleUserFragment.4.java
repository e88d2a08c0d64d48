package com.melrevik.wibeetalk.pay.sendanddutch;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAmountEditText;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyFragment;

public class PaySendToMultipleUserFragment extends PaySecretKeyFragment {
    HorizontalScrollView contactsScrollView;

    View addReceiverButton;

    View includeFirstUserButton;

    View excludeFirstUserButton;

    View confirmButton;

    private View deleteButton;

    View confirmButton2;

    View backButton;

    View confirmButton3;

    private View nextButton;

    PayAmountEditText totalAmountEdit;

    TextView perPersonAmountView;

    LinearLayout userListLayout;

    public int splitMode;

    Toast toast;

    TextWatcher amountWatcher;

    /**
     * Switches the screen between the confirmed state and the editing state, based on whether the
     * confirm button is selected.
     */
    final void refreshSelection() {
        boolean isConfirmed = confirmButton.isSelected();
        if (isConfirmed) {
            // Once confirmed, only the per-user amounts stay editable
            nextButton.setEnabled(false);
            totalAmountEdit.setEnabled(false);
            // The total field stops driving recalculation while confirmed, and the per-user fields
            // take the watcher over.
            totalAmountEdit.removeTextChangedListener(amountWatcher);
            deleteButton.setEnabled(false);
            confirmButton2.setEnabled(false);
            backButton.setEnabled(false);
            confirmButton3.setEnabled(false);
            for (int i = 0; i < userListLayout.getChildCount(); i++) {
                View contactView = userListLayout.getChildAt(i);
                View contactButton = contactView.findViewById(R.id.et_dutch_pay_user_btn_choose);

                contactButton.setEnabled(false);
                EditText userAmountEditText = (EditText) contactView.findViewById(R.id.et_dutch_pay_user_amount);
                userAmountEditText.setEnabled(true);
                userAmountEditText.setClickable(true);
                // Removing the watcher before adding it keeps a single registration when this
                // method runs repeatedly, so each edit fires the watcher once.
                userAmountEditText.removeTextChangedListener(amountWatcher);
                userAmountEditText.addTextChangedListener(amountWatcher);

                if (i == 0) {
                    // In confirmed mode the first user is always shown, even if the exclude option
                    // hid it earlier.
                    contactView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            nextButton.setEnabled(true);
            totalAmountEdit.setEnabled(true);
            // Same remove-then-add pattern as for the per-user fields, so the total field never
            // holds the watcher twice.
            totalAmountEdit.removeTextChangedListener(amountWatcher);
            totalAmountEdit.addTextChangedListener(amountWatcher);
            deleteButton.setEnabled(true);
            confirmButton2.setEnabled(true);
            backButton.setEnabled(true);
            confirmButton3.setEnabled(true);
            boolean showAll = true;
            for (int i = 0; i < userListLayout.getChildCount(); i++) {
                View contactView = userListLayout.getChildAt(i);
                View contactButton = contactView.findViewById(R.id.et_dutch_pay_user_btn_choose);

                contactButton.setEnabled(true);
                EditText userAmountEditText = (EditText) contactView.findViewById(R.id.et_dutch_pay_user_amount);
                userAmountEditText.setEnabled(false);
                userAmountEditText.setClickable(false);
                // In editing mode only the total field carries the watcher, so per-user fields
                // cannot trigger recalculation.
                userAmountEditText.removeTextChangedListener(amountWatcher);

                if (i == 0) {
                    // This check must run before the exclude branch below clears the first user's
                    // selection, or that selection could not be passed on to the second user.
                    if(contactButton.isSelected()) {
                        showAll = false;
                    }
                    if (includeFirstUserButton.isSelected()) {
                        contactView.setVisibility(View.VISIBLE);
                    } else if (excludeFirstUserButton.isSelected()) {
                        contactView.setVisibility(View.GONE);
                        contactButton.setSelected(false);
                    }
                }

                // The selection of a hidden first user moves to the second one
                if(!showAll && excludeFirstUserButton.isSelected() && i==1) {
                    contactButton.setSelected(true);
                }

            }
            // Amounts are recalculated only when leaving or staying in editing mode, not after
            // confirming.
            recalculateAmounts();
        }

        if (excludeFirstUserButton.isSelected()) { // the first user is not counted
            // With 4 user rows and the first excluded, the per-person label shows 3.
            perPersonAmountView.setText(String.format(getString(R.string.wibeetalk_dutch_pay_won_per_people), userListLayout.getChildCount() - 1));
            return;
        }
        perPersonAmountView.setText(String.format(getString(R.string.wibeetalk_dutch_pay_won_per_people), userListLayout.getChildCount()));
    }
}
