/*
 * Receives the product load result started after the agreement is confirmed, reaching the chat
 * room through AgreementDialogListener and its AgreementHandler. It hides the progress bar and, on
 * failure, shows a short toast and re-enables back handling.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.ResultCallback;

final class ProductLoadResultListener implements ResultCallback {
    final AgreementDialogListener parent;

    ProductLoadResultListener(AgreementDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onResult(boolean success) {
        parent.parent.activity.progressBar.setVisibility(View.GONE);
        if (!success) {
            Toast.makeText(parent.parent.activity,
                    parent.parent.activity.getString(R.string.wibeetalk_market_fail_load_product_info),
                    Toast.LENGTH_SHORT).show();
            parent.parent.activity.setBackEnabled(true);
        }
    }
}
