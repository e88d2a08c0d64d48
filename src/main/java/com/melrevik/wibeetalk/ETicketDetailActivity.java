/*
 * Shows one e-ticket. The ticket id comes from the launching intent, and a cached JSON copy stored
 * under that id in private preferences is parsed with Gson and drawn at once. A fresh copy is then
 * requested from the emoticon store when the network is up. showTicket loads the ticket image and
 * lays a status stamp over it, while the two error methods show an error panel instead. Both paths
 * set ticketState and relabel the single bottom button, whose click listener is attached in
 * onCreate.
 */
package com.melrevik.wibeetalk;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrevik.wibeetalk.domains.ETicketInfo;
import com.melrevik.wibeetalk.imagecache.ImageLoader;
import com.melrevik.wibeetalk.store.EmoticonStore;
import com.google.gson.Gson;

import java.util.Locale;

public class ETicketDetailActivity extends BaseFragmentActivity {
	
	String eTicketId = null;
	ETicketInfo ticketInfo = null;
	
	ImageView ticketImage;
	View overlayLayout;
	View overlayImage;
	View overlayMessage;
	View errorLayout;
	View errorImage;
	TextView errorMessage;
	
	Gson gson;
	
	/**
	 * Stays -1 until a ticket or an error is shown. showTicket sets 0 along with the save label,
	 * and both error methods set 1 along with the refresh label.
	 */
	int ticketState = -1;
	
	View buttonLayout;
	TextView buttonText;
	View progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dontalk_eticket_detail_layout);
		
		progressBar = findViewById(R.id.custom_progressbar);
		
		gson = new Gson();
		
		// Without a ticket id nothing can be loaded, so the activity finishes before any other
		// view is looked up.
		eTicketId = getIntent().getStringExtra("eTicketId");
		if(eTicketId == null) {
			finish();
			return;
		}
		
		ticketImage = (ImageView) findViewById(R.id.iv_dontalk_eticket_detail_image);
		overlayLayout = findViewById(R.id.rl_dontalk_eticket_detail_over);
		overlayImage = findViewById(R.id.view_dontalk_eticket_detail_over_image);
		overlayMessage = findViewById(R.id.tv_dontalk_eticket_detail_over_message);
		
		errorLayout = findViewById(R.id.ll_dontalk_eticket_detail_error);
		errorImage = findViewById(R.id.view_dontalk_eticket_detail_error_image);
		errorMessage = (TextView) findViewById(R.id.tv_dontalk_eticket_detail_error_message);
		
		buttonLayout = findViewById(R.id.rl_dontalk_eticket_detail_button);
		buttonText = (TextView) findViewById(R.id.tv_dontalk_eticket_detail_button_text);
		
		buttonLayout.setOnClickListener(new ETicketDownloadClickListener(this));
		
		TextView title = (TextView) findViewById(R.id.tv_dontalk_title_bar_text);
		title.setText(getString(R.string.dontalk_eticket_title));
		
		View back = findViewById(R.id.view_dontalk_title_bar_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new ETicketFinishClickListener(this));
		
		// Cached tickets are JSON strings keyed by ticket id. A malformed entry only logs its
		// stack trace and leaves ticketInfo null, so no cached ticket is drawn.
		SharedPreferences pref = getSharedPreferences("eticket", Context.MODE_PRIVATE);
		String eticketInfo = pref.getString(eTicketId, null);
		if(eticketInfo != null) {
			try {
				ticketInfo = gson.fromJson(eticketInfo, ETicketInfo.class);
			} catch(Exception e) {
				e.printStackTrace();
			}
			if(ticketInfo != null) {
				showTicket();
			}
		}
		
		// When online, a fresh fetch runs even if a cached ticket is already on screen. When
		// offline, the error panel appears only if no cached ticket could be shown.
		if(Global.isNetworkAvailable(this)) {
			loadTicket();
		} else {
			if(ticketInfo == null) {
				showNetworkError();
			}
		}
	}
	
	boolean destroyed = false;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
	}
	
	final void loadTicket() {
		EmoticonStore store = EmoticonStore.getInstance();
		store.fetchEticketInfo(this, eTicketId, new ETicketLoadCallback(this));
	}
	
	final void showNetworkError() {
		buttonText.setText(getString(R.string.refresh));
		ticketState = 1;
		errorLayout.setVisibility(View.VISIBLE);
		errorImage.setBackgroundResource(R.drawable.bg_sticon_bomb_23);
		errorMessage.setText(getString(R.string.dontalk_eticket_detail_network_error));
	}
	
	/**
	 * Differs from showNetworkError only in the image and the message text.
	 */
	final void showUnknownError() {
		buttonText.setText(getString(R.string.refresh));
		ticketState = 1;
		errorLayout.setVisibility(View.VISIBLE);
		errorImage.setBackgroundResource(R.drawable.bg_sticon_bomb_12);
		errorMessage.setText(getString(R.string.dontalk_eticket_detail_unknown_error));
	}

	final void showTicket() {
		if(ticketInfo == null) {
			return;
		}
		
		errorLayout.setVisibility(View.GONE);
		ImageLoader.loadImage(ticketImage, ticketInfo.getDownloadUrl(),
				-1, -1, false, new ETicketImageListener(this));
		buttonText.setText(getString(R.string.save));
		ticketState = 0;
		
		// Stamp drawables come in Korean and non-Korean variants, chosen by the device's default
		// language code.
		boolean korean = "ko".equals(Locale.getDefault().getLanguage());
		// Dark text is the default for stamped tickets; only the default branch switches the label
		// to white.
		buttonText.setTextColor(Color.parseColor("#424445"));
		
		// Hidden first, so that only status 3 shows the extra message under its stamp.
		overlayMessage.setVisibility(View.GONE);
		
		switch(ticketInfo.getEticketStatus()) {
		case 2:
			overlayLayout.setVisibility(View.VISIBLE);
			if(korean) {
				overlayImage.setBackgroundResource(R.drawable.state_used);
			} else {
				overlayImage.setBackgroundResource(R.drawable.state_used_eng);
			}
			break;
		case 3:
			overlayLayout.setVisibility(View.VISIBLE);
			overlayMessage.setVisibility(View.VISIBLE);
			if(korean) {
				overlayImage.setBackgroundResource(R.drawable.state_end);
			} else {
				overlayImage.setBackgroundResource(R.drawable.state_end_eng);
			}
			break;
		case 4:
			overlayLayout.setVisibility(View.VISIBLE);
			if(korean) {
				overlayImage.setBackgroundResource(R.drawable.state_cancel);
			} else {
				overlayImage.setBackgroundResource(R.drawable.state_cancel_eng);
			}
			break;
		// Any status other than 2, 3 or 4 hides the overlay entirely.
		default:
			buttonText.setTextColor(Color.parseColor("#ffffff"));
			overlayLayout.setVisibility(View.GONE);
			break;
		}
	}

}
