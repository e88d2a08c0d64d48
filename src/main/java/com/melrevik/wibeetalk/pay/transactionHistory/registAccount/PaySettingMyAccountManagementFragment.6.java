package com.melrevik.wibeetalk.pay.transactionHistory.registAccount;

import android.view.View;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyFragment;

/**
 * Account management screen in pay settings; extends PaySecretKeyFragment, so it inherits that
 * fragment's PIN handling.
 */
public class PaySettingMyAccountManagementFragment extends PaySecretKeyFragment{

	
	// 화면 ui 선언.
	private final String requestKeyOne;
	/**
	 * These screen views are package-private, not private, so other classes in this package can
	 * reach them.
	 */
	View accountView, confirmView, cancelView, confirmView2, editView;
	View contentView;
}
