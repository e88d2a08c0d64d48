/*
 * Shows the closing screen of a PIN setting flow, picking its title bar text, icon, headline and
 * buttons from the mode given to the constructor. onCreateView inflates the layout, wires the
 * close, cancel and ok views to listener objects that each receive this fragment, then applies the
 * mode. Static accessors expose the two buttons and a destroyed flag that onDestroy sets to true.
 */
package com.melrevik.wibeetalk.pay.pin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;

public class PaySettingPinFinishFragment extends PaySecretKeyFragment {
    /**
     * Only 0, 1 and 2 are handled; any other value leaves the views as the layout inflates them.
     */
    private int mode = 0;
    /**
     * Cleared in the constructor and again in onCreate, and set in onDestroy.
     */
    boolean destroyed;

    private TextView titleBarText;
    private ImageView iconView;
    private TextView titleView;
    TextView cancelButton;
    TextView okButton;

    public PaySettingPinFinishFragment(int mode) {
        this.mode = mode;
        destroyed = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        destroyed = false;
    }

    @Override
      public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View view = inflater
                .inflate(R.layout.pay_setting_finish_fragment, container, false);

        titleBarText = (TextView) view
                .findViewById(R.id.tv_dontalk_title_bar_text);
        // Hides the back control and shows the close control in its place.
        view.findViewById(R.id.view_dontalk_title_bar_back).setVisibility(View.GONE);
        view.findViewById(R.id.view_dontalk_title_bar_close).setVisibility(View.VISIBLE);
        view.findViewById(R.id.view_dontalk_title_bar_close).setOnClickListener(new PinFinishCloseClickListener(this));

        iconView = (ImageView) view.findViewById(R.id.iv_pay_setting_finish_fragment_icon);
        titleView = (TextView) view.findViewById(R.id.tv_pay_setting_finish_fragment_title);
        cancelButton = (TextView) view.findViewById(R.id.tv_pay_setting_finish_fragment_cancel);
        okButton = (TextView) view.findViewById(R.id.tv_pay_setting_finish_fragment_ok);

        // Both buttons start with the shared listener; mode 0 then replaces the ok button's
        // listener, since a view keeps only the last one set.
        cancelButton.setOnClickListener(clickListener);
        okButton.setOnClickListener(clickListener);

        if (this.mode == 0) {
            titleBarText.setText(R.string.wieebtalk_pay_setting_pin_cancel_title);
            iconView.setImageResource(R.drawable.bg_pay_card_03);
            titleView.setText(R.string.wibeetalk_pay_setting_pin_cancel_finish_title);
            // In mode 0 the cancel button carries the ok label and stays visible, while the ok
            // button is relabelled for email registration.
            cancelButton.setText(R.string.ok);
            cancelButton.setVisibility(View.VISIBLE);
            okButton.setText(R.string.wibeetalk_pay_join_step4_email_registration_title);
            okButton.setOnClickListener(new PinFinishJoinClickListener(this));
        } else if (this.mode == 1) {
            titleBarText.setText(R.string.wibeetalk_pay_setting_pin_change_title);
            iconView.setImageResource(R.drawable.bg_pay_card_05);
            titleView.setText(R.string.wibeetalk_pay_setting_pin_resetting_finish_title);
            // Modes 1 and 2 hide the cancel button, so only the ok button remains, still on the
            // shared listener.
            cancelButton.setVisibility(View.GONE);
        } else if (this.mode == 2) {
            titleBarText.setText(R.string.wibeetalk_pay_pin_change_activity_title);
            iconView.setImageResource(R.drawable.bg_pay_card_05);
            titleView.setText(R.string.wibeetalk_pay_setting_pin_changed_finish_title);
            cancelButton.setVisibility(View.GONE);
        }

        return view;
    }


    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * onCreateView assigns it.
     */
    View.OnClickListener clickListener = new PinFinishButtonClickListener(this);

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

	/**
	 * These accessors return null for the buttons until onCreateView has run.
	 */
	static TextView getCancelButton(PaySettingPinFinishFragment o) {
		return o.cancelButton;
	}

	static TextView getOkButton(PaySettingPinFinishFragment o) {
		return o.okButton;
	}

	static boolean isDestroyed(PaySettingPinFinishFragment o) {
		return o.destroyed;
	}

}
