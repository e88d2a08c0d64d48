/*
 * Holds one row of per-room index state and writes itself into ContentValues for the provider. The
 * query task fills the fields straight from a cursor, and the insert and update tasks call
 * onAddToDatabase just before writing.
 */
package com.melrevik.wibeetalk;

import android.content.ContentValues;
import android.content.Context;

public final class ChatImageRecord
  extends ItemInfo
{
  String roomId;
  long minIndex;
  long maxIndex;
  long lastUpdated;
  long lastRead;
  
  /**
   * Field names do not match column names: minIndex goes to lastIdx, maxIndex to lastDelIdx,
   * lastUpdated to lastReqIdx and lastRead to lastReqDelIdx, and the query task reads them back in
   * the same pairing.
   */
  @Override
  public final void onAddToDatabase(Context paramContext, ContentValues paramContentValues)
  {
    paramContentValues.put(ReadStateContract.lastIdx, Long.valueOf(minIndex));
    paramContentValues.put(ReadStateContract.lastDelIdx, Long.valueOf(maxIndex));
    paramContentValues.put("roomidx", roomId);
    paramContentValues.put(ReadStateContract.lastReqIdx, Long.valueOf(lastUpdated));
    paramContentValues.put(ReadStateContract.lastReqDelIdx, Long.valueOf(lastRead));
  }
  
  public final String getRoomId()
  {
    return roomId;
  }
  
  public final void setRoomId(String paramString)
  {
    roomId = paramString;
  }
  
  public final long getMaxIndex()
  {
    return maxIndex;
  }
  
  public final void setMaxIndex(long paramLong)
  {
    maxIndex = paramLong;
  }
  
  public final long getMinIndex()
  {
    return minIndex;
  }
  
  public final void setMinIndex(long paramLong)
  {
    minIndex = paramLong;
  }
  
  public final long getLastUpdated()
  {
    return lastUpdated;
  }
  
  public final void setLastUpdated(long paramLong)
  {
    lastUpdated = paramLong;
  }
  
  public final long getLastRead()
  {
    return lastRead;
  }
  
  public final void setLastRead(long paramLong)
  {
    lastRead = paramLong;
  }
}
