package com.cyritro.mbank;

import android.content.Context;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.telsarix.v3mobileplus.interfaces.g;
import com.telsarix.v3mobileplus.interfaces.k;
import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.dutchpay.RoomUser;
import com.melrevik.wibeetalk.pay.PayManager;
import com.cyritro.mbank.adapter.MessageAdapter;
import com.cyritro.mbank.adapter.ViewTypeItem;
import com.cyritro.mbank.common.RecognizerEventRelay;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class MBankActivity extends BaseFragmentActivity
	implements View.OnClickListener, k 
{
	static final String TAG;
	
	MessageAdapter adapter;
	TextToSpeech tts;
	
	Handler handler;
	
	EditText mSendText;
	ImageButton mSendButton;
	
	g secureKeypad;
	Context context;
	
	private RecognizerEventRelay session;	
	RecognitionListener recognitionListener;
	
	String defaultNick;
	String bankCode;
		
	private LinearLayout dragLayer;
	private RoomUser item;	

	List<String> contents;
	
	private ImageView bannerImage;
		
	boolean busy;
	
	String totalContent;
	String oldContent;

	/**
	 * Shows the loading indicator before the history request starts, and hands both arguments to
	 * the callback, which receives the response.
	 */
	private void requestTodayHistory(String first, String second) {
		showLoading();
		TodayHistoryCallback callback = new TodayHistoryCallback(this, first, second);
		// today's date is used as both the start and the end of the range
		String today = new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime());
		PayManager manager = PayManager.getInstance();
		// The date comes from the device's current time and default time zone, formatted as eight
		// digits, for example 20240105.
		manager.requestHistory(context, today, today,
				P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u5912Jrj"),
				P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4b21Nj^"), callback);
	}

	private void showResults(List<ViewTypeItem> results) {
		// An empty result list returns early, so no ListAddTask is posted and the adapter is left
		// untouched; a null list would throw here.
		if(results.size() == 0)
			return;
		// The add is deferred by 100 ms on the handler's thread rather than applied immediately.
		handler.postDelayed(new ListAddTask(this, results), 100);			
	}		
}
