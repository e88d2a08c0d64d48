/*
 * Shows the saved payment account on a settings screen and lets the user start changing it.
 * onCreateView inflates the layout, sends the back button and the account-change row to one shared
 * click listener, and then loads the account: the progress bar is shown and PayManager is sent a
 * request for the saved account id, with a result callback. The static helpers let the listener
 * and callback classes set the account number and action, read the destroyed flag and progress
 * bar, and show the account or a confirmation dialog. A result for request code 3000 with
 * RESULT_OK reloads the account.
 */
package com.melrevik.wibeetalk.pay.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyFragment;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import text.runtime.support.core.common.internal.shared.base.util.helpers.tools.lib.misc.codec.data.values.store.access.load.init.setup.impl.engine.module.source.resolve.strings.StringDecoder;

public class PayAccountChangeFragment extends PaySecretKeyFragment {
    /**
     * Stays null until setAccountNumber stores a value; showAccountInfo puts whatever is here into
     * the number view.
     */
    String accountNumber = null;
    /**
     * Initial action value; confirmAccountChange compares it against two other values to decide
     * whether to ask.
     */
    String action = StringDecoder.decode("\u3158E[9t");

    TextView bankNameView;
    TextView accountNumberView;

    View backButton;
    View accountChangeLayout;
    View progressBar;

    /**
     * Set false in onCreate and true in onDestroy, and read through isDestroyed.
     */
    boolean destroyed = false;

    View.OnClickListener clickListener = new AccountChangeClickListener(this);

    /**
     * Returns the same value it stores, so a caller can assign and use it in one expression.
     */
    static String setAccountNumber(PayAccountChangeFragment fragment, String accountNumber) {
        fragment.accountNumber = accountNumber;
        return accountNumber;
    }

    static boolean isDestroyed(PayAccountChangeFragment fragment) {
        return fragment.destroyed;
    }

    static View getProgressBar(PayAccountChangeFragment fragment) {
        return fragment.progressBar;
    }

    static String setAction(PayAccountChangeFragment fragment, String action) {
        fragment.action = action;
        return action;
    }

    /**
     * The bank name is always the same string resource; only the number comes from the loaded
     * data. The views exist only after onCreateView has run.
     */
    static void showAccountInfo(PayAccountChangeFragment fragment) {
        fragment.bankNameView.setText(R.string.wibeetalk_woori_bank);
        fragment.accountNumberView.setText(fragment.accountNumber);
    }

    static View getBackButton(PayAccountChangeFragment fragment) {
        return fragment.backButton;
    }

    static View getAccountChangeLayout(PayAccountChangeFragment fragment) {
        return fragment.accountChangeLayout;
    }

    // Asks for confirmation only when the current action is one of the two that need it
    static void confirmAccountChange(PayAccountChangeFragment fragment) {
        // When the action matches neither value, no dialog is shown and nothing else happens.
        if (StringDecoder.decode("\u5933}gh/").equals(fragment.action)
                || StringDecoder.decode("\u3854?/+R").equals(fragment.action)) {
            CustomAlertDialog popup = new CustomAlertDialog(fragment.getActivity());
            String message = fragment.getString(R.string.wibeetalk_pay_alert_change_account_for_talk);
            // The dialog passes null as its second argument, puts cancel before ok, and gives the
            // callback both the fragment and the popup.
            popup.showMessageWithTwoButtons(message, null, fragment.getString(R.string.cancel), fragment.getString(R.string.ok),
                    new AccountChangeRegistrationCallback(fragment, popup));
            popup.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Cleared before super.onCreate so that a re-created fragment starts out not destroyed.
        this.destroyed = false;
        super.onCreate(savedInstanceState);
    }

    private void loadAccountInfo() {
        progressBar.setVisibility(View.VISIBLE);

        String savedAccountId = PayManager.getInstance().getSavedAccountId(this.getActivity());
        PayManager.getInstance().sendPaymentRequest(this.getActivity(), savedAccountId, new AccountChangeResultCallback(this));
    }

    @Override
    public void onDestroy() {
        this.destroyed = true;
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result other than RESULT_OK, leaves the account shown on
        // screen unchanged.
        if(requestCode == 3000) {
            if(resultCode == Activity.RESULT_OK) {
                loadAccountInfo();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pay_setting_my_account_management_fragment, container, false);
        // Passing null still makes the root view clickable, so touches on it are consumed here
        // instead of reaching views behind it.
        view.setOnClickListener(null);

        TextView titleView = (TextView)view.findViewById(R.id.tv_dontalk_title_bar_text);
        titleView.setText(this.getString(R.string.wibeetalk_pay_regist_account2) + StringDecoder.decode("\u3d269_8") + this.getString(R.string.wibeetalk_pay_setting_pin_change));

        this.backButton = view.findViewById(R.id.view_dontalk_title_bar_back);
        this.backButton.setVisibility(View.VISIBLE);
        this.backButton.setOnClickListener(this.clickListener);

        this.accountChangeLayout = view.findViewById(R.id.rl_pay_setting_my_account_management_account_change);
        this.accountChangeLayout.setOnClickListener(this.clickListener);

        this.bankNameView = (TextView)view.findViewById(R.id.tv_pay_setting_my_account_management_bank_name);
        this.accountNumberView = (TextView)view.findViewById(R.id.tv_pay_setting_my_account_management_account_number);
        this.progressBar = view.findViewById(R.id.pb_pay_setting_my_account_management_progressbar);

        // This must come after progressBar is assigned, because loadAccountInfo makes the progress
        // bar visible straight away.
        this.loadAccountInfo();

        return view;
    }
}
