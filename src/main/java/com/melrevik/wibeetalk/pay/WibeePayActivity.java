/*
 * Acts as the pay entry screen: it wires every menu button to one shared click listener and then
 * routes the launching intent into a pay flow, a cabinet link check, a microphone-gated flow or a
 * one-time tutorial. Each network step shows the progress view and hands a listener object that
 * holds this activity to a PayManager call; those listeners read this activity's state through the
 * static accessors at the end of the class. The destroyed flag is set on teardown so that late
 * callbacks and results are dropped. The class also keeps a floating quick menu toggle in step
 * with a stored "Y"/"N" value, and it enables the menu only when overlay and usage-stats access
 * are both granted.
 */
package com.melrevik.wibeetalk.pay;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.TutorialActivity;
import com.melrevik.wibeetalk.pay.sendanddutch.PaySendActivity;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.preference.PreferenceStore;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.cyritro.mbank.quick.PopupQuickSetting;
import com.cyritro.pot.smart.common.permission.PermissionCheckActivity;
import com.cyritro.pot.smart.common.permission.PermissionData;
import com.cyritro.pot.smart.common.permission.PermissionHelper;
import com.cyritro.pot.smart.common.permission.PermissionType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import stringprotect.StringDecoder;

public class WibeePayActivity extends BaseFragmentActivity {
    /**
     * Request code for TutorialActivity; on RESULT_OK the intent routing runs again with the
     * tutorial disabled.
     */
    private final int tutorialRequestCode = 4000;
    ToggleButton quickMenuToggle;
    View historyButton;
    View helpButton;
    View sendToAccountButton;
    View sendOfTalkButton;
    View sendOfPhoneButton;
    View cabinetButton;
    View requestDutchButton;
    View closeButton;
    View progressBar;
    /**
     * False from onCreate until onDestroy; loadSavedAccount, onActivityResult and listeners
     * (through isDestroyed) check it so that work finishing after teardown does nothing.
     */
    private boolean destroyed = false;
    /**
     * Read from the intent and passed to startPayFlow as its refreshUser argument.
     */
    boolean sendFlag = false;
    /**
     * Stays -1 when the intent has no mode extra; listeners read it through getPayMode.
     */
    private int payMode = -1;
    RelativeLayout soriSendLayout;
    /**
     * Set only when the intent's jump target is 2, and then read by the cabinet link listener
     * through getCabinetId.
     */
    private String cabinetId = null;
    /**
     * Set only when the jump target is 7, and exposed through getUserMessage.
     */
    private String userMessage;
    /**
     * One listener instance, given this activity, handles clicks for every button bound in
     * onCreate, including soriSendLayout and the quick menu toggle.
     */
    private View.OnClickListener clickListener = new WibeePayClickListener(this);

    /**
     * Reached after the microphone permissions are all granted, either directly or through the
     * 11902 result. Nothing here hides the progress view, and listeners can reach it through
     * getProgressView.
     */
    void checkAccountThenProceed() {
        PayManager payManager = PayManager.getInstance();

        progressBar.setVisibility(View.VISIBLE);
        payManager.sendUserInfo(this, new PayInfoLoadListener(this));
    }

    /**
     * Needs both a session token and a saved account id. If either is null, the need-account
     * dialog is shown and no request is sent. Otherwise the send mode rides along in
     * PayJoinStatusListener so the response can continue that mode.
     */
    final void checkAccountAndSend(int sendMode) {
        PayManager payManager = PayManager.getInstance();

        String sessionToken = payManager.getSessionToken();
        String accountId = payManager.getSavedAccountId(this);

        if (sessionToken == null || accountId == null) {
            showNeedAccountDialog();
            return;
        }

        progressBar.setVisibility(View.VISIBLE);
        payManager.sendPaymentRequest(this, accountId,
                new PayJoinStatusListener(this, sendMode));
    }

    // Called by the listeners; does nothing once the activity is destroyed.
    void loadSavedAccount() {
        if (!destroyed) {
            PayManager payManager = PayManager.getInstance();

            String sessionToken = payManager.getSessionToken();
            String accountId = payManager.getSavedAccountId(this);

            if (sessionToken == null || accountId == null) {
                showNeedAccountDialog();
                return;
            }

            progressBar.setVisibility(View.VISIBLE);
            // Same checks as checkAccountAndSend, but its listener carries no send mode.
            payManager.sendPaymentRequest(this, accountId,
                    new PayJoinCheckListener(this));
        }
    }

    /**
     * Routing priority is pay mode first, then jump target, then tutorial. For example, an intent
     * with mode 0 and jump target 2 goes to startPayFlow(sendFlag, 4), and its cabinet extra is
     * never read.
     */
    private void processIntentExtras(boolean useTutorial) {
        if (getIntent() != null) {
            Intent payIntent = getIntent();
            sendFlag = payIntent.getBooleanExtra(StringDecoder.decode("\u4a3dbLRQOIrtEjt?_M(a$v*Qc"), false);
            payMode = payIntent.getIntExtra(StringDecoder.decode("\u5056B5WRy9["), -1);
            // Any non-negative mode, such as 0 or 3, takes the same call with jump target 4; the
            // mode itself is kept in payMode for the listeners.
            if (payMode >= 0) {
                int isUnkown = 4;
                startPayFlow(sendFlag, isUnkown);
            } else {
                int jumpTo = payIntent.getIntExtra(StringDecoder.decode("\u3f40pj|%SE7Xu**@8h1YQ>ZuML2ZHeSf^1ca@B(Mu$]^Dw|"), -1);

                // Target 2 stores the "payCabinet" extra, which is null if absent, and runs the
                // code guard check. Target 7 stores the user message and needs microphone
                // permission. Any other non-negative target, such as 5, goes straight to
                // startPayFlow(sendFlag, 5).
                if(jumpTo >= 0) {
                    if (jumpTo == 2) {
                        cabinetId = payIntent.getStringExtra("payCabinet");
                        loadUserData();
                    } else if (jumpTo == 7) {
                        userMessage = payIntent.getStringExtra("extra_user_msg");
                        checkPermissionAndStart();
                    } else {
                        startPayFlow(sendFlag, jumpTo);
                    }
                } else {
                    // False only on the rerun after the tutorial returns RESULT_OK, which keeps
                    // the tutorial from opening again.
                    if (useTutorial) {
                        PreferenceStore.getInstance();
                        String tutorialExpiry = PreferenceStore.getTutorialExpiry(this);

                        Calendar systemCalendarTime = Calendar.getInstance();
                        // The date compared against the stored value comes from the synced time,
                        // not the device clock.
                        systemCalendarTime.setTimeInMillis(PreferenceStore.getSyncedTime());

                        PreferenceStore.getInstance();
                        boolean flag = PreferenceStore.isTutorialEnabled(this);

                        // Show the tutorial when enabled and the stored date is missing or older than the synced date.
                        if (flag
                                && (tutorialExpiry == null
                                || tutorialExpiry.isEmpty()
                                || Global
                                .Long(tutorialExpiry) < Global.Long(new SimpleDateFormat(
                                StringDecoder.decode("\u3d3cWr)po>G}b6a}~=z(xp")).format(
                                systemCalendarTime.getTime())))) {

                            Intent intent = new Intent(this,
                                    TutorialActivity.class);
                            intent.putExtra(
                                    StringDecoder.decode("\u3511/S}9]{:xLl*h>hL${D1="),
                                    1);
                            startActivityForResult(intent, tutorialRequestCode);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wibee_pay_layout);

        // Reset on each creation so the guards start open.
        destroyed = false;

        TextView titleView = (TextView) findViewById(R.id.tv_dontalk_title_bar_text);
        titleView.setText(R.string.wibeetalk_pay);

        closeButton = findViewById(R.id.view_dontalk_title_bar_close);
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(clickListener);

        sendOfTalkButton = findViewById(R.id.rl_pay_layout_btn_send_of_talk);
        sendOfPhoneButton = findViewById(R.id.rl_pay_layout_btn_send_of_phone);
        cabinetButton = findViewById(R.id.rl_pay_layout_btn_cabinet);
        requestDutchButton = findViewById(R.id.rl_pay_layout_btn_send_request_dutch);
        historyButton = findViewById(R.id.rl_pay_layout_btn_history);
        helpButton = findViewById(R.id.rl_pay_layout_btn_help);
        sendToAccountButton = findViewById(R.id.rl_pay_layout_btn_send_to_account);

        sendOfTalkButton.setOnClickListener(clickListener);
        sendOfPhoneButton.setOnClickListener(clickListener);
        cabinetButton.setOnClickListener(clickListener);
        requestDutchButton.setOnClickListener(clickListener);
        historyButton.setOnClickListener(clickListener);
        helpButton.setOnClickListener(clickListener);
        sendToAccountButton.setOnClickListener(clickListener);

        progressBar = findViewById(R.id.pb_wibee_pay_layout_progressbar);

        soriSendLayout = (RelativeLayout) findViewById(R.id.rl_sori_send);
        quickMenuToggle = (ToggleButton) findViewById(R.id.tb_quick_menu_on_off);

        soriSendLayout.setOnClickListener(clickListener);
        quickMenuToggle.setOnClickListener(clickListener);

        // Runs last because the flows it starts use progressBar and the dialogs, so the views must
        // already be bound.
        processIntentExtras(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        com.cyritro.mbank.data.PreferenceStore.saveBoolean(this, Boolean.TRUE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The constant is the receiver of equals, so a null stored value gives false and turns the
        // quick menu off. Because this runs on every resume, returning from system settings
        // re-checks the permissions.
        setFloatingQuickButton(StringDecoder.decode("\u3e31?GM").equals(
                com.cyritro.mbank.data.PreferenceStore.getStoredValue(this)));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Drops results that arrive after onDestroy, before even the superclass sees them.
        if (destroyed) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);

        // Expects a "users" id list and a send mode that defaults to 0.
        if (requestCode == 1318) { 

            if (resultCode == RESULT_OK) {
                ArrayList<String> userIds = data
                    .getStringArrayListExtra("users");
                int sendMode = data.getIntExtra("wibee_pay_send_mode", 0);

                if(userIds==null)
                    return;
                if (destroyed || userIds == null) {
                    return;
                }

                // Drops the current user from the recipients; for example, [a, me, b] becomes [a,
                // b]. remove(Object) takes out only the first match.
                if (UserManager.getInstance().getMyUserId() != null
                        && userIds.contains(UserManager.getInstance().getMyUserId())) {
                    userIds.remove(UserManager.getInstance().getMyUserId());
                }

                // Opens the send screen with the filtered recipients and the same send mode.
                Intent intent = new Intent(this, PaySendActivity.class);
                intent.putExtra(StringDecoder.decode("\u4955Pj<>SFwvVx))6Xj@7u]z*W,F]CH,BY?V[") , userIds);
                intent.putExtra("wibee_pay_send_mode", sendMode);
                startActivity(intent);
            } 
        } else if (requestCode == tutorialRequestCode) { 
            if (resultCode == RESULT_OK) {
                // Re-routes the same intent now that the tutorial is done.
                processIntentExtras(false);
            }
        } else if (requestCode == 11902) {
            // 11902 is the code used by startPermissionCheck.
            boolean isPermitted = data.getBooleanExtra(
                    "intent_cho_permission", false);
            if (isPermitted) {
                checkAccountThenProceed();
            }
        } else if (requestCode == 11903 || requestCode == 11904) {
            // Below API level M this branch does nothing. At M or above it repeats the enabling
            // half of setFloatingQuickButton when both permissions are granted, and otherwise
            // shows the settings popup again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean retVal = hasOverlayAndUsagePermission() ? true : false;
                if (retVal) {
                    com.cyritro.mbank.data.PreferenceStore.saveToken(this, "Y");
                    quickMenuToggle.setChecked(true);
                    sendBroadcast(new Intent(
                            "com.melrevik.wibeetalk.action.PREF_ON_FLOAT_QUICK_SERVICE"));

                } else {
                    showQuickSettingPopup();
                }
            }
        }
    }

    /**
     * Returns true only when overlays are allowed and the usage-stats op for this app's uid is
     * exactly MODE_ALLOWED, so MODE_DEFAULT counts as not granted. A NameNotFoundException leaves
     * the result false. Both callers call this only at API level M or above, where
     * Settings.canDrawOverlays exists.
     */
    private boolean hasOverlayAndUsagePermission() {
        boolean retVal = false;
        if (Settings.canDrawOverlays(this)) {
            AppOpsManager appOps;
            try {
                ApplicationInfo applicationInfo = getPackageManager()
                        .getApplicationInfo(getPackageName(), 0);
                appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
                int mode = appOps.checkOpNoThrow(
                        AppOpsManager.OPSTR_GET_USAGE_STATS,
                        applicationInfo.uid, applicationInfo.packageName);
                retVal = (mode == AppOpsManager.MODE_ALLOWED);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return retVal;
    }

    /**
     * Enabling writes "Y", checks the toggle and broadcasts the ON action. Every other path writes
     * "N", unchecks the toggle and broadcasts OFF. At API level M or above, a missing permission
     * shows the popup and takes the OFF path, so "Y" is stored only when enabling succeeded. Any
     * exception is printed and the state is left as it was at that point.
     */
    final void setFloatingQuickButton(boolean enabled) {
        try {
            this.getClass().getSimpleName();
            new StringBuilder("setFloatingQuickButton :: ").append(String.valueOf(enabled));
            if (enabled) {
                boolean retVal = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && !hasOverlayAndUsagePermission()) {

                    showQuickSettingPopup();
                    retVal = false;
                }

                if (retVal) {
                    com.cyritro.mbank.data.PreferenceStore.saveToken(this, "Y");
                    quickMenuToggle.setChecked(true);
                    sendBroadcast(new Intent(
                            "com.melrevik.wibeetalk.action.PREF_ON_FLOAT_QUICK_SERVICE"));
                } else {
                    com.cyritro.mbank.data.PreferenceStore.saveToken(this, "N");
                    quickMenuToggle.setChecked(false);
                    sendBroadcast(new Intent(
                            "com.melrevik.wibeetalk.action.PREF_OFF_FLOAT_QUICK_SERVICE"));
                }
            } else {
                com.cyritro.mbank.data.PreferenceStore.saveToken(this, "N");
                quickMenuToggle.setChecked(false);
                sendBroadcast(new Intent(
                        "com.melrevik.wibeetalk.action.PREF_OFF_FLOAT_QUICK_SERVICE"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void showQuickSettingPopup() {
        // Added by tag with no container, so the popup fragment is placed without a view slot in
        // this layout.
        PopupQuickSetting popupQuickSetting = new PopupQuickSetting();
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.add(popupQuickSetting,
                PopupQuickSetting.class.getSimpleName());
        transaction.commit();
    }

    /**
     * The listener gets both this activity and the dialog, and handles the close and register
     * buttons.
     */
    final void showNeedAccountDialog() {
        CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.showMessageWithTwoButtons(
                getString(R.string.wibeetalk_pay_popup_need_account), null,
                getString(R.string.close),
                getString(R.string.dontalk_account_register),
                new JoinInfoDialogListener(this, dialog));
        dialog.show();
    }

    /**
     * Used only for jump target 2; CabinetLinkListener can read the stored cabinetId after the
     * code guard check.
     */
    private void loadUserData() {
        progressBar.setVisibility(View.VISIBLE);
        PayManager payManager = PayManager.getInstance();
        payManager.checkCodeGuard(this,
                new CabinetLinkListener(this));
    }

    final void startPayFlow(boolean refreshUser, int jumpTo) {
        // Assumes getMyInfo() is non-null. An id type of 2 ends with an alert and no progress view
        // or request. Other id types send the user info, and the listener carries refreshUser and
        // jumpTo.
        int idType = UserManager.getInstance().getMyInfo().getIdType();
        if(idType == 2) {
            CustomAlertDialog dialog = new CustomAlertDialog(this);
            dialog.showMessageWithListener(getString(R.string.wibeetalk_pay_alert_cant_use_pay_service), getString(R.string.ok),
                    (SimpleActionCallback) null);
            dialog.show();
            return;
        }

        PayManager payManager = PayManager.getInstance();

        progressBar.setVisibility(View.VISIBLE);
        payManager.sendUserInfo(this, new PayInfoProgressListener(this, refreshUser, jumpTo));
    }

    private void checkPermissionAndStart() {
        ArrayList<PermissionData> permissions;

        PermissionHelper.getInstance();
        permissions = PermissionHelper.getMicrophonePermissions(this);
        // If any microphone permission is missing, the flow continues only through the 11902
        // result; otherwise the account check starts at once.
        if (PermissionHelper.hasUngrantedPermission(this, permissions)) {
            startPermissionCheck(PermissionHelper.getMicrophonePermissions(this));
            return;
        }

        checkAccountThenProceed();
    }

    private void startPermissionCheck(ArrayList<PermissionData> permissions) {
        // The Choice type and the permission list go in as extras, and the answer comes back in
        // onActivityResult under 11902 as "intent_cho_permission".
        Intent permissionCheckIntent = new Intent(this, PermissionCheckActivity.class);
        permissionCheckIntent.putExtra(StringDecoder.decode("\u3f25<~g4Tj(f5CU2FFzJc/J54O"),
                PermissionType.Choice);
        permissionCheckIntent.putParcelableArrayListExtra(
                StringDecoder.decode("\u5620f#]oHBR(yHyAo#5%/41Y"), permissions);
        startActivityForResult(permissionCheckIntent, 11902);
    }

	/**
	 * These static accessors give the listener classes in this package read access to private
	 * state and to finish().
	 */
	static String getCabinetId(WibeePayActivity o) {
		return o.cabinetId;
	}

	static int getPayMode(WibeePayActivity o) {
		return o.payMode;
	}

	static String getUserMessage(WibeePayActivity o) {
		return o.userMessage;
	}

	static boolean isDestroyed(WibeePayActivity o) {
		return o.destroyed;
	}

	static View getProgressView(WibeePayActivity o) {
		return o.progressBar;
	}

	// The dutch pay screen has taken over the request, so this entry screen closes.
	static void onDutchPayRequested(WibeePayActivity o) {
		o.finish();
	}
}
