/*
 * Pairs a ListRecord with a start and an end int, plus the adapter it belongs to.
 */
package com.cyritro.mbank.adapter;

final class ItemEntry {
	final MessageAdapter adapter;
	ListRecord item;
	int start, end;

	ItemEntry(MessageAdapter adapter, ListRecord item, int start, int end) {
		this.adapter = adapter;
		this.item = item;
		this.start = start;
		this.end = end;
	}
}
