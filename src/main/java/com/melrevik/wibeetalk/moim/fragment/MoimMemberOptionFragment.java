package com.melrevik.wibeetalk.moim.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.List;

/**
 * The moim member option fragment layout.
 */
public class MoimMemberOptionFragment extends Fragment
{
	/**
	 * the user name text
	 */
	TextView userNameText;
	/**
	 * the button to start chat
	 */
	View chatButton;
	/**
	 * the button to add friend
	 */
	View addFriendButton;
	/**
	 * the button to regist submanager
	 */
	View registSubmanagerButton;
	/**
	 * the button to unregist submanager
	 */
	View unregistSubmanagerButton;
	/**
	 * the button to drop out the user
	 */
	View dropOutButton;
	/**
	 * the button to close the dialog
	 */
	View closeButton;
	/**
	 * the view outside the layout
	 */
	View outsideView;
	/**
	 * the moim idx the member belongs
	 */
	long moimIdx = -1;
	/**
	 * the user id
	 */
	String userId = null;
	/**
	 * denotes the fragment is destroyed or not
	 */
	boolean destroyed = false;
	
	MoimMemberOptionCallback listener;

	/**
	 * Empty constructor required for the system to recreate the fragment.
	 */
	public MoimMemberOptionFragment()
	{
		super();
	}

	/**
	 * moimIdx and userId name the member whose options are shown; listener receives the chosen
	 * action.
	 */
	public MoimMemberOptionFragment(long moimIdx, String userId, MoimMemberOptionCallback listener)
	{
		super();
		this.moimIdx = moimIdx;
		this.userId = userId;
		this.listener = listener;
	}

	@Override
	public void onDestroy()
	{
		destroyed = true;
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.moim_member_list_activity_member_option, container, false);
		rootView.setOnClickListener(null);
		// get the user
		UserInfo user = UserManager.getInstance().getUserInfo(getContext(), userId);
		// get the moim object
		MoimInfo moim = MoimCache.getInstance().getMoimInfo(moimIdx);
		// If either the user or the moim cannot be found, no buttons are set up and the bare
		// layout is returned.
		if (user == null || moim == null)
		{
			getFragmentManager().popBackStack();
			return rootView;
		}
		// initialize button views
		userNameText = (TextView) rootView.findViewById(R.id.tv_moim_member_list_activity_member_option_user_name);
		if (user.getUserName(getContext()) != null && !user.getUserName(getContext()).isEmpty())
		{
			userNameText.setText(user.getUserName(getContext()));
		}
		else
		{
			userNameText.setText(getString(R.string.noname));
		}
		chatButton = rootView.findViewById(R.id.ll_moim_member_list_activity_member_chat);
		// handle chat button click here
		chatButton.setOnClickListener(new MoimMemberOptionChatListener(this));
		addFriendButton = rootView.findViewById(R.id.ll_moim_member_list_activity_member_add_friend);
		// handle friend button click here
		addFriendButton.setOnClickListener(new MoimMemberOptionAddFriendListener(this));
		registSubmanagerButton = rootView.findViewById(R.id.ll_moim_member_list_activity_member_regist_submanager);
		// handle regist submanager button click here
		registSubmanagerButton.setOnClickListener(new MoimMemberOptionGrantSubManagerListener(this));
		unregistSubmanagerButton = rootView.findViewById(R.id.ll_moim_member_list_activity_member_unregist_submanager);
		// handle unregist submanager button click here
		unregistSubmanagerButton.setOnClickListener(new MoimMemberOptionRevokeSubManagerListener(this));
		dropOutButton = rootView.findViewById(R.id.ll_moim_member_list_activity_member_option_drop_out_user);
		// handle drop out user button click here
		dropOutButton.setOnClickListener(new MoimMemberOptionDropOutListener(this));
		closeButton = rootView.findViewById(R.id.tv_moim_member_list_activity_member_close);
		closeButton.setOnClickListener(new MoimMemberOptionDismissListener(this));
		outsideView = rootView.findViewById(R.id.view_moim_member_list_activity_outside);
		outsideView.setOnClickListener(new MoimMemberOptionCancelListener(this));
		// show them
		boolean isFriend = false;
		// A pending friend counts as not a friend, so it gets the add-friend button instead of
		// chat.
		if (UserManager.getInstance().getCurrentUser() != null && user != null)
		{
			List<String> friendIds = UserManager.getInstance().getFriendIds();
			if (friendIds != null && friendIds.contains(userId))
			{
				isFriend = true;
				// check pending or not
				if (UserManager.getInstance().isPendingFriend(userId))
				{
					isFriend = false;
				}
			}
			else
			{
				isFriend = false;
			}
		}
		if (isFriend)
		{
			chatButton.setVisibility(View.VISIBLE);
			addFriendButton.setVisibility(View.GONE);
		}
		else
		{
			chatButton.setVisibility(View.GONE);
			addFriendButton.setVisibility(View.VISIBLE);
		}
		// show button according to user rank and user
		if (MoimCache.getInstance().isManager(getContext(), moimIdx, UserManager.getInstance().getUserId()))
		{
			if (MoimCache.getInstance().isSubManager(getContext(), moimIdx, userId))
			{
				unregistSubmanagerButton.setVisibility(View.VISIBLE);
				registSubmanagerButton.setVisibility(View.GONE);
			}
			else
			{
				unregistSubmanagerButton.setVisibility(View.GONE);
				registSubmanagerButton.setVisibility(View.VISIBLE);
			}
			dropOutButton.setVisibility(View.VISIBLE);
		}
		else
			if (MoimCache.getInstance().isSubManager(getContext(), moimIdx, UserManager.getInstance().getUserId()))
			{
				// check whether the user is not manager/subManager
				if (!MoimCache.getInstance().isManager(getContext(), moimIdx, userId) && !MoimCache.getInstance().isSubManager(getContext(), moimIdx, userId))
				{
					dropOutButton.setVisibility(View.VISIBLE);
				}
				else
				{
					dropOutButton.setVisibility(View.GONE);
				}
			}
			else
			{
				// Plain members get neither the role buttons nor drop out.
				unregistSubmanagerButton.setVisibility(View.GONE);
				registSubmanagerButton.setVisibility(View.GONE);
				dropOutButton.setVisibility(View.GONE);
			}
		return rootView;
	}

}
