package com.cyritro.mbank.common;

import com.cyritro.mbank.data.ContactsData;

import java.util.List;

/**
 * searchKey is the key actually matched and may lack its first character.
 */
public interface ContactSearchListener {
	void onSearchResult(String searchKey, List<ContactsData> result);
}
