package com.melrevik.wibeetalk.integrationjoin;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.melrevik.wibeetalk.authentication.DontalkSignUpEmailConfirmFragment;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyActivity;
import com.melrevik.wibeetalk.wibeemembers.MembersAgreementInfo;
import com.melrevik.wibeetalk.wibeemembers.MembersTermsInfo;
import java.util.ArrayList;
import stringdecoder.CommonUtil;

public class IntegrationJoinControlActivity
        extends PaySecretKeyActivity
        implements com.telsarix.v3mobileplus.interfaces.k {
    /**
     * The request codes run from 2000 to 2004 and must stay distinct so each returned result can
     * be matched to the request that started it.
     */
    public static int REQUEST_TERMS_AGREE = 2000, REQUEST_CI_VERIFY = 2001, REQUEST_CODE_CERTI = 2002,
            REQUEST_WIBEE_TALK_ONLY = 2003, REQUEST_PASS_THROUGH = 2004;
    private TextView titleView;
    View agreeView;
    private View contentView;
    private View confirmView;
    private View buttonView;
    private View emailView;
    private View progressView;
    private TextView descriptionView;
    LinearLayout buttonLayout;
    private View certificateView;
    View contentView2;
    boolean isChecked;
    /**
     * Starts at 0 and changes only through setStep in this class.
     */
    int step = 0;
    String userId = null, userName = null, email = null, authCode = null,
            callbackUrl = null;
    private String password = null;
    String birthDate = null;
    private String gender = null, country = null;
    String requestPhoneNo = null;
    private String nationalInfo = null;
    String deviceId = null, joinType = null,
            countryCode = null, birthDate2 = null;
    int pinLength = 0;
    boolean isAgreed = false, inProgress = false;
    String inputText = null;

    private String bankChoiceTermsAgree = CommonUtil.decrypt("\u4c4cn7/");
    private ArrayList<MembersTermsInfo> termsList = null;
    private ArrayList<MembersAgreementInfo> agreementList = null;
    boolean closing = false;
    private String nationalCode = null;
    /**
     * One listener instance, built with this activity, is shared by the screen's clickable views.
     */
    View.OnClickListener onClickListener = new IntegrationJoinClickListener(this);
    String extraText = null;

    private boolean isLoading = false;

    com.telsarix.v3mobileplus.interfaces.g telsarixListener = null;

    CustomAlertDialog popupFragment = null;

    /**
     * Returns the step it stored, so a caller can set and use the new step in one expression.
     */
    static int setStep(IntegrationJoinControlActivity activity, int step) {
        activity.step = step;
        return step;
    }

    /**
     * Does nothing when the email is null or empty, so no confirm screen opens without an address
     * to show.
     */
    static void showEmailConfirmFragment(IntegrationJoinControlActivity activity, String email) {
        if (email != null && !email.isEmpty()) {
            DontalkSignUpEmailConfirmFragment fragment = new DontalkSignUpEmailConfirmFragment();
            fragment.setEmail(email);
            fragment.setOnConfirmListener(new EmailConfirmCallback(activity));
            // The fragment is laid over the whole content area and pushed on the back stack, so
            // Back removes it and returns to this screen.
            activity.getSupportFragmentManager().beginTransaction()
                    .a(android.R.id.content, fragment,
                            CommonUtil.decrypt("\u4a07Z6AbH=!~XHp:b)lq&z,$+]D7!=.@^A%:mAc1_Z~P*E_Y"))
                    .addToBackStack("DontalkSignUpEmailConfirmFragment").b();
        }
    }

    /**
     * Passes null as the first value, so handleJoinResult gets the same three-value shape as
     * relayFullJoinResult.
     */
    static void relayJoinResult(IntegrationJoinControlActivity activity, String first, String second) {
        activity.handleJoinResult(null, first, second);
    }

    /**
     * Passes all three values to handleJoinResult in the order given.
     */
    static void relayFullJoinResult(IntegrationJoinControlActivity activity, String first, String second, String third) {
        activity.handleJoinResult(first, second, third);
    }
}
