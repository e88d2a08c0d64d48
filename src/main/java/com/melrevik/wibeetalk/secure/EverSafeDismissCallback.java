/*
 * Dismiss handler for the EverSafe alert dialog, which sends the user back to the main menu
 * through the owning activity.
 */
package com.melrevik.wibeetalk.secure;

import com.melrevik.wibeetalk.tools.ButtonCallback;

/**
 * It keeps only the activity and delegates to it, so dismissing behaves exactly like the back key
 * and the OK button, which also end in returnToMainMenu.
 */
final class EverSafeDismissCallback implements ButtonCallback {

    /*--------------------------------------------------------------------------------------------*
     | 멤버 변수
     *--------------------------------------------------------------------------------------------*/

    /** A parent activity. */
    final EverSafeAlertActivity activity;

    /*--------------------------------------------------------------------------------------------*
     | 생성자
     *--------------------------------------------------------------------------------------------*/

    /**
     * 생성자.
     */
    EverSafeDismissCallback(EverSafeAlertActivity activity) {
        this.activity = activity;
    }

    /*--------------------------------------------------------------------------------------------*
     | public 메소드
     *--------------------------------------------------------------------------------------------*/

    @Override
    public final void onAction() {
        activity.returnToMainMenu();
    }
}
