package com.melrevik.wibeetalk.pay.transactionHistory.registAccount;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrevik.wibeetalk.pay.PayAPIResponseData.PayAccountHistoryItem;
import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyFragment;
import java.util.ArrayList;
import strings.StringDecoder;

/**
 * 설정 > 내 계좌 관리 뷰
 */
public class PaySettingMyAccountManagementFragment extends PaySecretKeyFragment {
	View allTab;
	View accountView, confirmView, cancelView, confirmView2;
	View periodView, filterView, searchView;
	TextView primaryInput, endDateText;
	View endDateLayout;
	TextView availableMoney;
	View amountView;
	TextView balanceText;
	ListView accountListView;
	TextView countText;
	View nicknameView, bankNameView;
	private String firstValue = null;
	private String endDate = null;
	private String typeFilter = StringDecoder.decode("\u4e0bjZ+");
	private String periodFilter = StringDecoder.decode("\u400fF+6");

	private ArrayList<PayAccountHistoryItem> historyItems = new ArrayList<PayAccountHistoryItem>();
	ArrayList<PayAccountHistoryItem> allItems = new ArrayList<PayAccountHistoryItem>();
	AccountHistoryAdapter adapter;
	ProgressCallback accountAdapter = null;
	private ResultCallback dataHolder = null;
	boolean loading = false;
	private final String requestKeyOne = StringDecoder.decode("\u412f::m");
	private final String requestKeyTwo = StringDecoder.decode("\u4248E3$");
	private final String requestKeyThree = StringDecoder.decode("\u4210Vs&");
	private final String requestKeyFour = StringDecoder.decode("\u4801_Xy");
	private final String requestKeyFive = StringDecoder.decode("\u5227K?_");
	private View headerView;
	private TextView emptyTextView;
	private ImageView emptyIconView;
	View emptyView;

	private View contentView;
	private View contentView2;
	View.OnClickListener clickListener = new ButtonClickListener(this);
	View.OnClickListener cancelClickListener = new TabClickListener(this);
	private TextView searchDurationText;
	private ImageView arrowIcon;

	/**
	 * Does nothing while a request is already in flight or once the fragment is detached, since
	 * the request needs an Activity and the item lists are cleared below.
	 */
	final void loadHistory(){if(loading||getActivity()==null)
{return;}
if(accountAdapter!=null)
{accountAdapter.onProgress(0);}

// Both lists are emptied before the request, so results from an earlier search cannot mix with the
// new response.
allItems.clear();historyItems.clear();
// The displayed start and end texts are stripped of a separator before being sent, so the request
// gets the bare values rather than the on-screen format.
String s1=primaryInput.getText().toString();firstValue=s1.replace(StringDecoder.decode("\u4d27K(7"),"");String endDate_string=endDateText.getText().toString();
endDate=endDate_string.replace(StringDecoder.decode("\u503dS4,"),"");
// Bank-name selection takes precedence over nickname selection; when neither is selected, a third
// type value is sent.
typeFilter=bankNameView.isSelected()?
StringDecoder.decode("\u5152y~,"):nicknameView.isSelected()?StringDecoder.decode("\u3a07evO"):StringDecoder.decode("\u5830#J;");
// The period value depends only on whether the all tab is selected.
periodFilter=allTab.isSelected()?
StringDecoder.decode("\u4d39l&?"):
StringDecoder.decode("\u4a01_Cs");
PayManager.getInstance().inquireTransferStatus(getActivity(),firstValue,endDate,typeFilter,periodFilter,new AccountHistoryResponseHandler(this));}
}
