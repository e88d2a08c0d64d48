/*
 * Holds one room's read-state indexes and maps them to content values for the read-state table.
 */
package com.melrevik.wibeetalk;

import android.content.ContentValues;
import android.content.Context;

public final class LastIndexRecord
  extends ItemInfo
{
  /**
   * The room key, stored as a string, which ItemQueryTask can filter on.
   */
  String roomId;
  long minIndex;
  long maxIndex;
  long lastUpdated;
  long lastRead;
  
  /**
   * The column mapping as written is minIndex to lastIdx, maxIndex to lastDelIdx, lastUpdated to
   * lastReqIdx, lastRead to lastReqDelIdx and roomId to roomidx. ItemQueryTask reads the same
   * pairs back, so both sides must change together.
   */
  @Override
  public final void onAddToDatabase(Context context, ContentValues values)
  {
    values.put(ReadStateContract.lastIdx, Long.valueOf(minIndex));
    values.put(ReadStateContract.lastDelIdx, Long.valueOf(maxIndex));
    values.put("roomidx", roomId);
    values.put(ReadStateContract.lastReqIdx, Long.valueOf(lastUpdated));
    values.put(ReadStateContract.lastReqDelIdx, Long.valueOf(lastRead));
  }
  
  public final String getRoomId()
  {
    return roomId;
  }
  
  public final void setRoomId(String roomId)
  {
    this.roomId = roomId;
  }
  
  public final long getMaxIndex()
  {
    return maxIndex;
  }
  
  public final void setMaxIndex(long maxIndex)
  {
    this.maxIndex = maxIndex;
  }
  
  public final long getMinIndex()
  {
    return minIndex;
  }
  
  public final void setMinIndex(long minIndex)
  {
    this.minIndex = minIndex;
  }
  
  public final long getLastUpdated()
  {
    return lastUpdated;
  }
  
  public final void setLastUpdated(long lastUpdated)
  {
    this.lastUpdated = lastUpdated;
  }
  
  public final long getLastRead()
  {
    return lastRead;
  }
  
  public final void setLastRead(long lastRead)
  {
    this.lastRead = lastRead;
  }
}
