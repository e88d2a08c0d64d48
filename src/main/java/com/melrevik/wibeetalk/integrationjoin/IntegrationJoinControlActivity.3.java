package com.melrevik.wibeetalk.integrationjoin;

import android.view.View;
import android.widget.TextView;
import com.melrevik.wibeetalk.authentication.DontalkSignUpPasswordChangeFragment;
import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyActivity;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.wibeemembers.MembersTermsInfo;
import java.util.ArrayList;
import obfuscation.StringDecoder;

public class IntegrationJoinControlActivity extends PaySecretKeyActivity implements com.telsarix.v3mobileplus.interfaces.k
{
    public static int REQUEST_CI_VERIFY = 2001;
    public static int REQUEST_CODE_CERTI = 2002;

    View agreeView;
    private View certificateView;
    private View confirmView;
    private TextView descriptionView;

    boolean closing;

    String userId;
    String birthDate2;
    String authCode;

    private String gender; // 성별
    private String nationalInfo; // 내외국인

    String countryCode;
    String userName;

    boolean isChecked;

    String inputText;

    private ArrayList<MembersTermsInfo> termsList;

    boolean isAgreed;

    private String pendingText;

    View.OnClickListener clickListener;

    CustomAlertDialog popupFragment;

    // Shows the password change fragment on top of the content for the given user id.
    static void showPasswordChangeFragment(IntegrationJoinControlActivity activity, String userId)
    {
	// Does nothing when userId is null or empty, so no fragment is created without a user to
	// change the password for.
	if (userId != null && !userId.isEmpty())
	{
	    DontalkSignUpPasswordChangeFragment fragment = new DontalkSignUpPasswordChangeFragment();
	    fragment.setUserId(userId);
	    fragment.setOnResultListener(new PasswordChangeListener(activity));
	    // The fragment is added over android.R.id.content and pushed onto the back stack under its
	    // class name, so Back removes it and returns to this screen.
	    activity.getSupportFragmentManager().a()
		    .a(android.R.id.content, fragment,
		    StringDecoder.decode("\u5a0akjnOJpY$.mHKfO~pokumhJC[]ySRp#]PugeY5ZsF%rYg["))
		    .a("DontalkSignUpPasswordChangeFragment").b();
	    return;
	}
    }

    // Sends a pay request for the current user unless the screen is closing.
    static void sendPayRequest(IntegrationJoinControlActivity activity, String value)
    {
	// Once closing is set, no new pay request is started, so no callback arrives for a screen that
	// is finishing.
	if (!activity.closing)
	{
	    PayManager payManager = PayManager.getInstance();
	    // The request uses the activity's userId as read at this moment; value is handed to the
	    // callback unchanged.
	    String currentUserId = activity.userId;
	    payManager.request(activity, currentUserId, StringDecoder.decode("\u3c22dEGZUgN#:sBB"),
		    new PayRequestCallback(activity, value));
	}
    }

}
