/*
 * A type-4 list item holding a list of ChildItem entries.
 */
package com.cyritro.mbank.adapter;

import java.util.List;

import com.cyritro.mbank.data.ChildItem;

public final class TransferList extends ViewTypeItem {
	public List<ChildItem> items;

	public TransferList(List<ChildItem> items) {

		// The list is stored as given, not copied.
		this.items = items;
	}

	/**
	 * 이 아이템의 뷰 타입.
	 */
	@Override
	public int getViewType() {
		return 4;
	}
}
