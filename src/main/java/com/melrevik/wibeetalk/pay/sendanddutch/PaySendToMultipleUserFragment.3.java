package com.melrevik.wibeetalk.pay.sendanddutch;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.melrevik.wibeetalk.pay.PayAmountEditText;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyFragment;

import java.util.ArrayList;

/**
 * Fields have package access, so other classes in this package can read and assign them directly.
 */
public class PaySendToMultipleUserFragment extends PaySecretKeyFragment {

    int limitType;
    /**
     * ArrayList does not reject duplicates or null, so any uniqueness among these ids must be kept
     * by callers.
     */
    ArrayList<String> addedContactIds;

    TextView headerText;
    EditText memoEditText;
    TextView addContactsButton;
    LinearLayout contentLayout;
    LinearLayout userListLayout;
    PayAmountEditText totalAmountEdit;
}
