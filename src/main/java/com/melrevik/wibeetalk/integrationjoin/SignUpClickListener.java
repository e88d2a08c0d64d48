/*
 * Click handler shared by two views of IntegrationJoinControlActivity, told apart by view id.
 * confirmView launches DontalkSignUpActivity for a result, and agreeView runs checkV3Mobile().
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.authentication.DontalkSignUpActivity;

final class SignUpClickListener implements View.OnClickListener {
    final IntegrationJoinControlActivity activity;

    SignUpClickListener(IntegrationJoinControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Ignores taps when Global.canClick() refuses them, when the activity is closing
        // is set, or when the view is null.
        if (Global.canClick() && !IntegrationJoinControlActivity.isActivityDestroyed(this.activity) && v != null) {
            int id = v.getId();
            // The ids are read from the activity's fields on each click; a view matching neither
            // id gets no action.
            if (id == this.activity.confirmView.getId()) {
                Intent intent = new Intent(this.activity, DontalkSignUpActivity.class);
                // Request code 1300 is the value the activity's onActivityResult receives for this
                // launch.
                this.activity.startActivityForResult(intent, 1300);
            } else if (id == this.activity.agreeView.getId()) {
                this.activity.checkV3Mobile();
            }
        }
    }
}
