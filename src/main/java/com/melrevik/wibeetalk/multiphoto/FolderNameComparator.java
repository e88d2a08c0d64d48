/*
 * Sorts folders, each an ArrayList of MultiPhotoItem, by the album name of their first item in
 * natural String order; GalleryLoadTask fills that name from bucket_id.
 */
package com.melrevik.wibeetalk.multiphoto;

import java.util.ArrayList;
import java.util.Comparator;

final class FolderNameComparator
    implements Comparator
{

    final ImageFolderActivity activity;

    FolderNameComparator(ImageFolderActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final int compare(Object lhs, Object rhs)
    {
        ArrayList first = (ArrayList)lhs;
        ArrayList second = (ArrayList)rhs;
        // Both folders must be non-empty.
        return ((MultiPhotoItem)first.get(0)).getAlbumName().compareTo(((MultiPhotoItem)second.get(0)).getAlbumName());
    }
}
