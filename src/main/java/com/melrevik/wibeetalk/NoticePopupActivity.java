/*
 * Shows a notice from the launching intent as a borderless, dialog-style activity and closes
 * itself when the user dismisses it. After a login check it puts a CustomAlertLayout on a
 * transparent, untitled window and fills it with the title and message extras. When a url extra is
 * present, a confirm view is shown with a PopupUrlClickListener for that url. Otherwise a plain
 * message with a button is shown. A missing title or message ends the activity at once.
 */
package com.melrevik.wibeetalk;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.melrevik.wibeetalk.tools.ButtonCallback;
import com.melrevik.wibeetalk.tools.CustomAlertLayout;

public class NoticePopupActivity extends BaseFragmentActivity implements ButtonCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setup stops here when ensureLoggedIn reports false.
        if (!ensureLoggedIn())
            return;

        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Colour 0 is fully transparent, and the same is set on the layout's root, so only the
        // alert content is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        CustomAlertLayout customViewDialog = new CustomAlertLayout(this);
        customViewDialog.findViewById(R.id.ll_dontalk_custom_alert_view).setBackgroundColor(0);
        setContentView(customViewDialog);

        final Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("message");
        String url = intent.getStringExtra("url");
        if (title == null || content == null) {
            finish();
            return;
        }
        customViewDialog.setTitle(title);

        if (url != null)
            customViewDialog.showConfirm(content, null, null, null, new PopupUrlClickListener(NoticePopupActivity.this, url));
        else
            customViewDialog.showMessageWithButton(content, (String) null, (String) null);

		// NoticePopupFinishListener handles the layout's button callback. refresh then redraws the
		// layout with the content set above.
		customViewDialog.setCallback(new NoticePopupFinishListener(NoticePopupActivity.this));
        customViewDialog.refresh();
    }

    @Override
    public final void onAction() {
        finish();
    }
}
