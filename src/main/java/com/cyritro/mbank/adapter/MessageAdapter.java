/*
 * Feeds a RecyclerView from a list of typed message records, followed by one extra footer row.
 * Each record reports a view type from 0 to 9, and the footer row after the last record reports
 * 10. onCreateViewHolder uses that type to choose a layout and holder class. onBindViewHolder
 * casts both the holder and the record to the matching concrete classes and copies their text into
 * the views. Three of the types hold a variable number of child rows. Those rows are reused or
 * inflated as needed, and any surplus rows are hidden. Clicks on a receiver name and long clicks
 * on a user message are passed on to the hosting MBankActivity.
 */
package com.cyritro.mbank.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.LeadingMarginSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.cyritro.mbank.MBankActivity;
import com.cyritro.mbank.common.CommonUtils;
import com.cyritro.mbank.data.ChildItem;

import strings.StringDecoder;

import java.util.ArrayList;
import java.util.List;

/**
 * 메시지 목록
 */
public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {

	private static final String TAG = StringDecoder.decode("\u4746F,F");

	/**
	 * Records in display order; adapter positions 0 to size-1 map to these records, and position
	 * size is the footer.
	 */
	private List<ViewTypeItem> items = new ArrayList<ViewTypeItem>();
	private Context context;
	private MBankActivity activity;

	public MessageAdapter(Context context) {
		this.context = context;
		// The context must be an MBankActivity, because click handling calls methods on it; any
		// other context makes this cast throw at construction.
		this.activity = (MBankActivity)context;
	}

	/**
	 * 리스트 item의 type을 리턴한다.
	 * @param position
	 * @return item type
	 */
	@Override
	public final int getItemViewType(int position) {
		// the footer row follows the last item
		if (position == items.size()) {
			// Type 10 is the footer; onCreateViewHolder inflates the footer layout for it.
			return 10;
		}
		return items.get(position).getViewType();
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;
		LayoutInflater inflater = LayoutInflater.from(context);

		// The type numbers here must match the casts in onBindViewHolder, because each holder
		// class is cast back by the same number.
		switch (viewType) {
			case 0: {
				holder = new ServerTimeViewHolder(this, inflater.inflate(R.layout.item_mbank_server_time, parent, false));
				break;
			}
			case 1: {
				holder = new ChatMessageViewHolder(this, inflater.inflate(R.layout.item_mbank_system_message, parent, false));
				break;
			}
			case 2: {
				holder = new ChatLongClickViewHolder(this, inflater.inflate(R.layout.item_mbank_user_message, parent, false));
				break;
			}
			case 3: {
				holder = new MessageViewHolder(this, inflater.inflate(R.layout.item_mbank_guide_tip, parent, false));
				break;
			}
			case 4: {
				holder = new ContainerViewHolder(this, inflater.inflate(R.layout.item_mbank_guide_list, parent, false));
				break;
			}
			case 5: {
				holder = new TransferViewHolder(this, inflater.inflate(R.layout.item_mbank_send_info, parent, false));
				break;
			}
			case 6: {
				holder = new RequestViewHolder(this, inflater.inflate(R.layout.item_mbank_request_info, parent, false));
				break;
			}
			case 7: {
				holder = new BalanceViewHolder(this, inflater.inflate(R.layout.item_mbank_accnt_info, parent, false));
				break;
			}
			case 8: {
				holder = new GroupViewHolder(this, inflater.inflate(R.layout.item_mbank_send_info_multi, parent, false));
				break;
			}
			case 9: {
				holder = new ReceiverGroupViewHolder(this, inflater.inflate(R.layout.item_mbank_dutch_pay_info, parent, false));
				break;
			}
			case 10: {
				holder = new EmptyViewHolder(this, inflater.inflate(R.layout.item_mbank_footer, parent, false));
				break;
			}
		}

		return holder;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The footer has no record to bind; without this return, items.get(size) would throw.
		if (position == items.size()) {
			return;
		}

		ViewTypeItem item = items.get(position);

		// the built text is not used
		new StringBuilder(StringDecoder.decode("\u563a6&U{qL={;F;R(}2bj2z<:)=A&g[,kgxm&C?"))
				.append(item.getViewType())
				.append(StringDecoder.decode("\u4938HEEUR@-:#2!P.d/0"))
				.append(position);

		switch (item.getViewType()) {
			case 0: {
				ServerTimeViewHolder serverTimeHolder = (ServerTimeViewHolder) holder;
				ValueRecord valueRecord = (ValueRecord) item;
				serverTimeHolder.serverTime.setText(valueRecord.value);
				break;
			}
			case 1: {
				ChatMessageViewHolder chatHolder = (ChatMessageViewHolder) holder;
				SessionToken token = (SessionToken) item;
				chatHolder.message.setText(token.token);
				chatHolder.time.setText(token.deviceId);
				break;
			}
			case 2: {
				ChatLongClickViewHolder longHolder = (ChatLongClickViewHolder) holder;
				OkClickListener okClick = (OkClickListener) item;
				longHolder.message.setText(okClick.message);
				longHolder.time.setText(okClick.session);
				// The record is stored as the tag so onLongClick can read its message back.
				longHolder.message.setTag(okClick);
				break;
			}
			case 3: {
				MessageViewHolder messageHolder = (MessageViewHolder) holder;
				SummaryItem summary = (SummaryItem) item;
				SpannableString string = new SpannableString(summary.label);
				// Standard(first, rest) indents only the first line of the first paragraph by
				// 20dp, and later wrapped lines start at 0.
				string.setSpan(new LeadingMarginSpan.Standard(CommonUtils.dpToPx(context, 20.0F), 0), 0, 1, 0);
				messageHolder.message.setText(string);
				messageHolder.time.setText(summary.value);
				break;
			}
			case 4: {
				bindGuideList((ContainerViewHolder) holder, (TransferList) item);
				break;
			}
			case 5: {
				TransferViewHolder transferHolder = (TransferViewHolder) holder;
				DetailRecord detail = (DetailRecord) item;
				transferHolder.receiverName.setText(detail.label);
				transferHolder.sendAmt.setText(detail.description);
				transferHolder.extraInfo.setText(detail.note);
				break;
			}
			case 6: {
				RequestViewHolder requestHolder = (RequestViewHolder) holder;
				SummaryRecord summaryRecord = (SummaryRecord) item;
				requestHolder.requestName.setText(summaryRecord.label);
				requestHolder.requestAmt.setText(summaryRecord.description);
				break;
			}
			case 7: {
				BalanceViewHolder balanceHolder = (BalanceViewHolder) holder;
				ContactRecord contact = (ContactRecord) item;
				balanceHolder.todayUseAmt.setText(contact.title);
				balanceHolder.availableAmt.setText(contact.phone);
				balanceHolder.totalBalance.setText(contact.email);
				break;
			}
			case 8: {
				bindSendInfoMulti((GroupViewHolder) holder, (ListRecord) item, position);
				break;
			}
			case 9: {
				bindDutchPayInfo((ReceiverGroupViewHolder) holder, (ContactList) item);
				break;
			}
		}
	}

	@Override
	public final int getItemCount() {
		// One more than the record count, to make room for the footer row.
		return items.size() + 1;
	}

	/**
	 * 메시지 리스트에 새로운 메시지 추가
	 * @param item 메시지 infomation
	 */
	public final void addItem(ViewTypeItem item) {
		// No notify call is made here, so the displayed rows change only once the adapter is
		// notified.
		items.add(item);
	}

	/**
	 * 복수 수취인 Item 클릭 이벤트 처리
	 * @param view 요소 View
	 */
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.tv_name) {
			ItemEntry tag = (ItemEntry) view.getTag();
			if (tag != null) {
				// The loop compares start against adapter positions, looking for the last position
				// of type 8. The footer's type 10 never matches.
				int start = tag.start;
				int last = start;
				for (int i = start + 1; i < getItemCount(); i++) {
					if (getItemViewType(i) == 8) {
						last = i;
					}
				}

				// The screen opens only for the last multi-receiver item. For example, with type 8
				// at positions 2 and 5, a tap with start 2 finds last 5 and does nothing, while
				// start 5 proceeds.
				if (start == last) {
					activity.showReceiverNameFragment(tag.item, tag.start, tag.end);
				}
			}
		}
	}

	/**
	 * Chatting View의 onLongClick 이벤트 처리
	 * @param view 요소 View
	 * @return 이벤트 처리 여부, false 시 다음 핸들러 호출(onClick)
	 */
	@Override
	public boolean onLongClick(View view) {
		// Only type-2 message views get a tag in onBindViewHolder, so this listener relies on
		// being attached to those views.
		ViewTypeItem tag = (ViewTypeItem) view.getTag();
		if (tag.getViewType() == 2) {
			activity.setInputText(((OkClickListener) tag).message);
			// Returning true consumes the long click, so no click event follows it.
			return true;
		}
		return false;
	}

	/**
	 * 가이드 List 출력을 위해 item을 Binding 한다.
	 * @param holder View Holder
	 * @param data 가이드 List
	 */
	private void bindGuideList(ContainerViewHolder holder, TransferList data) {
		List<ChildItem> guides = data.items;
		if (guides != null) {
			holder.container.setVisibility(View.VISIBLE);
			// Child views are reused by index. If the container already has 5 children and there
			// are 3 guides, children 0 to 2 are rebound and shown, and 3 and 4 are hidden by the
			// loop below. With 7 guides, children 5 and 6 are inflated and added.
			for (int index = 0, next; index < guides.size(); index = next) {
				View view;
				next = index + 1;
				if (holder.container.getChildCount() < next) {
					view = View.inflate(context, R.layout.item_mbank_guide, null);
					holder.container.addView(view);
				} else {
					view = holder.container.getChildAt(index);
					view.setVisibility(View.VISIBLE);
				}

				// Child의 요소를 Binding 한다.
				TextView aplDis = (TextView) view.findViewById(R.id.tv_apl_dis);
				TextView aplDesc = (TextView) view.findViewById(R.id.tv_apl_desc);
				View divider = view.findViewById(R.id.divider);
				ChildItem guide = guides.get(index);
				aplDis.setText(guide.label);
				aplDesc.setText(guide.content);

				// A divider separates consecutive guides, so only the last guide hides it.
				if (index < guides.size() - 1) {
					divider.setVisibility(View.VISIBLE);
				} else {
					divider.setVisibility(View.GONE);
				}
			}

			// These hidden rows are kept for later binds instead of being removed, because a
			// recycled holder may hold rows from a longer list.
			for (int index = guides.size(); index < holder.container.getChildCount(); index++) {
				holder.container.getChildAt(index).setVisibility(View.GONE);
			}

		} else {
			// A null guide list hides the whole container. An empty list keeps it visible but
			// hides every child.
			holder.container.setVisibility(View.GONE);
		}
	}

	/**
	 * 복수 수취인 Item에 수취인 이름 정보를 Binding 한다.
	 * @param holder View Holder
	 * @param data 복수 수취인 item
	 */
	private void bindSendInfoMulti(GroupViewHolder holder, ListRecord data, int position) {
		holder.title.setText(data.label);
		holder.totalAmt.setText(data.description);

		String[] names = data.items;
		String[] tags = data.tags;
		// Names and amounts are paired by index. If either array is null or their lengths differ,
		// the receiver rows are hidden entirely.
		if (names != null && tags != null && names.length == tags.length) {
			holder.receivers.setVisibility(View.VISIBLE);
			for (int index = 0, next; index < names.length; index = next) {
				View view;
				next = index + 1;
				if (holder.receivers.getChildCount() < next) {
					view = View.inflate(context, R.layout.item_mbank_send_info_multi_row, null);
					holder.receivers.addView(view);
				} else {
					view = holder.receivers.getChildAt(index);
					view.setVisibility(View.VISIBLE);
				}

				TextView name = (TextView) view.findViewById(R.id.tv_name);
				TextView amt = (TextView) view.findViewById(R.id.tv_amt);
				name.setText(names[index]);
				amt.setText(tags[index]);
				// A new tag is built on every bind, so a recycled row always carries the current
				// record, position and index for onClick.
				name.setOnClickListener(this);
				name.setTag(new ItemEntry(this, data, position, index));
			}

			// This hides leftover rows from an earlier, longer bind of the same recycled holder.
			for (int index = names.length; index < holder.receivers.getChildCount(); index++) {
				holder.receivers.getChildAt(index).setVisibility(View.GONE);
			}

		} else {
			holder.receivers.setVisibility(View.GONE);
		}
	}

	/**
	 * Dutch Pay Item에 수취인 이름 정보를 Binding 한다.
	 * @param holder View Holder
	 * @param data Dutch Pay Item
	 */
	private void bindDutchPayInfo(ReceiverGroupViewHolder holder, ContactList data) {
		holder.title.setText(data.name);
		holder.totalAmt.setText(data.phone);

		String[] names = data.names;
		String[] phones = data.phones;

		// Uses the same index-paired reuse scheme as bindSendInfoMulti, but these rows have no
		// click listener or tag.
		if (names != null && phones != null && names.length == phones.length) {
			holder.receivers.setVisibility(View.VISIBLE);
			for (int index = 0, next; index < names.length; index = next) {
				View view;
				next = index + 1;
				if (holder.receivers.getChildCount() < next) {
					view = View.inflate(context, R.layout.item_mbank_dutch_pay_info_row, null);
					holder.receivers.addView(view);
				} else {
					view = holder.receivers.getChildAt(index);
					view.setVisibility(View.VISIBLE);
				}

				// Child의 요소를 Binding 한다.
				TextView name = (TextView) view.findViewById(R.id.tv_name);
				TextView amt = (TextView) view.findViewById(R.id.tv_amt);
				name.setText(names[index]);
				amt.setText(phones[index]);
			}

			for (int index = names.length; index < holder.receivers.getChildCount(); index++) {
				holder.receivers.getChildAt(index).setVisibility(View.GONE);
			}

		} else {
			// A missing or mismatched array hides all receiver rows, while the title and total
			// stay bound.
			holder.receivers.setVisibility(View.GONE);
		}
	}
}
