/*
 * Shows an error popup on a fully transparent window, with its title and message taken from the
 * starting intent's extras. The activity finishes at once when no message is given. Back presses
 * are ignored, so back never closes it. Button handling goes to ErrorPopupCallback, and onAction
 * does nothing.
 */
package com.melrevik.wibeetalk;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.melrevik.wibeetalk.tools.ButtonCallback;
import com.melrevik.wibeetalk.tools.CustomAlertLayout;

/**
 * CodeGuard 오류 팝업 Activity
 * @filename CodeGuardErrorPoupActivity.java
 *
 */
public class CodeGuardErrorPoupActivity extends BaseFragmentActivity implements ButtonCallback {
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, or Android throws
        // AndroidRuntimeException.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        CustomAlertLayout alertLayout = new CustomAlertLayout(this);

        View vanishView = alertLayout.findViewById(R.id.ll_dontalk_custom_alert_view);
        
        // This backing view and the window above are both made transparent, so only the alert
        // itself is drawn.
        vanishView.setBackgroundColor(0x00000000);
            
        this.setContentView(alertLayout);

        final Intent intent = this.getIntent();
        final String title = intent.getStringExtra("title");
        final String message = intent.getStringExtra("message");

        if (message == null) {
            finish();
            return;
        }
        
        alertLayout.setTitle(title);
        alertLayout.showMessageWithButton(message, null, null);
        
        alertLayout.setCallback(new ErrorPopupCallback(this));
        alertLayout.refresh();
    }    
    
    @Override
    public final void onAction() {}
    
    @Override
    public void onBackPressed() {
        return;
    }
}
