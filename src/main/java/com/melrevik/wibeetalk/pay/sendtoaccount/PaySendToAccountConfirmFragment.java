/*
 * Shows the list of items in a transfer to an account, either for checking before sending or as
 * the finished result. onCreateView inflates the layout and caches the items container and OK
 * button. onViewCreated then sets the title bar and headings for the mode, parses the response's
 * LOOP JSON and adds one item view per entry. The static helpers take the fragment explicitly so
 * separate listener classes can open an SMS-send fragment or launch friend selection with request
 * code 1313. onActivityResult handles that request's result.
 */
package com.melrevik.wibeetalk.pay.sendtoaccount;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.PostSendFriendSelectActivity;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.userobject.UserInfoManager;
import com.google.gson.Gson;

import java.util.ArrayList;

public class PaySendToAccountConfirmFragment extends Fragment
{
	/**
	 * Mode values also go to each PaySendToAccountConfirmItemView, so both classes read the same
	 * numbers.
	 */
	private static final int MODE_CHECK = 0;
	private static final int MODE_FINISHED = 1;

	/**
	 * Defaults to check mode with no response data when the no-argument constructor is used, which
	 * leaves the item list empty.
	 */
	private int mode = MODE_CHECK;
	private PayAPIResponseData responseData = null;

	LinearLayout itemsLayout;
	SendToAccountConfirmActions listener;

	private TextView okButton;

	public PaySendToAccountConfirmFragment()
	{
	}

	/**
	 * These values are held only in fields, not in arguments, so a fragment the framework
	 * recreates through the no-argument constructor returns to the defaults.
	 */
	public PaySendToAccountConfirmFragment(int mode, PayAPIResponseData responseData)
	{
		this.mode = mode;
		this.responseData = responseData;
	}

	/**
	 * Acts only while attached, for a non-null item, and when no fragment is found under the
	 * lookup tag, so repeated taps do not stack copies. The fragment is added over
	 * android.R.id.content and put on the back stack. commitAllowingStateLoss keeps the commit
	 * from throwing after state has been saved.
	 */
	static void showResultSmsSendFragment(PaySendToAccountConfirmFragment fragment, PayAPIResponseData.PaySendToAccountItem item)
	{
		if(fragment.getActivity() != null && item != null && fragment.getFragmentManager()
				.findFragmentByTag(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u3f4bNf6F/J$m50h8%dGF*A*D5~zNboDmOrF0b}D6lB9mu61p9g0TM:O")) == null)
		{
			PaySendToAccountResultSmsSendFragment smsSendFragment = new PaySendToAccountResultSmsSendFragment(item);
			smsSendFragment.setCallback(new ConfirmFragmentCallback(fragment));
			fragment.getFragmentManager().beginTransaction()
					.add(android.R.id.content, smsSendFragment,
					P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u563dESkYSlkL/4N:{6_%g8dSgU[mGii}^dAKONX9s6XaP6y+^4a@"))
					.addToBackStack("PaySendToAccountResultSmsSendFragment").commitAllowingStateLoss();
		}
	}

	/**
	 * A null or empty message is ignored. Otherwise one NewTalkInfo, sent by the current user, is
	 * passed to the friend-selection screen. The over-limit message is formatted with 1, and the
	 * user is removed from the friend list.
	 */
	static void sendMessageToFriends(PaySendToAccountConfirmFragment fragment, String message)
	{
		if(fragment.getActivity() != null && message != null && !message.isEmpty())
		{
			NewTalkInfo info = new NewTalkInfo();
			info.setSender(UserInfoManager.getInstance().getMyInfo().useridx());
			info.setType(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u3d2e}k.0VmY"));
			info.setMessage(message);
			info.setContractText(message);

			ArrayList<NewTalkInfo> list = new ArrayList<>();
			list.add(info);

			Intent intent = new Intent(fragment.getActivity(), PostSendFriendSelectActivity.class);
			intent.putExtra(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u3b11TSb%TDY_f2ts4DC>_fkT4"), 0);
			intent.putExtra(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u362d0;tB/)x(onZo5"), 1);
			intent.putExtra(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u38252p>eR_?4#GYY&m"), list);
			intent.putExtra("maxOverMessage",
					String.format(fragment.getString(R.string.wibeetalk_pay_send_alert_choose_over_max_user), Integer.valueOf(1)));
			intent.putExtra("moveToChatroom", false);
			intent.putExtra("removeMeFromFriendsList", true);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// 1313 must match the request code checked in onActivityResult.
			fragment.startActivityForResult(intent, 1313);
		}
	}

	public final void setListener(SendToAccountConfirmActions listener)
	{
		this.listener = listener;
	}

	/**
	 * In check mode this is always false. In finished mode it reports whether a fragment is
	 * registered under the looked-up tag.
	 */
	public final boolean hasPendingSms()
	{
		if(mode == MODE_FINISHED && (getFragmentManager().findFragmentByTag(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u3635HehV8/#>H?wN8bhjV+1)FTf:r9,]zvpg+vq8@SMq*FeqF,Kq:8IM9")) != null))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results and other request codes are ignored.
		if(requestCode == 1313 && resultCode == Activity.RESULT_OK)
		{
			// With more than one item view, only the most recent back-stack transaction is popped.
			// With one or none, the listener is told the flow is done.
			if(itemsLayout.getChildCount() > 1)
			{
				getFragmentManager().popBackStack();
			}
			else if(listener != null)
			{
				listener.onConfirm();
			}
		} // if(requestCode == 1313 && resultCode == Activity.RESULT_OK)
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View mainView = inflater.inflate(R.layout.pay_send_to_account_confirmation_layout, container, false);
		// A click listener, even a null one, makes the root clickable, so touches stop here
		// instead of reaching views underneath.
		mainView.setOnClickListener(null);

		itemsLayout = (LinearLayout) mainView.findViewById(R.id.ll_send_to_account_confirmation_items_layout);
		okButton = (TextView) mainView.findViewById(R.id.tv_send_to_account_confirmation_btn_ok);

		return mainView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		// Returns early when detached, because getString and the lookups below need an activity
		// and a view.
		if(getActivity() == null || getView() == null)
		{
			return;
		}

		View mainView = getView();

		TextView title = (TextView) mainView.findViewById(R.id.tv_dontalk_title_bar_text);

		View backButton = mainView.findViewById(R.id.view_dontalk_title_bar_back);
		View closeButton = mainView.findViewById(R.id.view_dontalk_title_bar_close);

		// The OK button gets the same listener in both modes; only its label differs.
		okButton.setOnClickListener(new ConfirmRetryClickListener(this));

		// An unknown mode leaves the title bar and headings as inflated but still lists the items.
		switch(mode)
		{
		case MODE_CHECK:

			title.setText(getString(R.string.wibeetalk_pay_to_account));
			backButton.setVisibility(View.VISIBLE);
			backButton.setOnClickListener(new ConfirmBackClickListener(this));
			closeButton.setVisibility(View.GONE);

			okButton.setText(getString(R.string.wibeetalk_pay_send_action));

			mainView.findViewById(R.id.tv_send_to_account_confirmation_check_title).setVisibility(View.VISIBLE);
			mainView.findViewById(R.id.ll_send_to_account_confirmation_finish_title).setVisibility(View.GONE);

			break;
		case MODE_FINISHED:

			title.setText(getString(R.string.wibeetalk_pay_to_account));
			backButton.setVisibility(View.GONE);
			closeButton.setVisibility(View.VISIBLE);
			closeButton.setOnClickListener(new ConfirmActionClickListener(this));

			okButton.setText(getString(R.string.edit_done));

			mainView.findViewById(R.id.tv_send_to_account_confirmation_check_title).setVisibility(View.GONE);
			mainView.findViewById(R.id.ll_send_to_account_confirmation_finish_title).setVisibility(View.VISIBLE);

			TextView bankNameText = (TextView) mainView.findViewById(R.id.tv_send_to_account_confirmation_finish_title_bank_name);
			// Bank name and account number are shown only when present; otherwise the layout's own
			// text stays.
			if(responseData != null && responseData.PAY_RGS_ACNM != null)
			{
				bankNameText.setText(responseData.PAY_RGS_ACNM);
			}

			TextView accountNumberText = (TextView) mainView.findViewById(R.id.tv_send_to_account_confirmation_finish_title_account_number);
			if(responseData != null && responseData.RMT_ACNO != null)
			{
				accountNumberText.setText(responseData.RMT_ACNO);
			}
			break;
		default:

			break;
		}

		// LOOP holds a JSON array that Gson converts to PaySendToAccountItem objects through the
		// type token. Views are appended, never cleared, in the same order as the array.
		if(responseData != null && responseData.LOOP != null)
		{
			Gson gson = new Gson();
			ArrayList<PayAPIResponseData.PaySendToAccountItem> itemsArrayList = gson.fromJson(responseData.LOOP, new SendToAccountItemListTypeToken(this).getType());
			for(PayAPIResponseData.PaySendToAccountItem item : itemsArrayList)
			{
				PaySendToAccountConfirmItemView itemView = new PaySendToAccountConfirmItemView(getActivity(), mode, item);

				// Only finished-mode item views get an action callback.
				if(mode == MODE_FINISHED)
				{
					itemView.setCallback(new SendToAccountItemActionListener(this));
				}

				itemsLayout.addView(itemView);
			}
		}
	} // public void onViewCreated(View view, Bundle savedInstanceState)

	/**
	 * Package-level accessors let the helper listener classes reach the item container and
	 * listener.
	 */
	static LinearLayout getItemsLayout(PaySendToAccountConfirmFragment o) {
		return o.itemsLayout;
	}

	static SendToAccountConfirmActions getListener(PaySendToAccountConfirmFragment o) {
		return o.listener;
	}

}
