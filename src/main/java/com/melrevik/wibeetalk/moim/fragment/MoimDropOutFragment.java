package com.melrevik.wibeetalk.moim.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melrevik.wibeetalk.R;

/**
 * Screen where a member leaves a moim: two check boxes (refuse later invitations, delete my posts)
 * and OK, which sends the leave request through ConfirmClickListener. When the request ends the
 * screen closes and resultCallback hears whether it succeeded.
 */
public class MoimDropOutFragment extends Fragment {

    long moimIdx = -1;
    DropOutResultCallback resultCallback;

    /**
     * Invite check box: invitations are refused after leaving. Its state is the tag "true" or
     * "false".
     */
    ImageView inviteCheckbox;
    /**
     * Delete-post check box: the member's posts are deleted on leaving.
     */
    ImageView deletePostCheckbox;
    View progressBar;
    /**
     * The same progress view as progressBar; it is hidden when the request ends.
     */
    View progressView;

    public MoimDropOutFragment(long moimIdx, DropOutResultCallback callback) {
        super();
        this.moimIdx = moimIdx;
        this.resultCallback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.moim_dropout_fragment_layout, container, false);
        // Taps on the empty area must not reach the screen below.
        view.setOnClickListener(null);
        view.setClickable(true);

        view.findViewById(R.id.view_dontalk_title_bar_back).setOnClickListener(new DropOutBackClickListener(this));
        view.findViewById(R.id.tv_moim_dropout_cancel).setOnClickListener(new CloseClickListener(this));
        view.findViewById(R.id.tv_moim_dropout_ok).setOnClickListener(new ConfirmClickListener(this));

        inviteCheckbox = (ImageView) view.findViewById(R.id.iv_moim_dropout_invite_check_box);
        inviteCheckbox.setTag("false");
        inviteCheckbox.setOnClickListener(new InviteCheckboxClickListener(this));
        deletePostCheckbox = (ImageView) view.findViewById(R.id.iv_moim_dropout_delete_post_check_box);
        deletePostCheckbox.setTag("false");
        deletePostCheckbox.setOnClickListener(new DeletePostCheckboxClickListener(this));

        progressBar = view.findViewById(R.id.custom_progressbar);
        progressView = progressBar;
        return view;
    }
}
