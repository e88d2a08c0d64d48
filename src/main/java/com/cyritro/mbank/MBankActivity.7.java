package com.cyritro.mbank;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.dutchpay.RoomUser;
import com.melrevik.wibeetalk.pay.PayManager;
import com.cyritro.mbank.data.DetailItem;
import com.cyritro.mbank.common.AlertHelper;
import com.cyritro.mbank.common.CommonUtils;
import com.cyritro.mbank.common.RecognizerEventRelay;
import com.cyritro.smart.counseling.common.ui.LoadingDialog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import strings.StringDecoder;

public class MBankActivity extends BaseFragmentActivity implements View.OnClickListener, com.telsarix.v3mobileplus.interfaces.k{
	static final String TAG;
	Context context;
	private RecognizerEventRelay session;
	private LinearLayout contentLayout;
	private HorizontalScrollView buttonScroll;
	private ImageView bannerImage;
	Handler handler;
	String currentValue;
	boolean stateFlag;
	LoadingDialog counselingPanel;
	
	private View.OnClickListener clickListener;
	
	// 수신자별 이체 정보를 만들어 이체를 요청한다.
	final void sendPayRequest(String total,ArrayList<RoomUser> dutchlist,String[] strs,String [] moneys){
		// Any null list makes the whole request fail with an error; nothing is sent.
		if(dutchlist==null||strs==null||moneys==null){
			showSendError();
			return;
		}
		// The cap applies to the whole total, not to each recipient. Integer.parseInt throws on a
		// non-numeric or null total, and on any value above the int range.
		if(Integer.parseInt(total)>2000000){//user가 몇명이든 1회 이체가능금액은 200만원으로 제한
			AlertHelper.showMessageById(context, R.string.wibeetalk_pay_one_time_send_avilable_mount);
			return;
		}
		ArrayList<HashMap<String, String>> fndto = new ArrayList<HashMap<String,String>>();
		// The loop walks dutchlist and uses the same index i into moneys and strs, so both arrays
		// must be at least as long as dutchlist, or this throws ArrayIndexOutOfBoundsException.
		for(int i=0;i<dutchlist.size();i++){
			RoomUser phoneItem = dutchlist.get(i);
			HashMap<String,String> fndtomap = new HashMap<String,String>();
			fndtomap.put(StringDecoder.decode("\u3d54;btLRDP5|!S"),moneys[i]);
			fndtomap.put(StringDecoder.decode("\u4e26ZcS2L1p!31"),strs[i]);
			fndtomap.put(StringDecoder.decode("\u354fI(L;?fB>P"),phoneItem.userIdx);
			fndtomap.put(StringDecoder.decode("\u5a52-KHPUwkb8SRS[,p;"),StringDecoder.decode("\u39092fX"));
			fndto.add(fndtomap);
		}
		// The loading dialog is shown only after all entries are built, so a failed check above
		// leaves no dialog open.
		showLoadingDialog();
		PayManager.getInstance().sendToAccount(context, total, fndto, new PayCallback(this));
	}
		
	private void populateButtons(List<DetailItem> items) {
		if (items != null && items.size() > 0) {
			buttonScroll.setVisibility(View.VISIBLE);
			// Clearing first keeps repeated calls from stacking buttons from earlier lists.
			contentLayout.removeAllViews();
			LayoutInflater inflater = LayoutInflater.from(context);
			for (int i = 0; i < items.size(); i++) {
				DetailItem item = items.get(i);
				Button btn;
				if (StringDecoder.decode("\u4942[gR[C").equals(item.value)) {
					btn = (Button) inflater.inflate(R.layout.item_mbank_button_yes, contentLayout, false);
				} else {
					btn = (Button) inflater.inflate(R.layout.item_mbank_button_normal, contentLayout, false);
				}
				btn.setText(item.type);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btn.getLayoutParams(); 
				
				// Only buttons after the first get the 10dp left margin, so the row starts flush
				// with its container.
				if (i > 0) {
					params.leftMargin = CommonUtils.dpToPx(context, 10.0F);
				}
				contentLayout.addView(btn, params);
				// The tag carries the DetailItem so the shared clickListener can tell which button
				// was pressed.
				btn.setTag(item);
				btn.setOnClickListener(clickListener);
			}
			
			// Remove last item after a while.
			handler.postDelayed(new RemoveLastItemTask(this), 200L);
		} else {
			buttonScroll.setVisibility(View.GONE);
		}
	}
	
	private void submitParams(Map<String, String> params) {
		sendUserMessage("", "", params); // Call method to send text to server. 
	}
	
	// 나뉜 문자열들을 이어 붙여 전달한다.
	private void submitJoinedParts(String [] joins){
		// A null or empty array speaks nothing.
		if(joins==null||joins.length==0)return;
		StringBuilder sb = new StringBuilder();
		for(String diff : joins) sb.append(diff);
		speak(sb.toString());
	}

}
