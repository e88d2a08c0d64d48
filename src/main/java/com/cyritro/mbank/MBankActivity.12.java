package com.cyritro.mbank;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.cyritro.smart.counseling.common.ui.LoadingDialog;
import java.util.List;

/**
 * As a View.OnClickListener, one instance can serve several views, so each click must be told
 * apart by its View argument.
 */
public class MBankActivity extends BaseFragmentActivity implements View.OnClickListener, com.telsarix.v3mobileplus.interfaces.k {
		
	private LinearLayout	contentLayout;
				
	String defaultNick;
	List<String> selectedItems;
	String extraText;
	LoadingDialog counselingPanel;
	Handler handler;

}
