/*
 * Routes actions from the moim popup back to the invitation activity. Every method first returns
 * if the activity is destroyed; the others then show or hide progress, send an attend request with
 * an action word, open the moim, or finish the activity.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.authentication.DontalkAccountManageActivity;
import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.moim.fragment.MoimPopupActionListener;
import com.melrevik.wibeetalk.moim.request.MoimCache;

final class MoimInvitationCallbacks implements MoimPopupActionListener {
    final MoimInvitationActivity activity;

    MoimInvitationCallbacks(MoimInvitationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void hideProgress() {
        if(activity.destroyed) {
            return;
        }
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void showProgress() {
        if(activity.destroyed) {
            return;
        }
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void invite(long idx) {
        if(activity.destroyed) {
            return;
        }
        activity.attendMoim(idx, "cancel");
    }

    @Override
    public final void requestInvite(long idx) {
        if(activity.destroyed) {
            return;
        }
        // The cached moim's relation status decides the path; a null status does nothing at all.
        MoimInfo moimInfo = MoimCache.getInstance().getMoimInfo(idx);
        if(moimInfo.getRelationStatus() == null) {
            return;
        }
        else if("notServiceJoin".equals(moimInfo.getRelationStatus())) {
            // A user without a service account is sent to account management with from_moim_key
            // set, and this activity finishes so the flow continues from there.
            Intent intent = new Intent(activity, DontalkAccountManageActivity.class);
            intent.putExtra("from_moim_key", true);
            activity.startActivity(intent);
            activity.finish();
            return;
        }
        else {
            activity.attendMoim(idx, "join");
        }
    }

    @Override
    public final void openMoim(long idx) {
        if(activity.destroyed) {
            return;
        }
        activity.openMoim(idx);
    }

    @Override
    public final void ignore(long idx) {
        if(activity.destroyed) {
            return;
        }
        // Reject and accept go through attendMoimIfActive, while the invite and join paths call
        // attendMoim directly.
        activity.attendMoimIfActive(idx, "reject");
    }

    @Override
    public final void accept(long idx) {
        if(activity.destroyed) {
            return;
        }
        activity.attendMoimIfActive(idx, "accept");
    }

    @Override
    public final void close() {
        if(activity.destroyed) {
            return;
        }
        // Closing and a failed join both end the invitation screen without any other step.
        activity.finish();
    }

    @Override
    public final void joinFailed(long idx) {
        if(activity.destroyed) {
            return;
        }
        activity.finish();
    }

    @Override
    public final void onFavoriteChanged() {
        if(activity.destroyed) {
            return;
        }
    }
}
