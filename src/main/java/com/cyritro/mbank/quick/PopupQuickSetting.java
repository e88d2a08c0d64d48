package com.cyritro.mbank.quick;

import decoding.StringDecoder;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.melrevik.wibeetalk.R;

/**
 * 빠른 메뉴 설정에 대한 팝업을 정의한다.
 */
public class PopupQuickSetting extends DialogFragment implements View.OnClickListener {

    /**
     * Button for usage-access settings; disabled and greyed when the usage-stats op is already
     * allowed.
     */
    private Button usageButton;
    private Button drawButton;
    private Activity activity;

    public PopupQuickSetting() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar, so only the popup layout is shown.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        setCancelable(false);     // 바깥영역을 클릭해도 팝업이 사라지지 않게 한다.

        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup_quick_setting, container, false);
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // invisible the dialog box

        usageButton = (Button) view.findViewById(R.id.btn_setting_usage);
        drawButton = (Button) view.findViewById(R.id.btn_setting_draw);


        // Window 위에 표시 권한에 따라서 버튼 색이 달라진다.
        if (Settings.canDrawOverlays(activity)) {
            drawButton.setEnabled(false);
            drawButton.setTextColor(Color.parseColor(StringDecoder.decode("\u4f4b}_3mu<FL&T")));
        }

        // 사용 정보 엑세스
        try {
            // Checks the GET_USAGE_STATS app op for this package's uid; only MODE_ALLOWED disables
            // the button, any other mode leaves it active.
            PackageManager packageManager = activity.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getContext().getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
            int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid, applicationInfo.packageName);
            if (mode == AppOpsManager.MODE_ALLOWED) {
                usageButton.setEnabled(false);
                usageButton.setTextColor(Color.parseColor("#b2b2b2"));
            }
        } catch (PackageManager.NameNotFoundException pnfe) {
            pnfe.printStackTrace();
        }

        view.findViewById(R.id.ib_close).setOnClickListener(this);
        usageButton.setOnClickListener(this);
        drawButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_close:
                dismiss();
                break;
            case R.id.btn_setting_usage:
                // Result arrives in the host activity's onActivityResult with request code 11904;
                // dismissing right after is fine because the activity, not this fragment, receives
                // it.
                activity.startActivityForResult(new Intent(StringDecoder.decode("\u4d0d_A+QD3Btn=1^]fT3fFYE75p=Id?*b,F55O$GWPR/NXN3[-~#tK")), 11904);
                dismiss();
                break;
            case R.id.btn_setting_draw:
                // The settings Uri is a prefix plus this package name, so the screen opens for
                // this app. Result code 11903 goes to the activity.
                activity.startActivityForResult(new Intent(StringDecoder.decode("\u4e16.]9fB->kjvOOX84GvAhpdYPgmd{V;?%==<FTBhS0VV_m|{>9T_h?r+p{h:[]*#f6"),
                        Uri.parse(new StringBuilder(StringDecoder.decode("\u520ak$mU10,+w^0S")).append(activity.getPackageName()).toString())), 11903);
                dismiss();
                break;
            default:
                break;
        }
    }
}
