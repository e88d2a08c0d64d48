package com.melrevik.wibeetalk.moim.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;

/**
 * Shown to a manager who wants to leave while other members remain: the moim has to be handed to
 * another member first. The chosen member is made manager and resultCallback hears the outcome.
 * Without a moim to hand over (canChangeManager false) only the notice and the close buttons show.
 */
public class MoimDropOutAlertFragment extends Fragment {

    long moimIdx = -1;
    boolean canChangeManager;
    ResultCallback resultCallback;
    View progressBar;

    public MoimDropOutAlertFragment(long moimIdx, boolean canChangeManager, ResultCallback resultCallback) {
        super();
        this.moimIdx = moimIdx;
        this.canChangeManager = canChangeManager;
        this.resultCallback = resultCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.moim_dropout_alert_layout, container, false);
        view.setOnClickListener(new DropOutAlertOutsideClickListener(this));
        view.findViewById(R.id.tv_moim_dropout_alert_close).setOnClickListener(new DropOutAlertCloseClickListener(this));
        view.findViewById(R.id.view_dontalk_title_bar_back).setOnClickListener(new DropOutAlertBackClickListener(this));

        View changeManagerButton = view.findViewById(R.id.tv_moim_dropout_alert_change_manager);
        changeManagerButton.setOnClickListener(new ChangeManagerClickListener(this));
        changeManagerButton.setVisibility(canChangeManager ? View.VISIBLE : View.GONE);

        progressBar = view.findViewById(R.id.custom_progressbar);
        return view;
    }

    /**
     * The member chosen in MoimMemberSelectActivity (request 1801) becomes the manager.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1801 && data != null) {
            ArrayList<String> chosen = data.getStringArrayListExtra("invite_user_list");
            if (chosen != null) {
                progressBar.setVisibility(View.VISIBLE);
                MoimCache.getInstance().updateManagers(getActivity(), moimIdx, UserManager.getInstance().getUserIdx(),
                        chosen, "manager", new DropOutResultListener(this));
            }
        }
    }
}
