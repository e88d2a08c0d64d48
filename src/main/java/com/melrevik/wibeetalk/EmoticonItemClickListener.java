/*
 * Handles a tap on an emoticon grid cell by resolving the tapped item, logging a click event, and
 * reporting it to the emoticon view's listener. The item's type code chooses which
 * `EmoticonCallback` method is called and with what data. Resource drawables are cached in the
 * pager adapter's `drawableCache`.
 */
package com.melrevik.wibeetalk;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.melrevik.wibeetalk.domains.PackageItemInfo;
import com.melrevik.wibeetalk.store.EmoticonStore;

final class EmoticonItemClickListener implements AdapterView.OnItemClickListener {
   
   final EmoticonPagerAdapter adapter;
   
   EmoticonItemClickListener(EmoticonPagerAdapter adapter) {
      this.adapter = adapter;
   }

   @SuppressWarnings("unchecked")
   @Override
   public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      Adapter a_list = parent.getAdapter();
      // Taps from any grid whose adapter is not an `EmoticonItemAdapter` are ignored. Within that
      // adapter, `position` is relative to the page slice.
      if ((a_list == null) || (a_list instanceof EmoticonItemAdapter == false))
         return;

      PackageItemInfo info = (PackageItemInfo) ((EmoticonItemAdapter) a_list).getItem(position);

      if (info == null) {
         return;
      }
      
      MyApplication app = (MyApplication) adapter.owner.context.getApplicationContext();
      // The event name is a fixed prefix followed by the raw item name.
      app.logClickEvent("이모티콘_" + info.getItemName());      

      if ("100".equals(info.getItemType())) {
         // The name is resolved the same way as in `EmoticonItemAdapter`: "/name/" is looked up in
         // `packageIndexMap`, giving a resource id or -1.
         String name = String.format("/%s/", info.getItemName().trim());
         int imageIndex = -1;

         if (adapter.owner.packageIndexMap.containsKey(name))
            imageIndex = adapter.owner.packageIndexMap.get(name);
         else
            imageIndex = -1;

         // Each resource's drawable is loaded once and kept, keyed by resource id. A -1 result is
         // never cached.
         if (imageIndex != -1) {
            if (adapter.drawableCache.containsKey(imageIndex) == false)
               adapter.drawableCache.put(imageIndex, this.adapter.owner.getResources().getDrawable(
                     imageIndex));
         }
         // Called even when the lookup failed, in which case it receives -1.
         if (adapter.owner.listener != null)
            adapter.owner.listener.onResourceSelected(name, imageIndex);
      } else if ("0".equals(info.getItemType())) {
         Drawable itemDrawable = null;
         String name = String.format("/%s/", info.getItemName().trim());

         EmoticonStore.getInstance();
         // A type "0" item is reported only when the store returns a drawable. A null drawable
         // means nothing is reported.
         itemDrawable = EmoticonStore.getItemDrawable(adapter.owner.context, info);

         if (itemDrawable != null) {
            if (adapter.owner.listener != null)
               adapter.owner.listener.onDrawableSelected(name, itemDrawable);
         }
      } else if ("1".equals(info.getItemType()) || "101".equals(info.getItemType())) {
         if (adapter.owner.listener != null)
            adapter.owner.listener.onEmoticonSelected(info);
      } else if ("2".equals(info.getItemType())) {
         if (adapter.owner.listener != null)
            adapter.owner.listener.onPackageSelected(info);
      } else if ("102".equals(info.getItemType())) {
         if (adapter.owner.listener != null)
            adapter.owner.listener.onPackageSelected(info);
      }
   }
}
