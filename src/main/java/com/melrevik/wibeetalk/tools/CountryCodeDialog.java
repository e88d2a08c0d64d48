/*
 * Country picker dialog. On creation it inflates its layout, wires the search field, search bar
 * and cancel button to listeners built in the constructor, and hands its list and empty-result
 * views to the owning CountryCodeSelector. The list uses the selector's adapter, scrolls to the
 * selector's current index, and starts from search(null). Tapping a row hides the keyboard,
 * dismisses the dialog and reports the row position to selector.listener.
 */
package com.melrevik.wibeetalk.tools;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;

@SuppressWarnings("unused")
final class CountryCodeDialog extends Dialog implements AdapterView.OnItemClickListener
{
    final CountryCodeSelector selector;
    EditText searchInput;
    LinearLayout searchBar;
    TextView cancelButton;
    TextWatcher searchWatcher;
    View.OnClickListener cancelListener;
    View.OnClickListener searchClickListener;
    protected final void onCreate(Bundle state)
    {
        this.setContentView(LayoutInflater.from(this.getContext())
                .inflate(R.layout.dontalk_spanner_selector, null));
        super.onCreate(state);
        this.searchInput = findViewById(R.id.et_contry_selector_search);
        this.searchInput.setOnClickListener(this.searchClickListener);
        this.searchInput.addTextChangedListener(this.searchWatcher);
        // The cursor and the keyboard stay hidden until the field or the bar is tapped, which
        // SearchFocusListener handles.
        this.searchInput.setCursorVisible(false);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        this.searchInput.setOnKeyListener(new SearchKeyListener(this));
        this.searchBar = findViewById(R.id.ll_contry_selector_search_bar);
        this.searchBar.setOnClickListener(this.searchClickListener);
        this.cancelButton = findViewById(R.id.country_selector_cancel);
        this.cancelButton.setOnClickListener(this.cancelListener);
        // The selector's emptyView and listView are assigned only here, so they stay unset until
        // the dialog has been created.
        selector.emptyView = findViewById(R.id.tv_country_selector_no_search_result);
        selector.listView = findViewById(R.id.contry_selector_list);
        selector.listView.setAdapter(this.selector.adapter);
        int idx = selector.getSelectedIndex();
        selector.listView.setSelection(idx);
        selector.listView.setOnItemClickListener(this);
        selector.listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        // This is the same call SearchTextWatcher makes when the field is emptied.
        selector.search(null);
    }

    public CountryCodeDialog(CountryCodeSelector csv, Context ac)
    {
        super(ac, android.R.style.Theme_Translucent_NoTitleBar);
        // The listeners are built here, before onCreate attaches them, so none of them is null
        // when attached.
        this.searchWatcher = new SearchTextWatcher(this);
        this.cancelListener = new DialogCancelListener(this);
        this.searchClickListener = new SearchFocusListener(this);
        this.selector = csv;
    }

    public final void onItemClick(AdapterView<?> p, View v, int i, long l)
    {
        InputMethodManager imm = (InputMethodManager)this.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden first, while the search field still has its window token.
        imm.hideSoftInputFromWindow(this.searchInput.getWindowToken(), 0);
        this.searchInput.setCursorVisible(false);
        this.dismiss();
        // The dialog is dismissed before the selection is reported. The position is passed
        // unchanged.
        selector.listener.onCountrySelected(i);
    }
}
