/*
 * Receives the product load result that ProductLoadRunnable starts. It hides the progress bar and,
 * on failure, shows a short toast and re-enables back handling; success leaves back handling
 * unchanged.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.ResultCallback;

final class ProductLoadResultCallback implements ResultCallback {
    final ProductLoadRunnable parent;

    ProductLoadResultCallback(ProductLoadRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void onResult(boolean success) {
        parent.activity.progressBar.setVisibility(View.GONE);
        if (!success) {
            Toast.makeText(parent.activity,
                    parent.activity.getString(R.string.wibeetalk_market_fail_load_product_info),
                    Toast.LENGTH_SHORT).show();
            parent.activity.setBackEnabled(true);
        }
    }
}
