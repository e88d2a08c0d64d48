/*
 * Static helpers that read the counseling server's JSON without throwing: string lookups fall back
 * to a default or to the empty string, blank checks, and integer parsing that yields zero.
 * parseNodeCategories builds on these helpers to turn JSON array text into CounselingData entries.
 * Each entry gets its own ChildNode list when its child_count parses above zero.
 */
package com.cyritro.smart.counseling;

import java.util.ArrayList;

import com.cyritro.smart.counseling.data.ChildNode;
import com.cyritro.smart.counseling.data.CounselingData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CounselingJsonUtil {
   /**
    * Returns the value for the key, or the fallback when the object is null, the key is missing or
    * JSON null, or the value cannot be read as a string.
    */
   public static String getStringOrDefault(JSONObject jsonobject, String key, String fallback) {
      String value;
      if(jsonobject == null) {
         value = fallback;
      } else if(jsonobject.isNull(key)) {
         value = fallback;
      } else {
         try {
            value = jsonobject.getString(key);
         } catch (JSONException jsonexception) {
            jsonexception.getMessage();
            value = fallback;
         }
      }

      return value;
   }

   /**
    * Works like getStringOrDefault with an empty-string fallback, so callers can store the result
    * without null checks. A null object, a missing key or a JSON null all give "".
    */
   public static String getStringOrEmpty(JSONObject jsonobject, String key) {
      String value;
      if(jsonobject == null) {
         value = "";
      } else if(jsonobject.isNull(key)) {
         value = "";
      } else {
         try {
            value = jsonobject.getString(key);
         } catch (JSONException jsonexception) {
            jsonexception.getMessage();
            value = "";
         }
      }

      return value;
   }

   /**
    * Null, the empty string and any whitespace-only string count as blank; for example, "  " trims
    * to "" and so is blank.
    */
   public static boolean isBlank(String s) {
      boolean blank;
      if(s != null && !"".equals(s.trim()) && s.length() > 0) {
         blank = false;
      } else {
         blank = true;
      }

      return blank;
   }

   /**
    * Returns zero instead of throwing for blank or unparseable input. For example, "3" gives 3 and
    * "abc" gives 0. " 3" is not blank, but Integer.parseInt rejects the space, so it also gives 0.
    * Values beyond int range give 0 as well.
    */
   public static int parseIntOrZero(String s) {
      int value;
      if(!isBlank(s)) {
         try {
            value = Integer.parseInt(s);
         } catch (NumberFormatException numberformatexception) {
            value = 0;
         }
      } else {
         value = 0;
      }

      return value;
   }

   /**
    * Returns null for null or empty text, and otherwise a list that may be empty. A JSONException
    * ends the loop, but the entries parsed before it are still returned. For example, if the
    * second element is not an object, the list holds only the first entry.
    */
   public static ArrayList<CounselingData> parseNodeCategories(String json) {
      ArrayList<CounselingData> categories;
      if(json != null && json.length() > 0) {
         categories = new ArrayList<CounselingData>();

         try {
            JSONArray jsonarray = new JSONArray(json);
            if(jsonarray.length() > 0) {
               for(int i = 0; i < jsonarray.length(); ++i) {
                  JSONObject jsonobject = jsonarray.getJSONObject(i);
                  if(jsonobject != null) {
                     CounselingData counselingdata = new CounselingData();
                     counselingdata.alias = getStringOrEmpty(jsonobject, "alias");
                     counselingdata.childCount = getStringOrEmpty(jsonobject, "child_count");
                     counselingdata.nodeId = getStringOrEmpty(jsonobject, "node_id");
                     counselingdata.description = getStringOrEmpty(jsonobject, "description");
                     counselingdata.nodeName = getStringOrEmpty(jsonobject, "node_name");
                     counselingdata.notReadCount = getStringOrEmpty(jsonobject, "not_read_count");
                     counselingdata.parentId = getStringOrEmpty(jsonobject, "parent_id");
                     counselingdata.talkNodeType = getStringOrEmpty(jsonobject, "talk_node_type");
                     counselingdata.webviewFlag = getStringOrEmpty(jsonobject, "webview_flag");
                     counselingdata.status = getStringOrEmpty(jsonobject, "status");
                     // A missing, blank or non-numeric child_count goes through parseIntOrZero and
                     // counts as zero children.
                     int childCount = parseIntOrZero(counselingdata.childCount);
                     if(childCount > 0) {
                        ArrayList<ChildNode> childNodes = new ArrayList<ChildNode>();
                        // child_node is fetched through getStringOrEmpty and parsed again as an
                        // array. If the key is missing, the text is "" and new JSONArray throws,
                        // which leaves out this category and every later one through the outer
                        // catch.
                        JSONArray childArray = new JSONArray(getStringOrEmpty(jsonobject, "child_node"));
                        if(childArray.length() > 0) {
                           for(int k = 0; k < childArray.length(); ++k) {
                              JSONObject childObject = childArray.getJSONObject(k);
                              if(childObject != null) {
                                 ChildNode childnode = new ChildNode();
                                 childnode.parentId = getStringOrEmpty(childObject, "parent_id");
                                 childnode.alias = getStringOrEmpty(childObject, "alias");
                                 childnode.childCount = getStringOrEmpty(childObject, "child_count");
                                 childnode.nodeId = getStringOrEmpty(childObject, "node_id");
                                 childnode.nodeName = getStringOrEmpty(childObject, "node_name");
                                 childnode.notReadCount = getStringOrEmpty(childObject, "not_read_count");
                                 childnode.talkNodeType = getStringOrEmpty(childObject, "talk_node_type");
                                 childNodes.add(childnode);
                              }
                           }
                        }

                        // Set only when child_count parses above zero; for other entries this
                        // method leaves childNodes untouched.
                        counselingdata.childNodes = childNodes;
                     }

                     // Every non-null element is added, including one whose fields all came back
                     // empty.
                     categories.add(counselingdata);
                  }
               }
            }
         } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
         }
      } else {
         categories = null;
      }

      return categories;
   }
}
