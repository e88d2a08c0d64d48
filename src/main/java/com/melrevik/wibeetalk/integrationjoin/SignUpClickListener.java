package com.melrevik.wibeetalk.integrationjoin;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.authentication.DontalkSignUpActivity;

final class SignUpClickListener implements View.OnClickListener {
    final IntegrationJoinActivity activity;

    SignUpClickListener(IntegrationJoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Ignores taps when Global.canClick() refuses them, when the activity's access$7800 flag
        // is set, or when the view is null.
        if (Global.canClick() && !IntegrationJoinActivity.access$7800(this.activity) && v != null) {
            int id = v.getId();
            if (id == IntegrationJoinActivity.access$8400(this.activity).getId()) {
                Intent intent = new Intent(this.activity, DontalkSignUpActivity.class);
                // Request code 1300 identifies the sign-up result in the activity's
                // onActivityResult.
                this.activity.startActivityForResult(intent, 1300);
            } else if (id == IntegrationJoinActivity.access$9000(this.activity).getId()) {
                IntegrationJoinActivity.access$16700(this.activity);
            }
        }
    }
}
