/*
 * Handles taps on choice buttons whose view tag is a DetailItem. It first echoes the chosen item's
 * name into the conversation. It then acts on the data model's current service name and step
 * together with the item's type. Depending on that match, it sends the next step request with the
 * item's value, finishes the activity, asks for a receiver name, or opens the contacts picker.
 */
package com.cyritro.mbank;

import android.view.View;

import com.cyritro.mbank.adapter.OkClickListener;
import com.cyritro.mbank.data.DetailItem;

/**
 * 서비스와 단계에 따라 선택 버튼을 처리하는 리스너
 */
final class ButtonClickListener implements View.OnClickListener {

    final MBankActivity activity;

    /**
     * 생성자
     *
     * @param activity MBankActivity 인스턴스
     */
    ButtonClickListener(final MBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // While busy is set, taps are ignored entirely, so nothing is echoed or sent.
        if (this.activity.busy) {
            return;
        }

        // The tag must be a DetailItem; any other tag throws ClassCastException, and a null tag
        // fails when detailItem.name is read.
        DetailItem detailItem = (DetailItem) view.getTag();

        // The echo happens for every accepted tap, even when no branch below matches.
        MBankActivity.addMessage(this.activity, new OkClickListener(detailItem.name));

        // This check stands apart from the else-if chain below. At step 3 the item type decides
        // the action: type 1 sends inputValue as the only parameter, type 2 sends no parameters,
        // and type 3 opens the receiver name input.
        if ("톡톡보내기".equals(MBankActivity.getDataModel(this.activity).serviceName)
                && "3".equals(MBankActivity.getDataModel(this.activity).step)) {
            if ("1".equals(detailItem.type)) {
                MBankActivity.sendStepRequest(this.activity, detailItem.value,
                        new String[]{MBankActivity.getDataModel(this.activity).inputValue});
            } else if ("2".equals(detailItem.type)) {
                MBankActivity.sendStepRequest(this.activity, detailItem.value, new String[0]);
            } else if ("3".equals(detailItem.type)) {
                this.activity.showReceiverNameInput();
            }
        }

        // At most one of the following services matches, since serviceName is compared against
        // distinct literals.
        if ("톡톡그룹보내기".equals(MBankActivity.getDataModel(this.activity).serviceName)) {
            if ("1".equals(MBankActivity.getDataModel(this.activity).step)) {
                if ("1".equals(detailItem.type)) {
                    this.activity.finish();
                } else if ("2".equals(detailItem.type)) {
                    MBankActivity.sendStepRequest(this.activity, detailItem.value,
                            new String[0]);
                }
            }
        } else if ("위비톡요청하기".equals(MBankActivity.getDataModel(this.activity).serviceName)) {
            if ("1".equals(MBankActivity.getDataModel(this.activity).step)) {
                if ("1".equals(detailItem.type)) {
                    MBankActivity.sendStepRequest(this.activity, detailItem.value,
                            new String[]{MBankActivity.getDataModel(this.activity).inputValue});
                } else if ("2".equals(detailItem.type)) {
                    MBankActivity.sendStepRequest(this.activity, detailItem.value,
                            new String[0]);
                }
            }
        } else if ("위비톡더치페이".equals(MBankActivity.getDataModel(this.activity).serviceName)) {
            // Only step 1 is handled here: type 1 closes the activity, and type 2 sends the step
            // request with no parameters.
            if ("1".equals(MBankActivity.getDataModel(this.activity).step)
                    && "1".equals(MBankActivity.getDataModel(this.activity).step)) {
                if ("1".equals(detailItem.type)) {
                    this.activity.finish();
                } else if ("2".equals(detailItem.type)) {
                    MBankActivity.sendStepRequest(this.activity, detailItem.value,
                            new String[0]);
                }
            }
        } else if ("위비톡조회".equals(MBankActivity.getDataModel(this.activity).serviceName)) {
            if ("1".equals(MBankActivity.getDataModel(this.activity).step)) {
                // The picker opens with a null preset name, whatever item was tapped.
                MBankActivity.openContactsPicker(this.activity, null);
            }
        }
    }
}
