package com.melrevik.wibeetalk.pay.sendanddutch;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyFragment;

public class PaySendToMultipleUserFragment extends 
        PaySecretKeyFragment {

    View confirmButton;
    View confirmButton2;
    View addReceiverButton;
    View confirmButton3;   
    View headerView;
    View backButton;
    LinearLayout userListLayout;

    /**
     * Adds one receiver row at the given index; does nothing once the fragment is detached, since
     * the inflater needs an activity.
     */
    final void addUserItem(String name, String phone, final int position) {
        if (getActivity() == null) {
            return;
        }

        // Out-of-range positions insert at the top of the list
        int finalPosition = position;
        // Valid indexes run from 0 to the child count inclusive, so a position equal to the count
        // appends at the end.
        if (userListLayout.getChildCount() < position || 0 > position) {
            finalPosition = 0;
        }
        
        userListLayout.setVisibility(View.VISIBLE);
        
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View addView = inflater.inflate(R.layout.pay_dutch_pay_request_user_item, null);

        // The phone number is stored as the row's tag, so rows can be matched to receivers later.
        addView.setTag(phone);

        TextView editText = (TextView) addView.findViewById(R.id.tv_dutch_pay_user_name);
        final View chooseBtn = addView.findViewById(R.id.et_dutch_pay_user_btn_choose);

        // A row inserted at index 0, including any out-of-range request, starts with its choose
        // button selected.
        if (finalPosition == 0) {
            chooseBtn.setSelected(true);
        }

        editText.setText(name);

        // The name is kept as a tag only if none is set yet.
        if (editText.getTag() == null) {
            editText.setTag(name);
        }

        EditNameClickListener editNameClick = new EditNameClickListener(PaySendToMultipleUserFragment.this, editText);
        addView.findViewById(R.id.ll_dutch_pay_name_frame).setOnClickListener(editNameClick);
        editText.setOnClickListener(editNameClick);
        chooseBtn.setOnClickListener(new SelectUserClickListener(PaySendToMultipleUserFragment.this, chooseBtn));

        userListLayout.addView(addView, finalPosition);
    }

}
