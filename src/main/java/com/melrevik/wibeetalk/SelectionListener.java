package com.melrevik.wibeetalk;

import java.util.ArrayList;

/**
 * Selection callback made of a query for whether selection is enabled and two notifications that
 * carry file names, one of them with a position.
 */
public interface SelectionListener
{
	public boolean isSelectionEnabled();
	public void onItemsSelected(ArrayList<String> fileNames);
	public void onItemsUpdated(int position, ArrayList<String> fileNames);
}
