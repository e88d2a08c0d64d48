/*
 * Fills the cells of one emoticon grid page from a list of package items, each cell an
 * EmoticonListItemView. The mode given to the constructor fixes the cell size and decides which
 * item type strings get an image. The image comes from one of four sources: a built-in drawable
 * found through the owner's packageIndexMap, the store's item icon, or the owner's package or
 * emoticon image loaders. Recycled cells are matched to items through their view tag.
 */
package com.melrevik.wibeetalk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melrevik.wibeetalk.domains.PackageItemInfo;
import com.melrevik.wibeetalk.store.EmoticonStore;
import com.melrevik.wibeetalk.tools.EmoticonListItemView;

import java.util.List;

public final class EmoticonItemAdapter extends BaseAdapter {
   
   final DontalkEmoticonView owner;
   /**
    * Mode 0 and 2 give 71-unit cells and mode 1 gives 60-unit cells. Any other value gets a
    * 60-unit cell with no image set.
    */
   int type = 0;
   
   List<PackageItemInfo> items;

   /**
    * The list is kept as passed, so count and positions follow whatever list the caller holds.
    */
   public EmoticonItemAdapter(DontalkEmoticonView outer, int type, List items) {
      this.owner = outer;
      this.type = type;
      this.items = items;
   }

   @Override
   public final int getCount() {
      return items.size();
   }

   @Override
   public final Object getItem(int position) {
      return items.get(position);
   }

   @Override
   public final long getItemId(int position) {
      // The position doubles as the id, so ids name slots, not items.
      return position;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      View rootView;      
      // The instanceof test already rejects null; a recycled view of any other class is dropped
      // and a new cell is built.
      if (convertView != null && convertView instanceof EmoticonListItemView) {
         rootView = convertView;
         // Recycled views carry the tag of the item they last showed.
         Object oldTag = rootView.getTag();
         // a recycled view that still carries this item is returned as it is
         if ((oldTag != null) && oldTag.equals(items.get(position))) {
            // Size and image were set when this cell was first filled, so both are skipped here.
            return rootView;
         }
         rootView.setTag(items.get(position));
      } else {
         rootView = new EmoticonListItemView(owner.context);
         rootView.setTag(items.get(position));
      }

      // The image view is looked up inside the item view's own layout, so every cell must contain
      // that id.
      ImageView iv_Itemview_Emoticon_Image = (ImageView) rootView.findViewById(R.id.iv_emoticon_image);

      // emoticon list item layout setting.
      if (type == 0 || type == 2)
         rootView.setLayoutParams(new AbsListView.LayoutParams(Global.getPixels(owner.context, 71),
               Global.getPixels(owner.context, 71)));
      else
         rootView.setLayoutParams(new AbsListView.LayoutParams(Global.getPixels(owner.context, 60),
               Global.getPixels(owner.context, 60)));
      // Mode 0 covers item types 100, 102, 0, 1, 101 and 2. Any other type leaves the image view
      // untouched.
      if (type == 0) {
         int imageIndex = -1;

         PackageItemInfo itemInfo = (PackageItemInfo) items.get(position);
         if ("100".equals(itemInfo.getItemType())) {
            // An item named " smile " becomes the key "/smile/" for the map lookup.
            String name = String.format("/%s/", items.get(position).getItemName().trim());
            if (owner.packageIndexMap.containsKey(name))
               imageIndex = owner.packageIndexMap.get(name);
            else
               imageIndex = -1;

            // A name missing from the map leaves the index at -1, and no image is set.
            if (imageIndex != -1)
               iv_Itemview_Emoticon_Image
                     .setImageDrawable(this.owner.getResources().getDrawable(imageIndex));
         } else if ("102".equals(itemInfo.getItemType())) {
            DontalkEmoticonView.loadPackageImage(owner.context, iv_Itemview_Emoticon_Image, itemInfo,
                  null);
         } else if ("0".equals(itemInfo.getItemType()) || "1".equals(itemInfo.getItemType())
               || "101".equals(itemInfo.getItemType())) {
            EmoticonStore.getInstance().displayItemIcon(owner.context, iv_Itemview_Emoticon_Image, itemInfo);
         } else if ("2".equals(itemInfo.getItemType())) {
            DontalkEmoticonView.loadEmoticonImage(owner.context, iv_Itemview_Emoticon_Image, itemInfo.getItemId());
         }
      } else if (type == 1) {
         int imageIndex = -1;

         PackageItemInfo itemInfo = (PackageItemInfo) items.get(position);
         // The key is built before the type test, so every item in mode 1 needs a non-null name,
         // or trim throws.
         String name = String.format("/%s/", items.get(position).getItemName().trim());
         if ("100".equals(itemInfo.getItemType())) {
            if (owner.packageIndexMap.containsKey(name))
               imageIndex = owner.packageIndexMap.get(name);
            else
               imageIndex = -1;

            if (imageIndex != -1)
               iv_Itemview_Emoticon_Image
                     .setImageDrawable(this.owner.getResources().getDrawable(imageIndex));
         } else if ("0".equals(itemInfo.getItemType())) {
            EmoticonStore.getInstance().displayItemIcon(owner.context, iv_Itemview_Emoticon_Image, itemInfo);
         }
      } else if (type == 2) {
         // Mode 2 draws only types 2 and 102, through the owner's static loaders.
         PackageItemInfo infoItem = (PackageItemInfo) items.get(position);
         if ("2".equals(infoItem.getItemType())) {
            DontalkEmoticonView.loadEmoticonImage(owner.context, iv_Itemview_Emoticon_Image, infoItem.getItemId());
         } else if ("102".equals(infoItem.getItemType())) {
            DontalkEmoticonView.loadPackageImage(owner.context, iv_Itemview_Emoticon_Image, infoItem, null);
         }
      }

      return rootView;
   }
}
