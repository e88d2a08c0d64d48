/*
 * Loads the device's images or videos from MediaStore on a background thread and groups them into
 * folders by bucket id. Rows come sorted by bucket and date and are read from last to first. Each
 * row becomes a MultiPhotoItem in its bucket's folder, and a copy goes into a combined list.
 * Folders are sorted with the activity's folderComparator and the combined list with its
 * photoComparator, then the combined list is put at index 0. The whole list is published to
 * onProgressUpdate, which swaps it into the adapter on the UI thread; onPostExecute then shows
 * either the list or the empty view.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.melrevik.wibeetalk.R;

import java.util.ArrayList;
import java.util.Collections;

final class GalleryLoadTask extends AsyncTask
{
    final ImageFolderActivity activity;

    GalleryLoadTask(ImageFolderActivity activity)
    {
        super();
        this.activity = activity;
    }

    private Void loadGalleryFolders()
    {
        if(activity.destroyed)
            return null;
        ArrayList folderList = new ArrayList();
        ArrayList currentFolder = new ArrayList();
        ArrayList allItems = new ArrayList();
        Cursor cursor = null;
        try
        {
            // mediaType 0 queries images with orientation, and 1 queries videos with duration and
            // resolution. Any other value leaves the cursor null, so nothing is published.
            if(activity.mediaType == 0)
            {
                cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
                    "_data", "_id", "bucket_display_name", "bucket_id", "orientation", "date_added"
                }, null, null, "bucket_id,date_added");
            } else
            if(activity.mediaType == 1)
                cursor = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[] {
                    "_data", "_id", "bucket_display_name", "bucket_id", "date_added", "duration", "resolution"
                }, null, null, "bucket_id,date_added");
            else
                cursor = null;
            String showAllName = activity.getString(R.string.dontalk_chatroom_message_show_all);
            // With a null or empty cursor nothing is published, so the activity keeps its previous
            // folders and onPostExecute decides visibility from those.
            if(cursor != null && cursor.getCount() > 0)
            {
                int lastFolderCount = 0;
                // Reading from the last row backwards visits buckets in descending id order and,
                // within each bucket, the newest date_added first.
                cursor.moveToLast();
                int dataIndex;
                int idIndex;
                int bucketIdIndex;
                int bucketNameIndex;
                int dateAddedIndex;
                int orientationIndex;
                int durationIndex;
                int resolutionIndex;
                if(activity.mediaType == 0)
                {
                    idIndex = cursor.getColumnIndex("_id");
                    dataIndex = cursor.getColumnIndex("_data");
                    bucketIdIndex = cursor.getColumnIndex("bucket_id");
                    bucketNameIndex = cursor.getColumnIndex("bucket_display_name");
                    dateAddedIndex = cursor.getColumnIndex("date_added");
                    // getColumnIndexOrThrow throws if the orientation column is missing, which
                    // ends the load through the catch below.
                    orientationIndex = cursor.getColumnIndexOrThrow("orientation");
                    durationIndex = -1;
                    resolutionIndex = -1;
                } else
                if(activity.mediaType == 1)
                {
                    idIndex = cursor.getColumnIndex("_id");
                    dataIndex = cursor.getColumnIndex("_data");
                    bucketIdIndex = cursor.getColumnIndex("bucket_id");
                    bucketNameIndex = cursor.getColumnIndex("bucket_display_name");
                    dateAddedIndex = cursor.getColumnIndex("date_added");
                    durationIndex = cursor.getColumnIndex("duration");
                    resolutionIndex = cursor.getColumnIndex("resolution");
                    orientationIndex = -1;
                } else
                {
                    idIndex = -1;
                    orientationIndex = -1;
                    dataIndex = -1;
                    bucketIdIndex = -1;
                    durationIndex = -1;
                    bucketNameIndex = -1;
                    resolutionIndex = -1;
                    dateAddedIndex = -1;
                }
                do
                {
                    MultiPhotoItem item = new MultiPhotoItem();
                    // _id goes to setDateTaken, date_added to setMediaId, bucket_id to
                    // setAlbumName and bucket_display_name to setBucketName; the comparators rely
                    // on the album name and the media id.
                    long id = cursor.getLong(idIndex);
                    item.setAlbumName(cursor.getString(bucketIdIndex));
                    long dateAdded = cursor.getLong(dateAddedIndex);
                    item.setBucketName(cursor.getString(bucketNameIndex));
                    item.setDateTaken(id);
                    item.setFilePath(cursor.getString(dataIndex));
                    item.setMediaId(dateAdded);
                    if(orientationIndex != -1)
                        item.setMediaType(cursor.getInt(orientationIndex));
                    // Video duration, in milliseconds, goes into lastModified; PhotoSelectAdapter
                    // divides it by 1000 for the play-time label.
                    if(durationIndex != -1)
                        item.setLastModified(cursor.getLong(durationIndex));
                    if(resolutionIndex != -1)
                    {
                        String resolution = cursor.getString(resolutionIndex);
                        if(resolution != null)
                        {
                            // A resolution such as "1920x1080" gives width 1920 and height 1080.
                            // Any other shape leaves the size unset, and a non-numeric part throws
                            // NumberFormatException, which aborts the whole load.
                            String parts[] = resolution.split("x");
                            if(parts != null && parts.length == 2)
                            {
                                item.setWidth(Integer.valueOf(parts[0]).intValue());
                                item.setHeight(Integer.valueOf(parts[1]).intValue());
                            }
                        }
                    }
                    // Stores the media type, 0 for images and 1 for videos, which the adapters
                    // read back through getRetryCount to choose icons.
                    item.setRetryCount(activity.mediaType);
                    // rows are sorted by bucket, so a new bucket id starts a new folder
                    if(currentFolder.size() == 0 || item.getAlbumName().equals(((MultiPhotoItem)currentFolder.get(currentFolder.size() - 1)).getAlbumName()))
                    {
                        currentFolder.add(item);
                    } else
                    {
                        folderList.add(currentFolder);
                        currentFolder = new ArrayList();
                        currentFolder.add(item);
                    }
                    // every item is also copied into the combined "show all" folder
                    MultiPhotoItem allItem = new MultiPhotoItem();
                    allItem.setAlbumName(item.getAlbumName());
                    allItem.setBucketName(showAllName);
                    allItem.setDateTaken(item.getDateTaken());
                    allItem.setFilePath(item.getFilePath());
                    allItem.setMediaType(item.getMediaType());
                    allItem.setMediaId(item.getMediaId());
                    allItem.setLastModified(item.getLastModified());
                    allItem.setRetryCount(activity.mediaType);
                    allItems.add(allItem);
                    if(folderList.size() == 0 || folderList.size() != lastFolderCount)
                        lastFolderCount = folderList.size();
                } while(cursor.moveToPrevious());
                // The cursor is closed in the finally block on every path.
                // The loop never adds the last folder, so it is added here. It is non-empty
                // because the cursor had at least one row.
                folderList.add(currentFolder);
                // The combined list is sorted on its own and inserted at index 0 after the folder
                // sort, so it stays first whatever the comparator does.
                Collections.sort(folderList, activity.folderComparator);
                new ArrayList();
                Collections.sort(allItems, activity.photoComparator);
                folderList.add(0, allItems);
                // publishProgress delivers the list to onProgressUpdate on the UI thread, where
                // the activity's folders are replaced.
                publishProgress(new ArrayList[] {
                    folderList
                });
            }
        }
        catch(Exception exception)
        {
            // Any exception is logged and swallowed, so a failed load leaves the current folders
            // as they were and onPostExecute still runs.
            exception.printStackTrace();
        }
        finally
        {
            if(cursor != null)
                cursor.close();
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        // Always returns null; the data travels through publishProgress, not through the result.
        return loadGalleryFolders();
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        Void result = (Void)obj;
        if(!activity.destroyed)
        {
            (new StringBuilder("galleryList.size() ")).append(activity.folders.size());
            ListView listview = (ListView)activity.findViewById(R.id.imagefolder_listView);
            LinearLayout linearlayout = (LinearLayout)activity.findViewById(R.id.ll_items_list_no_photo);
            if(activity.folders.size() == 0)
            {
                listview.setVisibility(View.INVISIBLE);
                linearlayout.setVisibility(View.VISIBLE);
            } else
            {
                listview.setVisibility(View.VISIBLE);
                linearlayout.setVisibility(View.INVISIBLE);
            }
            super.onPostExecute(result);
        }
    }

    @Override
    protected final void onProgressUpdate(Object values[])
    {
        ArrayList lists[] = (ArrayList[])values;
        // Skipped after teardown, so the views of a destroyed activity are not touched.
        if(!activity.destroyed)
        {
            // After this step the adapter and the activity hold the same list object.
            activity.folderAdapter.folders = lists[0];
            activity.folderAdapter.notifyDataSetChanged();
            activity.folders = lists[0];
            super.onProgressUpdate(lists);
        }
    }
}
