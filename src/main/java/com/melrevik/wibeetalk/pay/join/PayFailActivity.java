/*
 * Shows a failure screen for a payment flow, choosing one of two presentations from a type string
 * passed in the launching intent. onCreate inflates the layout, hides the title bar's back and
 * close controls, wires the OK button to a FailFinishClickListener built with this activity, then
 * reads the type, recipient name and message extras. The type decides the title, the icon's size
 * and image, and the text, colour and size of the two notice lines; any other type leaves the
 * layout as inflated. The destroyed flag is set in onDestroy and exposed, with the OK button,
 * through static accessors.
 */
package com.melrevik.wibeetalk.pay.join;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyActivity;
import strings.StringDecoder;

public class PayFailActivity extends PaySecretKeyActivity {
    /**
     * The initial value is replaced in onCreate whenever the activity has an intent, and a missing
     * extra makes it null.
     */
    private String                failType = StringDecoder.decode("\u3509=Q$P,CwC*_]FB");
    private String                recipientName = null;
    private String                failMessage = null;
    boolean                       destroyed = false;

    private TextView              titleText;
    View                          okButton;
    private ImageView             iconView;
    private TextView              noticeTitle;
    private TextView              noticeSubTitle;

    /**
     * Built during field initialisation with a reference to this activity, before onCreate has
     * found okButton.
     */
    View.OnClickListener          okClickListener = new FailFinishClickListener(this);

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        destroyed = false;
        setContentView(R.layout.pay_join_failed_activity);

        titleText = (TextView)(findViewById(R.id.tv_dontalk_title_bar_text));
        findViewById(R.id.view_dontalk_title_bar_back).setVisibility(View.GONE);
        findViewById(R.id.view_dontalk_title_bar_close).setVisibility(View.GONE);

        iconView       = (ImageView)(findViewById(R.id.iv_join_failed_activity_icon));
        noticeTitle    = (TextView)(findViewById(R.id.tv_join_failed_activity_notice_title));
        noticeSubTitle = (TextView)(findViewById(R.id.tv_join_failed_activity_notice_sub_title));
        
        okButton       = findViewById(R.id.tv_pay_join_failed_activity_btn_ok);
        okButton.setOnClickListener(okClickListener);

        // getStringExtra returns null for an absent key, so each of the three fields may end up
        // null here.
        if(getIntent() != null) {
            Intent intent = getIntent();
            failType = intent.getStringExtra(StringDecoder.decode("\u3525hui##4,heI:ec]gIOV/[?~)cFWX[9z+"));
            recipientName = intent.getStringExtra(StringDecoder.decode("\u4828K8RU?ORE>Yc&0oMHtd/vkX:R"));
            failMessage = intent.getStringExtra(StringDecoder.decode("\u4830]M3t/Ej^IpH1[)zwQ;^}F?fa{"));
        }
        if(destroyed == false) {
            // The constant is the receiver of equals, so a null failType matches neither branch
            // instead of throwing.
            if(StringDecoder.decode("\u311d8p>F&i2O?izc?").equals(failType) == true) {
                titleText.setText(R.string.wibeetalk_pay_join_failed_activity_title);

                // The cast requires the icon's parent to be a LinearLayout. The edited params are
                // passed back through setLayoutParams so the new size takes effect.
                LinearLayout.LayoutParams noticeSubTitleParms = (LinearLayout.LayoutParams)(iconView.getLayoutParams());
                noticeSubTitleParms.height = Global.getPixels(this, 275.0F);
                noticeSubTitleParms.width = Global.getPixels(this, 150.0F);
                iconView.setImageResource(R.drawable.bg_pay_card_03);
                iconView.setLayoutParams(noticeSubTitleParms);

                noticeTitle.setText(R.string.wibeetalk_pay_join_failed_activity_intro);
                noticeTitle.setTextColor(Color.parseColor(StringDecoder.decode("\u48421Ia*RohTg3$")));
                noticeTitle.setTextSize(15);

                noticeSubTitle.setText(R.string.wibeetalk_pay_join_failed_activity_notice_body01);
                noticeSubTitle.setTextColor(Color.parseColor(StringDecoder.decode("\u390aMmxc1InWKYt~78")));
                noticeSubTitle.setTextSize(12);
            }
            else if(StringDecoder.decode("\u331a@A#[f^Mfow/c(").equals(failType) == true) {
                titleText.setText(R.string.wibeetalk_pay_send_faile_title);

                LinearLayout.LayoutParams noticeSubTitleParms = (LinearLayout.LayoutParams)(iconView.getLayoutParams());
                noticeSubTitleParms.height = Global.getPixels(this, 200.0F);
                noticeSubTitleParms.width = Global.getPixels(this, 200.0F);
                iconView.setImageResource(R.drawable.ic_pay_character_06);
                iconView.setLayoutParams(noticeSubTitleParms);

                String title = String.format(
                    getString(R.string.wibeetalk_pay_send_faile_notice_title),
                    recipientName
                );
                // Without a message extra, a generic string resource fills the sub-title rather
                // than leaving it null.
                if(failMessage == null) {
                    failMessage = getString(R.string.wibeetalk_pay_send_error_unknown_message);
                }

                noticeTitle.setText(title);
                noticeTitle.setTextColor(Color.parseColor(StringDecoder.decode("\u5836~/i3bLzl6;")));
                noticeTitle.setTextSize(20);

                noticeSubTitle.setText(failMessage);
                noticeSubTitle.setTextColor(Color.parseColor(StringDecoder.decode("\u5707:n}4NI^+]l")));
                noticeSubTitle.setTextSize(15);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set after the superclass teardown, and readable from outside through isDestroyed.
        destroyed = true;
    }

	/**
	 * Static accessor that takes the instance explicitly, giving code in this package access to
	 * the OK button view.
	 */
	static View getOkButton(PayFailActivity o) {
		return o.okButton;
	}

	static boolean isDestroyed(PayFailActivity o) {
		return o.destroyed;
	}
}
