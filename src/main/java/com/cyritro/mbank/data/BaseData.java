/*
 * Abstract base for parsed response data: status, message, and lists of child and detail items.
 */
package com.cyritro.mbank.data;

import java.util.List;

public abstract class BaseData {

	public BaseData() {
	}

	public abstract int getSize();

	public String status;
	public String message;
	public List<ChildItem> children;
	public List<DetailItem> items;
}
