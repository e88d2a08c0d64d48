/*
 * SimpleActionCallback that finishes the host activity of PayInputAccountInformationFragment when
 * its action fires.
 */
package com.melrevik.wibeetalk.pay.join;

import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class PayJoinFinishCallback implements SimpleActionCallback {

    final PayInputAccountInformationFragment fragment;

    PayJoinFinishCallback(PayInputAccountInformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAction() {
        // Relies on getActivity() returning the activity, so the fragment must still be attached.
        fragment.getActivity().finish();
    }

}
