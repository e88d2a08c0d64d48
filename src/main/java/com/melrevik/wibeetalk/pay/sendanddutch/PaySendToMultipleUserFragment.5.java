package com.melrevik.wibeetalk.pay.sendanddutch;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAmountEditText;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyFragment;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.melrevik.wibeetalk.wibeemembers.ContactsData;
import stringcipher.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;

public class PaySendToMultipleUserFragment extends PaySecretKeyFragment {

    private EditText nameEditText;

    PayAmountEditText totalAmountEdit;

    private ArrayList<String> selectedUserIds;

    LinearLayout contentLayout;

    TextView perPersonAmountView;

    LinearLayout userListLayout;

    public int splitMode;

    int limitType;

    ArrayList<String> addedContactIds;

    Toast toast;

    View confirmButton2;

    View confirmButton;

    TextWatcher amountWatcher;

    View.OnClickListener clickListener;

    /**
     * 입력 내용을 검증하고 확인 화면으로 이동한다.
     */
    final void submitPayment() {
        // Without an attached activity there is no context for popups or the fragment manager, so
        // submission is abandoned.
        if (getActivity() == null)
            return;

        ArrayList<HashMap<String, String>> userPayHashList = new ArrayList<>();
        // Each row's tag holds a user id; the first row without a tag ends the scan, so rows after
        // it are never submitted.
        for (int i = 0; i < userListLayout.getChildCount(); i++) {
            View childView = userListLayout.getChildAt(i);
            if (childView.getTag() == null) {
                break;
            }

            // 버튼이 선택된 경우 본인 항목은 제외한다.
            if (confirmButton.isSelected() && UserManager.getInstance().getUserId().equals(childView.getTag().toString())) {
                continue;
            }

            TextView userNameTv = (TextView) childView.findViewById(R.id.tv_dutch_pay_user_name);
            PayAmountEditText userAmountEdit = (PayAmountEditText) childView.findViewById(R.id.et_dutch_pay_user_amount);

            HashMap<String, String> userPayHash = new HashMap<>();

            // 이름을 입력안한경우 팝업으로 에러 알려준다.
            if (userNameTv.getText() == null || userNameTv.getText().toString().isEmpty()) {
                if (this.limitType == 0) {
                    showPopup(getString(R.string.wibeetalk_dutch_pay_rquest_user_name_is_empty));
                    return;
                } else if (this.limitType == 1) {
                    showPopup(getString(R.string.wibeetalk_pay_receiver_name_hint));
                }
                return;
            }

            //  금액을 입력안한 경우 제출 허용 안한다.
            if (Global.Int(userAmountEdit.getAmount()) == 0) {
                if (limitType == 0) {
                    showPopup(getString(R.string.wibeetalk_dutch_pay_amount_error));
                    return;
                } else if (limitType == 1) {
                    showPopup(getString(R.string.wibeetalk_pay_send_money_is_zero_plz_input));
                }
                return;
            }
            // The two modes store the name and amount under different keys. Only mode 0 also marks
            // whether the row is the current user's.
            if (this.limitType == 0) {
                userPayHash.put(StringDecoder.decode("\u3435MS&1ps]zfbv"), userNameTv.getText().toString());
                // The amount is stored as its integer form, for example an amount that converts to
                // 15000 is stored as "15000".
                userPayHash.put(StringDecoder.decode("\u5207,NfT,|mA"), String.valueOf(Global.Int(userAmountEdit.getAmount())));
                // 본인 항목
                if (UserManager.getInstance().getUserId().equals(childView.getTag().toString())) {
                    userPayHash.put(StringDecoder.decode("\u4e4aP2g-XIR&TltgVn;Ht"), StringDecoder.decode("\u3f2690F"));
                }
                // 다른 사용자 항목
                else {
                    userPayHash.put(StringDecoder.decode("\u4152(,DC-pZDe@C6=$eRe"), StringDecoder.decode("\u4809ijE"));
                }
            } else if (this.limitType == 1) {
                userPayHash.put(StringDecoder.decode("\u4a46ozjSNh;SS;"), userNameTv.getText().toString());
                userPayHash.put(StringDecoder.decode("\u5355!/t;)hYry)"), String.valueOf(Global.Int(userAmountEdit.getAmount())));
            }

            // Every entry carries the row's id, plus a flag saying whether that id is in
            // selectedUserIds.
            String userId = childView.getTag().toString();
            // user id
            userPayHash.put(StringDecoder.decode("\u4e30@Z7Y7Dw^"), userId);

            // selected
            if (this.selectedUserIds.contains(userId)) {
                userPayHash.put(StringDecoder.decode("\u3531_KH8cnr{G+W;+5mYVH"), StringDecoder.decode("\u4937gc7"));
            } else {
                userPayHash.put(StringDecoder.decode("\u5107+-XF#B|0%m]_f7db7"), StringDecoder.decode("\u5708i;!"));
            }
            userPayHashList.add(userPayHash);
        }

        // The participant count is the size of the built list, so rows skipped above are not
        // counted.
        PaySendToMultipleUserConfirmationFragment fragment = new PaySendToMultipleUserConfirmationFragment(this.limitType);
        if (this.limitType == 0) {
            // Mode 0 passes the group name and the total as an integer string. Mode 1 passes no
            // name and the raw total text.
            fragment.setRequestInfo(nameEditText.getText().toString(), String.valueOf(Global.Int(totalAmountEdit.getAmount())), String.valueOf(userPayHashList.size()), userPayHashList);
        } else if (this.limitType == 1) {
            fragment.setRequestInfo(null, totalAmountEdit.getAmount(), String.valueOf(userPayHashList.size()), userPayHashList);
        }
        fragment.setSendTask(new RegistResultCallback(this));
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.a(R.id.rl_pay_send_input_duch_pay_content, fragment,
                StringDecoder.decode("\u342fa>AbWE!Vp/>mW27V3O7n;<Wa/d8#|<bhMw#U)8-MwI(<8Q=Wobbpmd7W:ww"))
                .a(StringDecoder.decode("\u4650BLxJqF[*&fGWeYmN!B5cE^L~b8W)[qV]8]xkM)cYrC_Sgv_EHkv_l!o"))
                .c();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2222 returns picked contacts. Here -1 is Activity.RESULT_OK.
        if(requestCode == 2222){
            if(resultCode == -1 && data != null) {
                ArrayList<ContactsData> contactsDataList = data.getParcelableArrayListExtra("extra_result_contacts");
                if(contactsDataList != null)
                    if(!contactsDataList.isEmpty()){
                        for (ContactsData cData : contactsDataList) {
                            if(cData != null && cData.getName() != null && cData.getPhone() != null) {
                                // The phone number serves as the contact's id, so a contact whose
                                // phone is already added is skipped and the toast is shown
                                // instead.
                                if(!this.addedContactIds.contains(cData.getPhone())) {
                                    this.addedContactIds.add(cData.getPhone());
                                    // New views are appended at the end of each layout, keeping
                                    // both lists in the same order.
                                    addFriendView(cData.getName(), cData.getPhone(), this.contentLayout.getChildCount());
                                    addUserItem(cData.getName(), cData.getPhone(), this.userListLayout.getChildCount());
                                } else if(this.toast != null)
                                    this.toast.show();
                            }
                        }

                        // The per-person label uses the row count of userListLayout, which
                        // includes every row, not only newly added ones.
                        this.perPersonAmountView.setText(String.format(getString(R.string.wibeetalk_dutch_pay_won_per_people), new Object[]{Integer.valueOf(this.userListLayout.getChildCount())}));
                        // Selection is refreshed before amounts are recalculated, after all
                        // contacts have been added.
                        refreshSelection();
                        recalculateAmounts();
                    }
            }
        } else if(requestCode == 2000 || requestCode == 2001) {
            if(resultCode == -1)
                getActivity().finish();
        }
    }
}
