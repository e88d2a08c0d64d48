/*
 * Shows a moim's invite link in a dialog, with how long until it expires, and lets the user copy
 * it to the clipboard or hand it to a share action. The constructor only stores the context, moim
 * index and link info. onCreate builds the views and fills in the link and expiry text from that
 * info. onClick handles the copy button, the share button and the outside area, all through this
 * single listener. Copy and share send the same text: the invite message formatted with the moim
 * name from MoimCache, then a newline, then the link.
 */
package com.melrevik.wibeetalk.moim.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.domain.InviteLinkInfo;
import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.tools.GeneralUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class MoimInviteLinkDialog extends Dialog implements View.OnClickListener {
    InviteLinkInfo inviteLinkInfo;
    TextView limitDateText;
    TextView linkText;
    long moimIdx;
    View copyButton;
    View shareButton;
    Context context;
    View outsideView;

    public MoimInviteLinkDialog(Context context, long moimIdx, InviteLinkInfo inviteLinkInfo) {
        super(context);
        this.context = context;
        this.inviteLinkInfo = inviteLinkInfo;
        this.moimIdx = moimIdx;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A colour int of 0 is fully transparent, so only the layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Must run before setContentView, because Android throws if a window feature is requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.moim_invited_link_copy_or_share_digloh_layout);
        this.outsideView = findViewById(R.id.view_moim_invite_link_dialog_view_outside);
        this.linkText = (TextView) findViewById(R.id.tv_moim_invite_link_dialog_link);
        this.limitDateText = (TextView) findViewById(R.id.tv_moim_invite_link_dialog_link_limt_date);
        this.copyButton = findViewById(R.id.tv_moim_invite_link_dialog_link_copy);
        this.shareButton = findViewById(R.id.tv_moim_invite_link_dialog_link_shared);
        this.outsideView.setOnClickListener(this);
        this.copyButton.setOnClickListener(this);
        this.shareButton.setOnClickListener(this);
        // With null info, the link and expiry views keep whatever the layout gives them.
        if (this.inviteLinkInfo != null) {
            if (this.inviteLinkInfo.getLink() != null) {
                this.linkText.setText(this.inviteLinkInfo.getLink());
            }
            if (this.inviteLinkInfo.getExpireTime() != null) {
                try {
                    // Counts from PreferenceStore's synced time rather than
                    // System.currentTimeMillis().
                    Date currentDate = new Date(PreferenceStore.getSyncedTime());
                    Calendar startDate = Calendar.getInstance();
                    startDate.setTime(currentDate);
                    // The expiry must be 14 digits in yyyyMMddHHmmss form, read in the default
                    // time zone; any other form throws and lands in the catch.
                    Date endDate = new SimpleDateFormat("yyyyMMddHHmmss").parse(this.inviteLinkInfo.getExpireTime());
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(endDate);
                    // remaining whole days, then month and day of the expiry
                    this.limitDateText.setText(String.format(getContext().getString(R.string.wibeetalk_moim_invited_to_link_limt_date), new Object[]{Integer.valueOf((int) ((calendar.getTimeInMillis() - startDate.getTimeInMillis()) / 86400000)), Integer.valueOf(calendar.get(Calendar.MONTH) + 1), Integer.valueOf(calendar.get(Calendar.DAY_OF_MONTH))}));
                } catch (Exception e) {
                    // Any parse or format failure blanks the expiry text instead of closing the
                    // dialog.
                    this.limitDateText.setText("");
                }
            }
        }
    }

    @Override
    public final void onClick(View v) {
        MoimInfo moimInfo;
        switch (v.getId()) {
            case R.id.tv_moim_invite_link_dialog_link_copy:
                if (this.context != null) {
                    // If the cache has no entry for this moim, nothing is copied and the dialog
                    // stays open.
                    moimInfo = MoimCache.getInstance().getMoimInfo(this.moimIdx);
                    if (moimInfo != null) {
                        GeneralUtils.copyToClipboard(this.context, String.format(getContext().getString(R.string.wibeetalk_moim_invite_to_link_message), new Object[]{moimInfo.getName()}) + "\n" + this.inviteLinkInfo.getLink());
                        CustomAlertDialog customAlertDialog = new CustomAlertDialog(this.context);
                        customAlertDialog.setMessageWithButtons(this.context.getString(R.string.wibeetalk_moim_invited_link_copy_alret), null, null);
                        customAlertDialog.setOnDismissListener(new InviteLinkDismissListener(this, customAlertDialog));
                        customAlertDialog.show();
                        // The confirmation alert is shown first, then this dialog closes, leaving
                        // only the alert on screen.
                        dismiss();
                        return;
                    }
                    return;
                }
                return;

            case R.id.tv_moim_invite_link_dialog_link_shared:
                moimInfo = MoimCache.getInstance().getMoimInfo(this.moimIdx);
                // Unlike copy, share closes the dialog before the cache lookup, so a missing moim
                // or name closes it without sharing.
                dismiss();
                if (moimInfo != null && moimInfo.getName() != null) {
                    Global.shareText(getContext(), String.format(getContext().getString(R.string.wibeetalk_moim_invite_to_link_message), new Object[]{moimInfo.getName()}) + "\n" + this.inviteLinkInfo.getLink());
                }
                return;

            case R.id.view_moim_invite_link_dialog_view_outside:
                dismiss();
                break;
        }
    }
}
