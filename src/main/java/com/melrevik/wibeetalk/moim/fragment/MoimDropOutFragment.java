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
 * screen closes and emptyView hears whether it succeeded.
 */
public class MoimDropOutFragment extends Fragment {

    long moimIdx = -1;
    DropOutResultCallback emptyView;

    /**
     * Check box A: invitations are refused after leaving. Its state is the tag "true" or "false".
     */
    ImageView checkboxA;
    /**
     * Check box B: the member's posts are deleted on leaving.
     */
    ImageView checkboxB;
    View progressBar;
    /**
     * The same progress view as progressBar; it is hidden when the request ends.
     */
    View gridView;

    public MoimDropOutFragment(long moimIdx, DropOutResultCallback callback) {
        super();
        this.moimIdx = moimIdx;
        this.emptyView = callback;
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

        checkboxA = (ImageView) view.findViewById(R.id.iv_moim_dropout_invite_check_box);
        checkboxA.setTag("false");
        checkboxA.setOnClickListener(new InviteCheckboxClickListener(this));
        checkboxB = (ImageView) view.findViewById(R.id.iv_moim_dropout_delete_post_check_box);
        checkboxB.setTag("false");
        checkboxB.setOnClickListener(new DeletePostCheckboxClickListener(this));

        progressBar = view.findViewById(R.id.custom_progressbar);
        gridView = progressBar;
        return view;
    }
}
