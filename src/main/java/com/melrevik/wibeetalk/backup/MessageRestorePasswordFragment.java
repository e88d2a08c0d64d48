/*
 * Password entry screen for a restore; it reports the typed password or a cancel to
 * passwordListener, which whoever creates the fragment sets before adding it. The input keeps its
 * layout filters and also gets a PasswordInputFilter, and a PasswordTextWatcher watches each edit,
 * while OK starts disabled. OK passes the text on and leaves the screen open; cancel notifies the
 * listener and pops the screen, the same as the activity's back handling.
 */
package com.melrevik.wibeetalk.backup;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.tools.GeneralUtils;

/**
 * 메시지 복원을 위한 암호 입력 화면.
 *
 */
public class MessageRestorePasswordFragment extends Fragment implements View.OnClickListener {
    
    /**
     * Set by the creator before the fragment is added; each call is skipped while it is null.
     */
    RestoreCallback passwordListener = null;
    View okButton = null;
    EditText passwordInput = null;
    Toast toast = null;
    /**
     * Built with a reference to this fragment and appended to the input's filters in
     * onViewCreated.
     */
    InputFilter passwordFilter = new PasswordInputFilter( this );
    boolean detached = false;

    public MessageRestorePasswordFragment() {
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View r = inflater.inflate( R.layout.wibeetalk_backup_restore_input_password, container, false );
        // Makes the root clickable so taps stay on this screen instead of reaching the screen
        // below.
        r.setOnClickListener( null );
        return r;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView v_title = (TextView)this.getView().findViewById( R.id.tv_dontalk_title_bar_text );
        v_title.setText( this.getString( R.string.wibeetalk_pay_join_step4_internet_banking_input_password ) );
        // Hides the layout's check row and bottom check text, leaving only the single password
        // input.
        this.getView().findViewById( R.id.ll_wibeetalk_backup_restore_input_check ).setVisibility( View.GONE );
        this.getView().findViewById( R.id.tv_wibeetalk_backup_restore_check_bottom ).setVisibility( View.GONE );
        this.getView().findViewById( R.id.tv_wibeetalk_backup_restore_cancel ).setOnClickListener( this );
        this.okButton = this.getView().findViewById( R.id.tv_wibeetalk_backup_restore_ok );
        this.okButton.setOnClickListener( this );
        // OK starts disabled; PasswordTextWatcher, added below, is the only code here that reacts
        // to typing.
        this.okButton.setEnabled( false );
        this.passwordInput = (EditText)this.getView().findViewById( R.id.et_wibeetalk_backup_restore_input );
        // appendInputFilter keeps the filters already set on the field and adds passwordFilter to
        // them.
        this.passwordInput.setFilters( GeneralUtils.appendInputFilter( this.passwordInput.getFilters(), this.passwordFilter ) );
        this.passwordInput.addTextChangedListener( new PasswordTextWatcher( this ) );
        this.passwordInput.requestFocus();
        
        InputMethodManager imm = (InputMethodManager)this.getActivity().getSystemService( Context.INPUT_METHOD_SERVICE );
        // Asks for the keyboard for the focused input so the user can type right away.
        imm.showSoftInput( this.passwordInput, InputMethodManager.SHOW_IMPLICIT);
    }
    
    @Override
    public void onDetach() {
        this.detached = true;
        super.onDetach();
    }
    
    @Override
    public void onClick(View v) {
        if( this.detached ) {
            return;
        }
        if(!Global.canClick()) {
            return;
        }
        switch( v.getId() ) {
        case R.id.tv_wibeetalk_backup_restore_ok :
            // 입력한 암호를 전달한다.
            Global.hideSoftKeyboard( MessageRestorePasswordFragment.this.getActivity() );
            // The text is read again from the view, not from the passwordInput field.
            EditText passEdit = (EditText) MessageRestorePasswordFragment.this.getView().findViewById( R.id.et_wibeetalk_backup_restore_input );
            String s = passEdit.getText().toString();
            if( s == null ) {
                return;
            }
            if( MessageRestorePasswordFragment.this.passwordListener != null ) {
                // The screen is not popped here; the listener decides what happens after a
                // password is entered.
                MessageRestorePasswordFragment.this.passwordListener.onPasswordEntered( s );
            }
            break;
        case R.id.tv_wibeetalk_backup_restore_cancel :
            Global.hideSoftKeyboard( MessageRestorePasswordFragment.this.getActivity() );
            if( MessageRestorePasswordFragment.this.passwordListener != null ) {
                // The listener is told before the pop, so the restore flow learns about the cancel
                // while this screen is still on the stack.
                MessageRestorePasswordFragment.this.passwordListener.onCancel();
            }
            MessageRestorePasswordFragment.this.getFragmentManager().popBackStack();
            break;
        }
    }
}
