/*
 * Reacts to user entries in the official-account search list. isSelectable opens a popup whose
 * items run AddFriendActionCallback and DeleteFriendCallback; a click opens the user's profile
 * popup with callbacks bound to this listener; a check adds the user at once or after
 * confirmation. Each path reaches the screen through the shared fragment field.
 */
package com.melrevik.wibeetalk.fragments;

import android.support.v4.app.FragmentActivity;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.ChatRoomType;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.popupfragments.MyProfilePopupFragment;
import com.melrevik.wibeetalk.tools.AlertListItem;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

/**
 * action listener
 */
final class UserActionListenerImpl implements FriendSelectListener
{
	final OfficialAccountSearchFragment fragment;
	
	UserActionListenerImpl(final OfficialAccountSearchFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final boolean isSelectable(final UserInfo user) {
		// Returns false and shows nothing when the fragment cannot host a dialog or no user was
		// given; otherwise it shows the popup and returns true.
		if (fragment.detached || fragment.getActivity() == null) {
			return false;
		}
		if (user == null) {
			return false;
		}
		
		final FragmentActivity activity = fragment.getActivity();
		
		// show popup
		final CustomAlertDialog dialog = new CustomAlertDialog(activity);
		dialog.setDescription(user.getUserName(fragment.getActivity()));
		// The first item's label follows the favorite state, and its action is
		// AddFriendActionCallback in both cases. The second, delete, exists only when
		// UserManager's stored record for this user has an id type other than 4; otherwise the
		// array holds null in that place.
		dialog.setItems(new AlertListItem[] {
			new AlertListItem(
					(UserManager.getInstance().isFavorite(user.useridx()))
						? fragment.getString(R.string.delete_favorite) : fragment.getString(R.string.add),
					null, false, new AddFriendActionCallback(this, dialog, user)
			),
			
			(UserManager.getInstance().getUserInfo(fragment.getActivity(), user.useridx()).getIdType() != 4)
					? new AlertListItem(fragment.getString(R.string.menu_delete), null, false,
						new DeleteFriendCallback(this, dialog, user))
					: null,
		});
		dialog.show();
		
		return true;
	}
	
	@Override
	public final void onSelectionCleared() {
		// do nothing
	}
	
	@Override
	public final void onItemClicked(final UserInfo user) {
		if (!Global.canClick()) {
			return;
		}
		
		// The profile popup gets four listeners, each bound to this object, so its results come
		// back to the search screen.
		final MyProfilePopupFragment profileFragment = new MyProfilePopupFragment(user.useridx());
		profileFragment.setCallLocation(ChatRoomType.FRIEND_ADD);
		profileFragment.setNeedsRefresh();
		profileFragment.setUpdateListener(new FriendAddedCallback(this));
		profileFragment.setOnUpdateListener(new FriendRemovedCallback(this));
		profileFragment.setRefreshListener(new ProfileRefreshCallback(this));
		profileFragment.setDoneListener(new ProfileClosedCallback(this));
		
		// The popup is stacked over the activity's content view under a back-stack name, so Back
		// removes it. commitAllowingStateLoss avoids the exception a plain commit throws after the
		// activity has saved its state.
		fragment.getFragmentManager().beginTransaction()
			.add(android.R.id.content, profileFragment).addToBackStack("myprofilepopupfragment").commitAllowingStateLoss();
	}
	
	@Override
	public final void onItemChecked(final UserInfo user) {
		if (fragment.detached || fragment.getActivity() == null) {
			return;
		}
		
		// Checking your own entry does nothing.
		if (!user.useridx().equals(UserManager.getInstance().getMyInfo().useridx())) {
			// official accounts need a confirmation before being added
			if (user.getIdType() == 4) {
				final CustomAlertDialog dialog = new CustomAlertDialog(fragment.getActivity());
				dialog.showMessageWithTwoButtons(fragment.getString(R.string.wibeetalk_alarm_talk_add_offical_account), null,
					fragment.getString(R.string.cancel), fragment.getString(R.string.dontalk_location_terms_agree),
					new AddOfficialAccountConfirmCallback(this, dialog, user));
				dialog.show();
			} else {
				OfficialAccountSearchFragment.addFriend(fragment, user.useridx());
			}
		}
	}
	
	@Override
	public final void onItemDetailRequested(final UserInfo user) {
		// do nothing
	}
	
	@Override
	public final void onItemRemoveRequested(final UserInfo user) {
		// do nothing
	}
}
