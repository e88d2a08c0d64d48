package com.cyritro.mbank.adapter;

/**
 * Each subclass returns a fixed view type number that the adapter uses to choose its holder.
 */
public abstract class ViewTypeItem {

	/**
	 * 아이템 타입을 구분한다.
	 *
	 * @return Item type.
	 */
	public abstract int getViewType();
}
