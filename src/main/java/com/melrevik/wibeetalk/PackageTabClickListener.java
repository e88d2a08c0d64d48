/*
 * Handles a tap on an emoticon package tab in DontalkEmoticonView. It resets each tab in the
 * view's itemViews that is tagged with a PackageInfo to its "off" icon, then gives the tapped tab
 * a grey background and its "on" icon. It then decides which content area to show, toggling the
 * view's recommendLayout, notInstalledLayout, viewPager and the "not exist recent" text view. The
 * recommended tab shows recommendations, item type "-1" shows the not-installed panel, and any
 * other package gets a fresh pager adapter.
 */
package com.melrevik.wibeetalk;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrevik.wibeetalk.domains.AvailablePackageInfo;
import com.melrevik.wibeetalk.domains.PackageInfo;
import com.melrevik.wibeetalk.domains.PackageItemInfo;
import com.melrevik.wibeetalk.store.EmoticonStore;
import com.melrevik.wibeetalk.tools.EmoticonListItemView;

final class PackageTabClickListener implements View.OnClickListener
{
	final DontalkEmoticonView view;
	final ImageView imageView;
	final PackageInfo packageInfo;

	PackageTabClickListener(DontalkEmoticonView view, ImageView imageView, PackageInfo packageInfo)
	{
		this.view = view;
		this.imageView = imageView;
		this.packageInfo = packageInfo;
	}

	@Override
	public final void onClick(View v)
	{
		// When Global.canClick() refuses the tap, nothing changes, not even the tab icons.
		if (!Global.canClick())
		{
			return;
		}

		// This is read before the layout is hidden below, so a second tap on the already open
		// recommended tab can still be detected.
		boolean recommendWasVisible = view.recommendLayout.getVisibility() == View.VISIBLE;
		view.recommendLayout.setVisibility(View.GONE);
		view.notInstalledLayout.setVisibility(View.GONE);

		if (this.view.viewPager.getVisibility() != View.VISIBLE)
		{
			this.view.viewPager.setVisibility(View.VISIBLE);
		}

		if (this.view.itemViews != null)
		{
			for (EmoticonListItemView itemView : this.view.itemViews)
			{
				// The drawable tag is cleared on every item view, including the ones skipped by
				// the check that follows.
				itemView.setTag(R.string.sticon_drawble_tag, null);

				if (itemView.getTag() == null || !(itemView.getTag() instanceof PackageInfo))
				{
					continue;
				}

				PackageInfo unselectedPackageInfo = (PackageInfo) itemView.getTag();
				if (unselectedPackageInfo == null)
				{
					break;
				}

				else
				{
					ImageView unselectedImageView = (ImageView) itemView.findViewById(R.id.iv_emoticon_image);

					// Removes the grey highlight from a previously selected tab, and applies the
					// same 5.0F horizontal padding that the selected tab gets, so the icon sizes
					// match.
					unselectedImageView.setBackgroundResource(0);
					unselectedImageView.setPadding(Global.getPixels(this.view.context, 5.0F), 0,
							Global.getPixels(this.view.context, 5.0F), 0);

					// The package name checks come before the item type checks, so the recent and
					// recommended tabs always use their built-in drawables.
					if ("emoticon_recent".equals(unselectedPackageInfo.getPackageName()))
					{
						unselectedImageView.setImageDrawable(
								this.view.getResources().getDrawable(R.drawable.chat_ic_recent_off));
					}
					else if ("emoticon_recommended".equals(unselectedPackageInfo.getPackageName()))
					{
						unselectedImageView.setImageDrawable(
								this.view.getResources().getDrawable(R.drawable.chat_ic_emoticon_add_off));
					}
					else if ("-1".equals(unselectedPackageInfo.getItemType()))
					{
						// For item type "-1" the icon comes from the store's available-package
						// record. If the store has no record, the current image is left unchanged.
						AvailablePackageInfo availablePackage =
								EmoticonStore.getInstance()
										.getAvailablePackage(view.context, unselectedPackageInfo.getPackageId());

						if (availablePackage != null)
						{
							EmoticonStore.getInstance().displayEmoticonIcon(view.context, unselectedImageView,
									availablePackage.getProductEmoticonIDOff(), null);
						}
					}

					else if ("100".equals(unselectedPackageInfo.getItemType()))
					{
						// Item type "100" icons are bundled drawables named after the file. For
						// example, "Icon_Off.PNG" becomes "icon_off.png" and then "icon_off",
						// which is looked up with getIdentifier. getIdentifier returns 0 when no
						// drawable has that name.
						String staticName = unselectedPackageInfo.getPackageIconOff()
								.getItemFileName().toLowerCase().replace(".png", "");

						int unselectedImageId =
								this.view.getResources().getIdentifier(staticName, "drawable", this.view.context.getPackageName());

						Drawable unselectedDrawable = this.view.getResources().getDrawable(unselectedImageId);
						unselectedImageView.setImageDrawable(unselectedDrawable);
					}

					else
					{
						// Any other item type loads its "off" icon through the store's
						// displayItemIcon.
						PackageItemInfo itemInfo = unselectedPackageInfo.getPackageIconOff();
						EmoticonStore.getInstance().displayItemIcon(view.context, unselectedImageView, itemInfo);
					}
				}
			}
		}

		// Marks the tapped tab as selected. The icon branches below mirror the reset branches but
		// use the "on" variants.
		this.imageView.setBackgroundColor(Color.parseColor("#bbbdc2"));
		this.imageView.setPadding(Global.getPixels(this.view.context, 5.0F), 0,
				Global.getPixels(this.view.context, 5.0F), 0);

		if ("emoticon_recent".equals(this.packageInfo.getPackageName()))
		{
			this.imageView.setImageDrawable(this.view.getResources().getDrawable(R.drawable.chat_ic_recent_on));
		}
		else if ("emoticon_recommended".equals(this.packageInfo.getPackageName()))
		{
			this.imageView.setImageDrawable(this.view.getResources().getDrawable(R.drawable.chat_ic_emoticon_add_on));
		}
		else if ("-1".equals(this.packageInfo.getItemType()))
		{
			AvailablePackageInfo packageInfo =
					EmoticonStore.getInstance().getAvailablePackage(this.view.context, this.packageInfo.getPackageId());

			if (packageInfo != null)
			{
				EmoticonStore.getInstance().displayEmoticonIcon(this.view.context, this.imageView,
						packageInfo.getProductEmoticonIDOn(), null);
			}
		}
		else if ("100".equals(this.packageInfo.getItemType()))
		{
			String selectedImageName = this.packageInfo.getPackageIconOn()
					.getItemFileName().toLowerCase().replace(".png", "");

			int selectedIconId = this.view.getResources().getIdentifier(
					selectedImageName, "drawable", this.view.context.getPackageName());

			Drawable selectedDrawable = this.view.getResources().getDrawable(selectedIconId);
			this.imageView.setImageDrawable(selectedDrawable);
		}
		else
		{
			PackageItemInfo itemInfo = this.packageInfo.getPackageIconOn();
			EmoticonStore.getInstance().displayItemIcon(this.view.context, this.imageView, itemInfo);
		}

		// The content area is switched only when the pager already holds an EmoticonPagerAdapter.
		// Otherwise the tap updates the icons and nothing more.
		if (this.view.viewPager.getAdapter() == null || !(this.view.viewPager.getAdapter() instanceof EmoticonPagerAdapter))
		{
			return;
		}

		if ("emoticon_recommended".equals(this.packageInfo.getPackageName()))
		{
			// A first tap opens the recommendations. A repeat tap while they are showing keeps
			// them visible, hides the pager and returns without reloading.
			if (!recommendWasVisible)
			{
				this.view.recommendLayout.setVisibility(View.VISIBLE);
			}
			else
			{
				this.view.recommendLayout.setVisibility(View.VISIBLE);
				this.view.viewPager.setVisibility(View.INVISIBLE);
				return;
			}

			this.view.notInstalledLayout.setVisibility(View.GONE);
			this.view.viewPager.setVisibility(View.INVISIBLE);
			this.view.findViewById(R.id.tv_dontalk_chatting_room_not_exist_recent).setVisibility(View.GONE);

			// Recommendations are fetched only once. If the data exists but the layout has no
			// children, only the views are rebuilt from it.
			if (this.view.recommendEmoticonInfo == null)
			{
				this.view.loadRecommendEmoticons();
			}

			else if (this.view.recommendLayout.getChildCount() == 0)
			{
				this.view.showRecommendEmoticons();
			}

			// Pages of recommended or not-installed content are not paged by the viewPager, so the
			// indicator is reset to position 0.
			DontalkEmoticonView.updateIndicator(this.view, 0);
		}
		else if ("-1".equals(this.packageInfo.getItemType()))
		{
			this.view.notInstalledLayout.setVisibility(View.VISIBLE);
			this.view.recommendLayout.setVisibility(View.GONE);
			this.view.viewPager.setVisibility(View.INVISIBLE);
			this.view.findViewById(R.id.tv_dontalk_chatting_room_not_exist_recent).setVisibility(View.GONE);
			// For item type "-1" the content is the not-installed panel for this package id, and
			// the pager stays hidden.
			this.view.showNotInstalledEmoticon(this.packageInfo.getPackageId());
			DontalkEmoticonView.updateIndicator(this.view, 0);
		}
		else
		{
			if ("emoticon_recent".equals(this.packageInfo.getPackageName()))
			{
				// The recent tab reloads its item list from EmoticonStore on each tap, so the
				// adapter built next sees the latest recent icons.
				this.packageInfo.setItemList(EmoticonStore.getRecentIcons(this.view.context));
			}

			// A new adapter is created on every tap instead of reusing the previous one.
			EmoticonPagerAdapter pagerAdapter = new EmoticonPagerAdapter(this.view, this.packageInfo);
			this.view.viewPager.setAdapter(pagerAdapter);

			TextView textView = (TextView) this.view.findViewById(R.id.tv_dontalk_chatting_room_not_exist_recent);

			// The empty-recent message appears only for the recent tab, when its list is null or
			// empty. Every other tab hides it.
			if ("emoticon_recent".equals(this.packageInfo.getPackageName()) && (this.packageInfo.getItemList() == null
					|| this.packageInfo.getItemList().size() == 0))
			{
				textView.setText(this.view.context.getString(R.string.emoticon_not_exist_recent));
				textView.setVisibility(View.VISIBLE);
			}
			else
			{
				textView.setVisibility(View.GONE);
			}

			// ScrollToFirstRunnable is posted to the current thread's queue, so it runs after
			// setAdapter has returned.
			new Handler().post(new ScrollToFirstRunnable(this));
		}
	}
}
