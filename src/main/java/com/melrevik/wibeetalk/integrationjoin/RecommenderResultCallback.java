/*
 * Reports the outcome of submitting a recommender code from WibeeInputRecommenderActivity. On
 * error it hides the progress bar and shows a toast: a network-error text for CodedException code
 * 1, and a generic notice otherwise. A success reply whose ret is true finishes the activity with
 * RESULT_OK. Any other reply keeps the user on the screen and shows the invalid-input alert.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.ApiResultCallback;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.common.CodedException;
import com.cyritro.pot.smart.common.toast.ToastUtil;

final class RecommenderResultCallback implements ApiResultCallback {
    final WibeeInputRecommenderActivity activity;

    RecommenderResultCallback(WibeeInputRecommenderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onError(Throwable error) {
        // Both callbacks return early once the activity is destroyed, since they touch its views
        // and show toasts.
        if(this.activity.destroyed) {
            return;
        }

        this.activity.progressBar.setVisibility(View.GONE);
        if(error instanceof CodedException && ((CodedException)error).getCode() == 1) {
            ToastUtil.showWithDuration(this.activity, this.activity.getString(R.string.network_error), 0);
            return;
        }

        Toast.makeText(this.activity, R.string.dontalk_exception_notice, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onSuccess(DontalkAPIResponse response) {
        if(this.activity.destroyed) {
            return;
        }

        this.activity.progressBar.setVisibility(View.GONE);
        // Boolean.TRUE.equals treats a null ret the same as false, so a reply without ret counts
        // as invalid input.
        if(response != null && Boolean.TRUE.equals(response.ret)) {
            this.activity.setResult(Activity.RESULT_OK);
            this.activity.finish();
            return;
        }

        this.activity.showInvalidInputAlert();
    }
}
