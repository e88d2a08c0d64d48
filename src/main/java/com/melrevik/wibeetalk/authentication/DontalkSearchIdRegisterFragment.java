/*
 * Screen for choosing a search ID, where the typed ID can be sent through UserManager either for a
 * server check or for registration. The constructor builds one text watcher, one input filter and
 * three click listeners, each holding this fragment, and onCreateView attaches them to the views
 * it looks up. Those helpers and the static request methods read the package-visible view fields
 * directly, so onCreateView must have run before any request is made. The instance is retained
 * across configuration changes, so the listeners and callback outlive a single view hierarchy.
 */
package com.melrevik.wibeetalk.authentication;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.userobject.UserManager;
import protect.guard.encode.runtime.module.extra.obscure.util.resource.internal.mask.value.resource.data.extra.base.core.impl.object.helper.obscure.lib.helper.vault.bundle.util.value.StringDecoder;

public class DontalkSearchIdRegisterFragment
        extends Fragment {


    ActionCallback callback;
    boolean      running;

    TextView     titleText;
    TextView     noticeText;

    View         backButton;
    EditText     idEdit;
    View         clearButton;
    TextView     okButton;
    View         progressBar;

    View         bottomTipLayout;
    TextView     bottomTip;

    public DontalkSearchIdRegisterFragment() {
        super();
        this.running = false;
        // Listeners are made once per instance rather than per view, so a rebuilt view reuses
        // them; each keeps this fragment to reach its fields.
        this.textWatcher = new IdTextWatcher(this);
        this.backClickListener = new SearchIdRegisterBackClickListener(this);
        this.okClickListener = new SearchClickListener(this);
        this.clearClickListener = new ClearIdClickListener(this);
        this.lengthFilter = new AlphanumericInputFilter(this);
    }

    // Shows the progress bar and asks the server to check the entered ID.
    static void requestIdCheck(DontalkSearchIdRegisterFragment fragment) {
        fragment.progressBar.setVisibility(View.VISIBLE);
        // The text is read when the call is made, so the request carries whatever the field holds
        // at that moment; the reply goes to a new SearchResponseHandler.
        UserManager.getInstance().requestCheckUserID(fragment.getActivity(), fragment.idEdit.getText().toString(),
                new SearchResponseHandler(fragment));
    }

    // Shows the progress bar and asks the server to register the entered ID.
    static void requestIdRegister(DontalkSearchIdRegisterFragment fragment) {
        // Sends the edited text as the new user ID; the result goes to RegisterResponseHandler.
        fragment.progressBar.setVisibility(View.VISIBLE);
        UserManager.getInstance().requestChangeUserID(fragment.getActivity(), fragment.idEdit.getText().toString(),
                new RegisterResponseHandler(fragment));
    }

    /**
     * Replaces any earlier callback and can be called before the view exists.
     */
    public final void setCallback(ActionCallback callback) {
        this.callback = callback;
    }

    /*----- Override events -----*/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, with its listeners and callback, across configuration changes while
        // the view itself is still rebuilt by onCreateView.
        this.setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View        view;

        view = inflater.inflate(R.layout.dontalk_search_id_register_view, container, false);
        // Passing null still marks the root view clickable, so taps on empty areas are consumed
        // here instead of reaching views beneath this fragment.
        view.setOnClickListener(null);
        this.idEdit = (EditText) view.findViewById(R.id.et_dontalk_search_id_register_view_id_edit);
        this.clearButton = view.findViewById(R.id.view_dontalk_search_id_register_view_id_clear);
        this.okButton = (TextView) view.findViewById(R.id.tv_dontalk_search_id_register_view_ok_btn);
        this.progressBar = view.findViewById(R.id.pb_dontalk_search_id_register_view_progressBar);
        this.titleText = (TextView) view.findViewById(R.id.tv_dontalk_title_bar_text);
        this.noticeText = (TextView) view.findViewById(R.id.tv_dontalk_search_id_register_view_input_notice);
        this.bottomTipLayout = view.findViewById(R.id.ll_dontalk_search_id_register_view_bottom_tip);
        this.bottomTip = (TextView) view.findViewById(R.id.tv_dontalk_search_id_register_view_bottom_tip);

        this.backButton = view.findViewById(R.id.view_dontalk_title_bar_back);
        // The shared title bar's back button is shown for this screen.
        this.backButton.setVisibility(View.VISIBLE);
        this.backButton.setOnClickListener(this.backClickListener);

        this.clearButton.setOnClickListener(this.clearClickListener);
        this.okButton.setOnClickListener(this.okClickListener);
        // The OK button starts disabled, with its text colored from the decoded color string.
        okButton.setEnabled(false);
        okButton.setTextColor(Color.parseColor(StringDecoder.decode("\u3410E*rE}yS3*}r")));


        this.titleText.setText(this.getString(R.string.dontalk_search_id_regist));
        this.noticeText.setText(this.getString(R.string.dontalk_account_register_search_id));

        this.bottomTipLayout.setVisibility(View.VISIBLE);
        this.bottomTip.setText(this.getString(R.string.dontalk_search_id_sub_message));

        // Set default input filter.
        this.idEdit.setFilters(GeneralUtils.appendInputFilter(this.idEdit.getFilters(), this.lengthFilter));
        // The filters are read back after the first append, so this 12-character cap is added
        // after the custom filter instead of replacing it; pasting 15 characters into an empty
        // field keeps the first 12.
        this.idEdit.setFilters(GeneralUtils.appendInputFilter(this.idEdit.getFilters(), new InputFilter.LengthFilter(12)));
        // The watcher sees text only after both filters have run on it.
        this.idEdit.addTextChangedListener(this.textWatcher);
        this.idEdit.setHint(R.string.dontalk_search_id_hint);

        return view;
    }

    /*----- Members -----*/
    View.OnClickListener backClickListener;
    /**
     * Each listener is assigned once in the constructor and attached to its view in onCreateView.
     */
    View.OnClickListener okClickListener;
    View.OnClickListener clearClickListener;

    // Callbacks
    TextWatcher textWatcher;
    /**
     * Holds the AlphanumericInputFilter, which is appended ahead of the length cap.
     */
    InputFilter lengthFilter;


}
