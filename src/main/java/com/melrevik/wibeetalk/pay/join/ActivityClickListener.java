/*
 * Routes clicks on the internet banking registration screen to an action by comparing the clicked
 * view's id with the activity's join, cancel, terms and agree views. A click first returns early
 * if the activity is destroyed or Global.canClick() refuses it. Because of this, one instance can
 * serve all four views, and a click from any other view does nothing.
 */
package com.melrevik.wibeetalk.pay.join;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.melrevik.wibeetalk.DontalkWebViewActivity;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.pay.PayManager;

import java.util.HashMap;

/**
 * 인터넷 뱅킹 등록에 쓰이는 클릭 핸들러.
 */
final class ActivityClickListener implements View.OnClickListener {

	/** 클릭 이벤트가 발생한 액티비티. */
	final PayJoinInternetBankingActivity activity;

	/**
	 * 생성자.
	 * @param activity 클릭 이벤트가 발생한 액티비티.
	 */
	ActivityClickListener(final PayJoinInternetBankingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// Clicks that arrive after the activity is torn down are dropped before any of its views
		// are read.
		if (PayJoinInternetBankingActivity.isDestroyed(activity)) {
			return;
		}

		if (!Global.canClick()) {
			return;
		}

		final int id = v.getId();
		if (id == PayJoinInternetBankingActivity.getJoinButton(activity).getId()) {
			activity.requestJoin();
		} else if (id == PayJoinInternetBankingActivity.getCancelButton(activity).getId()) {
			activity.showCancelPopup();
		} else if (id == PayJoinInternetBankingActivity.getTermsButton(activity).getId()) {
			// The terms URL comes from PayManager.getResult(). A null result shows the generic
			// error instead of launching the web view.
			final String url = PayManager.getInstance().getResult();
			if (url == null) {
				activity.showUnknownError();
				return;
			}

			final Intent i = new Intent(activity, DontalkWebViewActivity.class);
			i.putExtra("dontalk_webview_mode", 8);
			i.putExtra("url", url);

			// HashMap is Serializable, so putExtra stores the parameter map as a serializable
			// extra.
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("conditionId", "4");
			i.putExtra("extraParams", params);

			activity.startActivity(i);
		} else if(id == PayJoinInternetBankingActivity.getAgreeLayout(activity).getId()) {
			// Tapping the agree layout toggles the checkbox by hand. It then recolours the label
			// with the same two colours AgreeCheckChangeListener uses for checked and unchecked.
			if(PayJoinInternetBankingActivity.getAgreeCheckBox(activity).isChecked()) {
				PayJoinInternetBankingActivity.getAgreeCheckBox(activity).setChecked(false);
				PayJoinInternetBankingActivity.getAgreeText(activity).setTextColor(Color.parseColor("#828282"));
			} else {
				PayJoinInternetBankingActivity.getAgreeCheckBox(activity).setChecked(true);
				PayJoinInternetBankingActivity.getAgreeText(activity).setTextColor(Color.parseColor("#00a8ff"));
			}
		}
	}
}
