/*
 * Holds a user's GUID and profile name. They are built either from a JSON string or directly from
 * both values, and toString writes them back as JSON under the same two keys.
 */
package com.netflix.mediaclient.service.webclient.model.leafs;

import com.netflix.mediaclient.servicemgr.interface_.user.User;
import com.netflix.mediaclient.util.EventSender;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserInfo implements User {
   private String userGuid;
   private String profileName;

   public UserInfo(String json) {
      try {
         JSONObject object;
         // When EventSender.isBlank(json) is true, an empty object is parsed, so both fields stay
         // null.
         if(EventSender.isBlank(json)) {
            object = new JSONObject();
         } else {
            object = new JSONObject(json);
         }

         // isNull is true both for an absent key and for an explicit JSON null, so either case
         // gives null instead of an exception. Malformed text throws JSONException in the
         // JSONObject constructor; that exception is swallowed and both fields stay null.
         this.userGuid = !object.isNull("userGuid") ?object.getString("userGuid"): null;
         this.profileName = !object.isNull("profileName") ?object.getString("profileName"): null;
      } catch (JSONException e) {
         ;
      }

   }

   public UserInfo(String userGuid, String profileName) {
      this.userGuid = userGuid;
      this.profileName = profileName;
   }

   public final String getProfileName() {
      return this.profileName;
   }

   public final String getUserGuid() {
      return this.userGuid;
   }

   /**
    * The output can be read back by the string constructor. JSONObject.put with a null value
    * removes the key, so a null field is omitted; for example, a user with only a GUID gives
    * {"userGuid":"..."}.
    */
   public final String toString() {
      JSONObject json = new JSONObject();

      try {
         json.put("userGuid", this.getUserGuid());
         json.put("profileName", this.getProfileName());
      } catch (JSONException e) {
         ;
      }

      return json.toString();
   }
}
