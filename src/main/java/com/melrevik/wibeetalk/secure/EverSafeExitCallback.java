/*
 * Action for the OK button of the EverSafe alert dialog; it returns the user to the main menu
 * through the owning activity.
 */
package com.melrevik.wibeetalk.secure;

import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class EverSafeExitCallback implements SimpleActionCallback {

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
    EverSafeExitCallback(EverSafeAlertActivity activity) {
        this.activity = activity;
    }

    /*--------------------------------------------------------------------------------------------*
     | public 메소드
     *--------------------------------------------------------------------------------------------*/

    @Override
    public final void onAction() {
        // returnToMainMenu starts MainMenuActivity with the exit extra and finishes the alert
        // activity, so the dialog is not closed separately here.
        activity.returnToMainMenu();
    }
}
