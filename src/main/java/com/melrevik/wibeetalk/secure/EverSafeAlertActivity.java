/*
 * Shows a transparent dialog with no title bar, built from the title and message extras of the
 * launching intent, and leads the user back to the main menu from it. The OK button, dismissing
 * the dialog and the back key all call returnToMainMenu. That method reopens MainMenuActivity with
 * an exit flag and finishes this screen.
 */
package com.melrevik.wibeetalk.secure;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.melrevik.wibeetalk.MainMenuActivity;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.tools.CustomAlertLayout;

/**
 * EverSafe 알림 창을 보여주는 화면
 */
public class EverSafeAlertActivity extends FragmentActivity {

    /*--------------------------------------------------------------------------------------------*
     | public 메소드
     *--------------------------------------------------------------------------------------------*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature has to be requested before setContentView adds content, or the
        // window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 커스텀 알림창을 띄워 준다.
        CustomAlertLayout alertView = new CustomAlertLayout(this);
        alertView.findViewById(R.id.ll_dontalk_custom_alert_view).setBackgroundColor(Color.TRANSPARENT);
        setContentView(alertView);

        // 전달받은 메시지를 띄운다.
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String message = intent.getStringExtra("message");

        // 메시지가 없다면 그냥 종료한다.
        if (message == null) {
            // Without a message no dialog is shown and the activity closes at once; the title
            // alone is not enough.
            finish();
            return;
        }

        // 제목이 있다면 제목도 띄운다.
        if (title != null) {
            alertView.setTitle(title);
        }
        alertView.showMessageWithListener(message, getString(R.string.ok), new EverSafeExitCallback(this));
        alertView.setDismissCallback(new EverSafeDismissCallback(this));
        alertView.show();
    }

    @Override
    public void onBackPressed() {
        returnToMainMenu();
    }

    /**
     * 메인 메뉴 화면으로 돌아간다.
     */
    public final void returnToMainMenu() {
        Intent intent = new Intent(this, MainMenuActivity.class);
        // CLEAR_TOP removes any activities stacked above an existing MainMenuActivity in the task,
        // and that activity then receives this intent with exit set to true.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("exit", true);

        startActivity(intent);
        finish();
    }
}
