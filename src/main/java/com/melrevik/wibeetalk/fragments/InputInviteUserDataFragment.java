/*
 * Presents a form with a name field and a number field, each with a clear button. The OK button is
 * enabled only while the name is non-empty and the number has 1 to 11 characters. The constructor
 * that takes a byte marks the form for prefilling, and onCreateView then copies the stored
 * recommend name and number from UserManager into the fields. Click and text listeners are
 * separate classes built with a reference to this fragment. The static helpers close the fragment
 * and sort a number into a type code by its length and digits.
 */
package com.melrevik.wibeetalk.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.domains.RecommendInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.regex.Pattern;

public class InputInviteUserDataFragment extends Fragment {

    /**
     * Set only by the byte constructor. The byte's value itself is not read.
     */
    private boolean prefilled = false;
    
    
    private View backButton, okButton;
    
    InviteCallback listener;

    EditText nameEdit, numberEdit;
    
    View nameClearButton, numberClearButton;
    
    /**
     * All listeners are created along with the fragment and attached in onCreateView.
     */
    View.OnClickListener backListener = new InviteBackClickListener(this);
    View.OnClickListener okListener = new InviteSubmitClickListener(this);
    
    View.OnClickListener nameClearListener = new ClearNameClickListener(this);
    
    View.OnClickListener numberClearListener = new ClearIdClickListener(this);
    
    TextWatcher nameWatcher = new NameTextWatcher(this);
    TextWatcher numberWatcher = new IdTextWatcher(this);


    ///////////////////////////////////
    /////Construction, and so forth////
    ///////////////////////////////////
    
    public InputInviteUserDataFragment() {
        super();
    }

    public InputInviteUserDataFragment(byte param) {
        super();
        prefilled = true;
    }


    public final void setListener(InviteCallback listener) {
        this.listener = listener;
    }
    
    ///////////////////////////////////
    ////////////Creation.//////////////
    ///////////////////////////////////
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.input_invite_user_data_layout, container, false);
        // Setting any click listener makes the root clickable, so taps on empty areas are consumed
        // here instead of reaching views underneath.
        v.setOnClickListener(null);
        TextView title = (TextView) v.findViewById(R.id.tv_dontalk_title_bar_text);
        title.setText(getString(R.string.wibeetalk_input_my_info));
        
        backButton = v.findViewById(R.id.view_dontalk_title_bar_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(backListener);
        
        nameEdit = (EditText) v.findViewById(R.id.et_input_invite_user_data_layout_name_edit);
        numberEdit = (EditText) v.findViewById(R.id.et_input_invite_user_data_number_edit);
        
        nameClearButton = v.findViewById(R.id.view_input_invite_user_data_layout_name_clear);
        numberClearButton = v.findViewById(R.id.view_input_invite_user_data_layout_number_clear);
        
        okButton = v.findViewById(R.id.tv_input_invite_user_data_layout_ok_btn);
        
        nameEdit.addTextChangedListener(nameWatcher);
        numberEdit.addTextChangedListener(numberWatcher);
        
        nameClearButton.setOnClickListener(nameClearListener);
        numberClearButton.setOnClickListener(numberClearListener);
        
        okButton.setOnClickListener(okListener);
        
        // Prefilling happens after the text watchers are attached, so they also see the prefilled
        // text. Null values leave a field empty.
        if (prefilled) {
        	RecommendInfo myInfo = UserManager.getInstance().getRecommendInfo();
        	if (myInfo.getRecommendName() != null) {
        		nameEdit.setText(myInfo.getRecommendName());
        	}
        	if (myInfo.getRecommendNumber() != null) {
        		numberEdit.setText(myInfo.getRecommendNumber());
        	}
        }
        
        // Sets the initial OK state, which matters when nothing was prefilled.
        updateOkState();
        return v;

    }
    

    ///////////////////////////////////
    /////////Data Validation///////////
    ///////////////////////////////////
    
    final void updateOkState() {
    	// For example, "0101234567" (10 characters) enables OK once a name is entered, while a
    	// 12-character number disables it. This check does not test for digits.
    	if (isNameFilled() && isNumberValid()) {
    		okButton.setEnabled(true);
    	} else {
    		okButton.setEnabled(false);
    	}
    }
    
    private boolean isNameFilled() {
    	nameEdit.getText();
    	return nameEdit.getText().length() > 0;
    }
    
    private boolean isNumberValid() {
    	if (numberEdit.getText() == null) {
    		return false;
    	}
    	String number = numberEdit.getText().toString();
    	if (number == null) {
    		return false;
    	}
    	// A null Editable or string counts as invalid, and so does an empty string.
    	return number.length() != 0 && number.length() <= 11;
    }

    // Hides the keyboard and pops this fragment off the back stack.
    static void closeFragment(InputInviteUserDataFragment fragment) {
        if (fragment.getActivity() != null) {
            Global.hideSoftKeyboard(fragment.getActivity());
        }
        // Requires the fragment to still be attached, since getFragmentManager is used without a
        // null check. popBackStack is asynchronous, so the fragment is removed on a later pass.
        fragment.getFragmentManager().popBackStack();
    }

    // -1 for null, 2 for 7-8 characters, 1 for 10-11 digits, otherwise 3.
    static int getNumberType(String number) {
        if (number == null) {
            return -1;
        }
        // The 7–8 length test comes first and ignores content, so "1234567" gives 2. "01012345678"
        // is 11 digits and gives 1, while "010-1234-5678" has 13 characters and gives 3. [^0-9]
        // finds any non-digit character.
        return number.length() <= 8 && number.length() >= 7 ? 2
                : number.length() <= 11 && number.length() >= 10 && !Pattern.compile("[^0-9]").matcher(number).find() ? 1 : 3;
    }
    
}
