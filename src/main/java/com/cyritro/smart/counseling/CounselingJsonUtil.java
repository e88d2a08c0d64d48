package com.cyritro.smart.counseling;

import java.util.ArrayList;

import com.cyritro.smart.counseling.data.ChildNode;
import com.cyritro.smart.counseling.data.CounselingData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that turn counseling JSON from the server into data objects and fall back to
 * empty values instead of throwing.
 */
public final class CounselingJsonUtil {
   /**
    * Returns the value for key s, or s1 when the object is null, the key is missing or JSON null,
    * or the value cannot be read as a string.
    */
   public static String getStringOrDefault(JSONObject jsonobject, String s, String s1) {
      String s2;
      if(jsonobject == null) {
         s2 = s1;
      } else if(jsonobject.isNull(s)) {
         s2 = s1;
      } else {
         try {
            s2 = jsonobject.getString(s);
         } catch (JSONException jsonexception) {
            jsonexception.getMessage();
            s2 = s1;
         }
      }

      return s2;
   }

   /**
    * Same as getStringOrDefault with "" as the fallback, so callers never get null from here.
    */
   public static String getStringOrEmpty(JSONObject jsonobject, String s) {
      String s1;
      if(jsonobject == null) {
         s1 = "";
      } else if(jsonobject.isNull(s)) {
         s1 = "";
      } else {
         try {
            s1 = jsonobject.getString(s);
         } catch (JSONException jsonexception) {
            jsonexception.getMessage();
            s1 = "";
         }
      }

      return s1;
   }

   public static boolean isBlank(String s) {
      boolean flag;
      // A string of only spaces counts as blank; the length check adds nothing once trim is
      // non-empty.
      if(s != null && !"".equals(s.trim()) && s.length() > 0) {
         flag = false;
      } else {
         flag = true;
      }

      return flag;
   }

   /**
    * Returns 0 for null, blank or non-numeric input, and for values outside the int range, such as
    * "99999999999".
    */
   public static int parseIntOrZero(String s) {
      int i;
      if(!isBlank(s)) {
         try {
            i = Integer.parseInt(s);
         } catch (NumberFormatException numberformatexception) {
            i = 0;
         }
      } else {
         i = 0;
      }

      return i;
   }

   /**
    * Returns null for null or empty input, and a possibly partial list when the JSON breaks
    * partway, because items parsed before the exception are kept.
    */
   public static ArrayList<CounselingData> parseNodeCategories(String s) {
      ArrayList<CounselingData> categories;
      if(s != null && s.length() > 0) {
         categories = new ArrayList<CounselingData>();

         try {
            JSONArray jsonarray = new JSONArray(s);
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
                     int j = parseIntOrZero(counselingdata.childCount);
                     // childNodes stays unset for entries with zero children, so readers must
                     // allow for that.
                     if(j > 0) {
                        ArrayList<ChildNode> childNodes = new ArrayList<ChildNode>();
                        // An absent child_node gives "", which is not a valid JSON array, so the
                        // JSONException ends the whole parse.
                        JSONArray childArray = new JSONArray(getStringOrEmpty(jsonobject, "child_node"));
                        if(childArray.length() > 0) {
                           for(int k = 0; k < childArray.length(); ++k) {
                              JSONObject childObject = childArray.getJSONObject(k);
                              if(childObject != null) {
                                 ChildNode childnode = new ChildNode();
                                 childnode.parentId = getStringOrEmpty(childObject, "parent_id");
                                 childnode.alias = getStringOrEmpty(childObject, "alias");
                                 String s1 = getStringOrEmpty(childObject, "child_count");
                                 childnode.childCount = s1;
                                 String s2 = getStringOrEmpty(childObject, "node_id");
                                 childnode.nodeId = s2;
                                 String s3 = getStringOrEmpty(childObject, "node_name");
                                 childnode.nodeName = s3;
                                 String s4 = getStringOrEmpty(childObject, "not_read_count");
                                 childnode.notReadCount = s4;
                                 String s5 = getStringOrEmpty(childObject, "talk_node_type");
                                 childnode.talkNodeType = s5;
                                 childNodes.add(childnode);
                              }
                           }
                        }

                        counselingdata.childNodes = childNodes;
                     }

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
