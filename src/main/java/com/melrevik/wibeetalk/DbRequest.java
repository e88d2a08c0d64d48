/*
 * Describes one pending content-provider write as an action code, a target Uri and, depending on
 * the action, ContentValues, the item itself or a delete selection. create builds it, letting the
 * ItemInfo fill the values through onAddToDatabase.
 */
package com.melrevik.wibeetalk;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

public final class DbRequest {
    /**
     * The static block below assigns the action codes: ITEM 1, VALUES 2, DELETE 3; create compares
     * against these fields, not the literals.
     */
    public static int ACTION_DELETE;
    public static int ACTION_ITEM;
    public static int ACTION_VALUES;
    public int action;
    public Uri uri;
    public ContentValues values;
    public String selection;
    public String[] selectionArgs;
    public ItemInfo item;

    static {
        DbRequest.ACTION_ITEM = 1;
        DbRequest.ACTION_VALUES = 2;
        DbRequest.ACTION_DELETE = 3;
    }

    /**
     * Returns null for any action other than the three codes. ITEM and VALUES both call
     * onAddToDatabase, so item must be non-null; only ITEM keeps the item reference. DELETE
     * ignores item and leaves selection and selectionArgs null, for example create(ctx, uri, null,
     * 3) yields a delete request without touching item.
     */
    public static DbRequest create(Context context, Uri uri, ItemInfo item, int action) {
        ContentValues values = new ContentValues();
        DbRequest request = null;
        if(action == DbRequest.ACTION_ITEM) {
            item.onAddToDatabase(context, values);
            request = new DbRequest();
            request.action = action;
            request.values = values;
            request.uri = uri;
            request.item = item;
        }
        else if(action == DbRequest.ACTION_VALUES) {
            item.onAddToDatabase(context, values);
            request = new DbRequest();
            request.action = action;
            request.values = values;
            request.uri = uri;
        }
        else {
            if(action != DbRequest.ACTION_DELETE) {
                return request;
            }

            request = new DbRequest();
            request.action = action;
            request.uri = uri;
            request.selectionArgs = null;
            request.selection = null;
        }

        return request;
    }
}
