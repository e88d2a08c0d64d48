/*
 * Shows modal alert dialogs built on CustomAlertDialog, either a single-button information message
 * or a confirm/cancel pair, and reports the pressed button through ResultCallback. The static
 * helpers each create a throwaway instance with default settings, while instance methods let a
 * caller set button labels before showing. Every path ends in buildDialog, which picks the label
 * text, attaches a PositiveClickListener or ButtonClickListener, applies the cancelable flag and
 * shows the dialog.
 */
package com.cyritro.smart.counseling.common.util;

import android.content.Context;
import android.content.DialogInterface;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

/**
 * 얼럿창 관리한다.
 */
public class AlertPopup {

    private Context context;
    private String negativeText;
    private String positiveText;
    /**
     * Never assigned in this class, so it stays false and buildDialog passes false to both
     * setDismissable and setCanceledOnTouchOutside.
     */
    private boolean cancelable;

    public AlertPopup(Context context) {
        this.context = context;
    }

    public static void showTalkGuide(Context context) {
        new AlertPopup(context).showStringRes(R.string.talk_ing_guide, null);
    }

    public static void showMessage(Context context, String message) {
        new AlertPopup(context).showText(message, null);
    }

    public static void showResMessage(Context context, int message, ResultCallback callback) {
        new AlertPopup(context).showStringRes(message, callback);
    }

    public static void showMessageWithCallback(Context context, String message, ResultCallback callback) {
        new AlertPopup(context).showText(message, callback);
    }

    public static void showConfirmResMessage(Context context, int message, ResultCallback callback) {
        AlertPopup p = new AlertPopup(context);
        // Confirm dialogs from this helper get no title, because buildDialog only sets one for a
        // non-empty title.
        p.buildDialog(null, p.context.getString(message), DialogButtonType.CONFIRM, callback);
    }

    /**
     * Labels are read only when buildDialog runs, so set them before calling a show method; a null
     * label falls back to the system OK or Cancel text, and any id other than BUTTON_POSITIVE or
     * BUTTON_NEGATIVE throws IllegalArgumentException.
     */
    public final void setButtonText(int id, String asteriskCamel) {
        switch (id) {
            case DialogInterface.BUTTON_POSITIVE:
                positiveText = asteriskCamel;
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                negativeText = asteriskCamel;
                break;
            default:
                throw new IllegalArgumentException("Not Supported Button Identifier : " + id);
        }
    }

    private void showStringRes(int msgId, ResultCallback callback) {
        buildDialog(null, context.getString(msgId), DialogButtonType.INFO, callback);
    }

    private void showText(String msg, ResultCallback callback) {
        buildDialog(null, msg, DialogButtonType.INFO, callback);
    }

    public final void showWithType(String msg, int type, ResultCallback callback) {
        buildDialog(null, msg, type, callback);
    }

    public final void showInfo(String msg, ResultCallback callback) {
        // The only path that supplies a title, taken from the alert_title_info resource.
        buildDialog(context.getString(R.string.alert_title_info), msg, DialogButtonType.INFO, callback);
    }

    private void buildDialog(String title, String msg, int msgType, ResultCallback callback) {
        CustomAlertDialog popup = new CustomAlertDialog(context);
        if (title != null && title.length() > 0) {
            popup.setTitleText(title);
        }
        // 확인 버튼 텍스트 변경
        String tPositiveText = positiveText == null ? context.getString(android.R.string.ok) : positiveText;
        // showWithType passes any int through; a value matching neither CONFIRM nor INFO reaches
        // default, so no message or button is set before the dialog is still shown below.
        switch (msgType) {
            case DialogButtonType.CONFIRM:
                popup.showWithConfirmCancelButtons(msg,
                        null,
                        negativeText == null ? context.getString(android.R.string.cancel) : negativeText,
                        tPositiveText,
                        new ButtonClickListener(this, popup, callback));

                break;
            case DialogButtonType.INFO:
                popup.showMessageWithListener(msg,
                        tPositiveText,
                        new PositiveClickListener(this, popup, callback));

                break;
            default:
                break;
        }
        // Applied after the buttons are set and before show, for every message type.
        popup.setDismissable(cancelable);
        popup.setCanceledOnTouchOutside(cancelable);
        popup.show();
    }
}
