/*
 * Routes clicks on WibeePayActivity's views by comparing the clicked view's id with each stored
 * view's id. Depending on the match, it closes the activity, starts a pay flow, checks the
 * account, opens the help web view, shows the quick-setting popup or toggles the floating quick
 * button. A click is ignored unless Global.canClick() allows it and the activity is not destroyed.
 * Every view field is read at click time, so each must be set before the first click.
 */
package com.melrevik.wibeetalk.pay;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.DontalkWebViewActivity;
import com.melrevik.wibeetalk.Global;

final class WibeePayClickListener implements View.OnClickListener {
    final WibeePayActivity activity;

    WibeePayClickListener(WibeePayActivity wibeePayActivity) {
        this.activity = wibeePayActivity;
    }

    @Override
    public final void onClick(View view) {
        if (Global.canClick() && !WibeePayActivity.isDestroyed(this.activity)) {
            // The ids are compared in order and the first match wins, so views sharing an id
            // resolve to the earlier branch.
            int id = view.getId();
            if (id == this.activity.closeButton.getId()) {
                this.activity.finish();
            } else if (id == this.activity.sendOfTalkButton.getId()) {
                // Flow codes passed alongside sendFlag: 0 here, 1 for sendOfPhoneButton, 3 for
                // requestDutchButton, 4 for historyButton and 6 for sendToAccountButton;
                // cabinetButton uses checkAccountThenProceed instead.
                this.activity.startPayFlow(this.activity.sendFlag, 0);
            } else if (id == this.activity.sendOfPhoneButton.getId()) {
                this.activity.startPayFlow(this.activity.sendFlag, 1);
            } else if (id == this.activity.cabinetButton.getId()) {
                this.activity.checkAccountThenProceed();
            } else if (id == this.activity.requestDutchButton.getId()) {
                this.activity.startPayFlow(this.activity.sendFlag, 3);
            } else if (id == this.activity.historyButton.getId()) {
                this.activity.startPayFlow(this.activity.sendFlag, 4);
            } else if (id == this.activity.helpButton.getId()) {
                Intent intent = new Intent(this.activity, DontalkWebViewActivity.class);
                intent.putExtra("dontalk_webview_mode", 23);
                this.activity.startActivity(intent);
            } else if (id == this.activity.sendToAccountButton.getId()) {
                this.activity.startPayFlow(this.activity.sendFlag, 6);
            } else if (id == this.activity.soriSendLayout.getId()) {
                this.activity.showQuickSettingPopup();
            } else if (id == this.activity.quickMenuToggle.getId()) {
                WibeePayActivity wibeePayActivity = this.activity;
                // The toggle's checked state, read after the click, is what setFloatingQuickButton
                // receives.
                wibeePayActivity.setFloatingQuickButton(this.activity.quickMenuToggle.isChecked());
            }
        }
    }
}
