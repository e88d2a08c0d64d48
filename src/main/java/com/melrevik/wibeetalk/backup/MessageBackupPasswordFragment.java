/*
 * Collects a backup password twice and hands it on. Both EditTexts get a BackupPasswordInputFilter
 * added to their filters and share one BackupPasswordTextWatcher, both built with this fragment.
 * On OK the two texts must match: a mismatch shows an error dialog and keeps the screen. A match
 * hides the keyboard and passes the password to passwordListener's onFileSelected, if a listener
 * is set. Cancel hides the keyboard and pops the back stack, and clicks after onDetach do nothing.
 */
package com.melrevik.wibeetalk.backup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.GeneralUtils;

public class MessageBackupPasswordFragment extends Fragment implements View.OnClickListener {
	/**
	 * Assigned from outside this class; when it is null, a matching OK only hides the keyboard.
	 */
	OnFileSelectedListener passwordListener = null;
	EditText passwordInput = null;
	EditText confirmInput = null;
	View okButton = null;
	/**
	 * One instance is added to both inputs, so it is told of edits in either field.
	 */
	TextWatcher textWatcher = new BackupPasswordTextWatcher(this);
	Toast toast = null;
	InputFilter inputFilter = new BackupPasswordInputFilter(this);
	boolean detached = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.wibeetalk_backup_restore_input_password, parent, false);

		v.setOnClickListener(null);
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		final TextView tv = (TextView)getView().findViewById(R.id.tv_dontalk_title_bar_text);
		tv.setText(getString(R.string.wibeetalk_backup_set_password));

		getView().findViewById(R.id.tv_wibeetalk_backup_restore_cancel).setOnClickListener(this);
		getView().findViewById(R.id.tv_wibeetalk_backup_restore_ok).setOnClickListener(this);

		passwordInput = (EditText) getView().findViewById(R.id.et_wibeetalk_backup_restore_input);
		// The field's current filters are passed in along with inputFilter, and the returned array
		// replaces them.
		passwordInput.setFilters(GeneralUtils.appendInputFilter(passwordInput.getFilters(), inputFilter));
		passwordInput.addTextChangedListener(textWatcher);

		confirmInput = (EditText) getView().findViewById(R.id.et_wibeetalk_backup_restore_input_confirm);
		confirmInput.setFilters(GeneralUtils.appendInputFilter(confirmInput.getFilters(), inputFilter));
		confirmInput.addTextChangedListener(textWatcher);

		okButton = getView().findViewById(R.id.tv_wibeetalk_backup_restore_ok);
		// The OK control starts disabled, and no code in this class enables it.
		okButton.setEnabled(false);
	}

	@Override
	public void onDetach() {
		detached = true;
		super.onDetach();
	}

	@Override
	public void onClick(View v) {
		// getActivity, getString and getFragmentManager below need an attached fragment.
		if (detached)
			return;

		if (!Global.canClick())
			return;

		switch (v.getId()) {
		case R.id.tv_wibeetalk_backup_restore_cancel:
			Global.hideSoftKeyboard(getActivity());
			getFragmentManager().popBackStack();
			break;
		case R.id.tv_wibeetalk_backup_restore_ok:
			final String password = passwordInput.getText().toString();
			final String confirm = confirmInput.getText().toString();

			// The comparison is exact and case-sensitive. For example, "abc" against "abC" shows
			// the error and returns with the keyboard still open, while two empty fields count as
			// a match.
			if (password == null || !password.equals(confirm)) {
				CustomAlertDialog dlg = new CustomAlertDialog(getActivity());
				dlg.setMessageWithButtons(getString(R.string.profilemakesubpopuperror3), null, getString(R.string.ok));
				dlg.show();
				return;
			}

			Global.hideSoftKeyboard(getActivity());

			if (passwordListener != null)
				passwordListener.onFileSelected(password);

			break;
		}
	}
}
