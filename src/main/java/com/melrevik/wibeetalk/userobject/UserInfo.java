/*
 * Holds one user's profile, account and friend-list data, and maps it to and from a database row:
 * onAddToDatabase writes the columns and fromCursor rebuilds an instance from them. The account id
 * and phone numbers are kept as CipherUtil ciphertext under the device password, so their
 * accessors need a Context. Many getters show either the user's own data or their public profile.
 * The public profile is used when publicProfileFlag is 1, the viewer's useridx from UserManager is
 * known and differs from this one, and friendFlag is false; getUserName and getUsername also check
 * UserManager's friend list. The profile strings are parsed into multiProfileList and
 * publicProfileObject by their setters. Those parsed objects are never written out, so they are
 * rebuilt from the strings.
 */
package com.melrevik.wibeetalk.userobject;

import android.content.ContentValues;
import android.content.Context;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.ItemInfo;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.ResultCallback;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.tools.CipherUtil;
import com.melrevik.wibeetalk.tools.CountryCodeSelector;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends ItemInfo: fromCursor sets the row id through setId, and onAddToDatabase overrides the
 * hook that fills the ContentValues.
 */
public class UserInfo extends ItemInfo {

    /**
     * Assigned through setUseridx, which normalises values containing a dot. It is compared with
     * the viewer's useridx to decide whether the public-profile view applies.
     */
    private String useridx = null;

    /**
     * Persisted under the literal column "container", which fromCursor reads back with a default
     * of 0.
     */
    private int container;
    /**
     * Upper bound used by checkPossibleAddMultiProfile: a list holding 10 or more entries refuses
     * further additions.
     */
    public static final int MAX_MULTI_PROFILE = 10;

    /**
     * When non-null, getUserName returns it in place of any other name, and getOriginalUserName
     * returns "".
     */
    protected String editedName;

    /**
     * Parsed form of multiProfile, held in memory only. The photo-key getters may replace a null
     * value with a new list and add one entry built from the single-photo fields.
     */
    private List<MultiProfile> multiProfileList;
    
    /**
     * Parsed form of publicProfile. Its photo, name and message fields feed the public-profile
     * getters; it is null whenever publicProfile is null or empty.
     */
    private PublicProfile publicProfileObject;

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public boolean isNotiAccount() {
        return isNotiAccount;
    }

    public void setNotiAccount(boolean notiAccount) {
        isNotiAccount = notiAccount;
    }

    public boolean isAdminTranslateAvailable() {
        return isAdminTranslateAvailable;
    }



    public void setAdminTranslateAvailable(boolean adminTranslateAvailable) {
        isAdminTranslateAvailable = adminTranslateAvailable;
    }

    public boolean isProfileSearchFlag() {
        return profileSearchFlag;
    }

    public void setSearchID(String mSearchID){
        this.searchID = mSearchID;
    }

    public String getSearchID(){
        return this.searchID;
    }

    /**
     * Keeps the raw string, which is what gets persisted, and refreshes the parsed list from it. A
     * null or empty string clears the list to null instead of calling the parser.
     */
    protected void setMultiProfile(String valueMultiProfile){
        multiProfile = valueMultiProfile;

        if(multiProfile != null && multiProfile.length() > 0){
            multiProfileList = UserManager.getInstance().parseMultiProfileList(multiProfile);
        }else{
            multiProfileList = null;
        }
    }

    public String getMultiProfile(){
        return multiProfile;
    }

    /**
     * Expects UserManager to hold a current user info, because getMyUserInfo() is dereferenced
     * without a null check. For another user who is not a friend and has the flag at 1, it returns
     * the public profile's photos, or null if none were parsed. Every other case returns the
     * user's own list.
     */
    public List<MultiProfile> getMultiProfileList(){
        if(publicProfileFlag == 1 && UserManager.getInstance().getMyUserInfo().useridx() != null && !UserManager.getInstance().getMyUserInfo().useridx().equals(useridx())){
            if(!friendFlag){
                if(publicProfileObject != null){
                    return publicProfileObject.photo;
                }else{
                    return null;
                }
            }else{
                return multiProfileList;
            }
        }else{
            return multiProfileList;
        }
    }

    /**
     * Same scheme as setMultiProfile: the raw string is kept for persistence and parsed into
     * publicProfileObject, and null or empty input clears that object.
     */
    protected void setPublicProfile(String valuePublicProfile){
        publicProfile = valuePublicProfile;

        if(publicProfile != null && publicProfile.length() > 0){
        	publicProfileObject = UserManager.getInstance().parsePublicProfile(publicProfile);
        }else{
        	publicProfileObject = null;
        }
    }

    public String getPublicProfile(){
        return publicProfile;
    }
    
    public PublicProfile getPublicProfileObject(){
    	return publicProfileObject;
    }

    /**
     * Unlike getMultiProfileList, reads the public profile unconditionally, whatever the flags or
     * viewer are. It returns null when no public profile was parsed.
     */
    public List<MultiProfile> getPublicProfilePhotoList(){
    	if(publicProfileObject == null){
    		return null;
    	}else{
    		return publicProfileObject.photo;
    	}
    }
    
    public String getPublicProfileName(){
    	if(publicProfileObject == null){
    		return null;
    	}else{
    		return publicProfileObject.name;
    	}
    }
    
    public String getPublicProfileMessage(){
    	if(publicProfileObject == null){
    		return null;
    	}else{
    		return publicProfileObject.message;
    	}
    }
    
    protected void setPublicProfileFlag(int flag){
        publicProfileFlag = flag;
    }

    public int getPublicProfileFlag(){
        return publicProfileFlag;
    }

    protected void setFriendFlag(boolean flag){
        friendFlag = flag;
    }

    public boolean isFriendFlag(){
        return friendFlag;
    }

    protected void setProfileSearchFlag(boolean flag){
        profileSearchFlag = flag;
    }

    /**
     * The stored value is ciphertext of the digits-only string built by updatePhoneNoForCompare.
     * If encryption throws, the previous value stays in place.
     */
    protected void  setPhoneNoForCompare(Context context, String value){
        try {
            phoneNoForCompare = CipherUtil.encrypt(value, CipherUtil.getDevicePassword(context));
        } catch (Exception e){

        }
    }
    /**
     * Built lazily: the first call with no cached value derives it from the phone number. The
     * result is "" if the value is still null afterwards or if decryption throws, so callers never
     * see null.
     */
    public String getPhoneNoForCompare(Context context){
        if(phoneNoForCompare == null){
        	updatePhoneNoForCompare(context);
        }

        if(phoneNoForCompare == null){
            return "";
        }
        try{
            return CipherUtil.decrypt(phoneNoForCompare, CipherUtil.getDevicePassword(context));
        } catch (Exception e){
            return "";
        }
    }
    public int getContainer() {
        return container;
    }
    protected void setContainer(int container) {
        this.container = container;
    }
    public String getEditedName() {
        return editedName;
    }

    protected void setEditedName(String editedName) {
        this.editedName = editedName;
    }
    public List<String> getDispCtrl() {
        return dispCtrl;
    }

    protected void setDispCtrl(List<String> dispCtrl) {
        this.dispCtrl = dispCtrl;
    }

    public boolean isDropOut() {
        return isDropOut;
    }
    protected void setIsDropOut(boolean isDropOut) {
        this.isDropOut = isDropOut;
    }

    public boolean isTempAccount() {
        return isTempAccount;
    }
    protected void setIsTempAccount(boolean isTempAccount) {
        this.isTempAccount = isTempAccount;
    }
    /**
     * A value containing a dot is passed through Global.Int and stored as that int's decimal
     * string. Any other value, including null and "", is stored unchanged.
     */
    protected void setUseridx(String 	useridx_) {
        if (useridx_ != null && useridx_.length() > 0 && useridx_.contains(".")) {
            this.useridx = String.valueOf(Global.Int(useridx_));
        } else {
            this.useridx = useridx_;
        }
    }

    /**
     * Returns "" rather than null when no token is set.
     */
    public String getUserToken() {
        return userToken == null ? "" : userToken;
    }
    protected void setUserToken(String userToken) {
        this.userToken = userToken;
    }


    /**
     * If the plain userId field holds a value, the first call moves it into encryptedUserId and
     * returns the plain value. Later calls decrypt encryptedUserId. If there is no ciphertext, or
     * encryption or decryption throws, the result is "".
     */
    public String getUserAccount(Context context) {
    	if (userId != null) {
    		String userId_ = userId;
			// The plain field is cleared before the encryption attempt. If CipherUtil throws, the
			// value is therefore not retained anywhere, and this call returns "".
			userId = null;
	        try {
	            encryptedUserId = CipherUtil.encrypt(userId_, CipherUtil.getDevicePassword(context));
				return userId_;
	        } catch (Exception e) {
	            return "";
	        }   
        }
        
        if(encryptedUserId== null) {
            return "";
        }

        try{
            return CipherUtil.decrypt(encryptedUserId, CipherUtil.getDevicePassword(context));
        } catch (Exception e){
            return "";
        }
    }

    /**
     * Overwrites encryptedUserId with new ciphertext. A failing encryption leaves the old
     * ciphertext untouched without signalling the caller.
     */
    public void setUserAccount(Context context, String userId) { 
        try {
            encryptedUserId = CipherUtil.encrypt(userId, CipherUtil.getDevicePassword(context));
		} catch (Exception e) {
		}    	
    }

    /**
     * Returns "" for null, so the null checks in getOldProfileValueToMultiProfile always pass and
     * only the length and "None" tests matter there.
     */
    protected String getProfilePhotoKey() {
        return profilePhotoKey == null ? "" : profilePhotoKey;
    }
    protected void setProfilePhotoKey(String profilePhotoKey) {
        this.profilePhotoKey = profilePhotoKey;
    }

    public String getProfileThumbnailPhotoKey() {
        return profileThumbnailPhotoKey == null ? "" :profileThumbnailPhotoKey;
    }
    protected void setProfileThumbnailPhotoKey(String profileThumbnailPhotoKey) {
        this.profileThumbnailPhotoKey = profileThumbnailPhotoKey;
    }

    /**
     * The public profile message replaces the own message only for a non-friend viewer with the
     * flag at 1, and only when it is non-null. An inactive user always yields "", for example a
     * user with message "hi" and isActive false.
     */
    public String getProfileMessage() {
        String ret = profileMessage;
        if(publicProfileFlag == 1 && UserManager.getInstance().getMyUserInfo().useridx() != null && !UserManager.getInstance().getMyUserInfo().useridx().equals(useridx())){
            if(!friendFlag){
                String publicProfileMessage = getPublicProfileMessage();
                if(publicProfileMessage != null){
                    ret = publicProfileMessage;
                }
            }
        }

        if(ret == null){
            ret = "";
        }

        if (!getIsActive()) {
            return "";
        }

        return ret;
    }
    protected void setProfileMessage(String profileMessage) {
        this.profileMessage = profileMessage;
    }

    /**
     * Same move-then-decrypt scheme as getUserAccount: a plain phoneNo is encrypted into
     * encryptedPhoneNo on first read and then cleared, and failures or a missing ciphertext give
     * "".
     */
    public String getPhoneNo(Context context) {
        if (phoneNo != null) {
        	String phoneNo_ = phoneNo;
        	phoneNo = null;
	        try {
	            encryptedPhoneNo = CipherUtil.encrypt(phoneNo_, CipherUtil.getDevicePassword(context));
	            return phoneNo_;
	        } catch (Exception e) {
	            return "";
	        }
        }
        
        if (encryptedPhoneNo == null) {
            return "";
        }

        try{
            String decryptedPhoneNo = CipherUtil.decrypt(encryptedPhoneNo, CipherUtil.getDevicePassword(context));
            return decryptedPhoneNo;
        } catch (Exception e){
            return "";
        }
    }
    /**
     * Encrypts and replaces encryptedPhoneNo. It does not clear phoneNoForCompare or the display
     * cache, which are keyed or derived separately.
     */
    protected void setPhoneNo(Context context, String phoneNo) {
        try {
            encryptedPhoneNo = CipherUtil.encrypt(phoneNo, CipherUtil.getDevicePassword(context));
		} catch (Exception e) {
		}
    }

    public int getIdType() {
        return idType;
    }
    protected void setIdType(int idType) {
        this.idType = idType;
    }

    /**
     * Treats the unset state (null) as false. Use autoRegFriendFlag() to tell unset apart from an
     * explicit false.
     */
    public boolean getAutoRegFriendFlag() {
        if(autoRegFriendFlag == null) {
            return false;
        }
        return autoRegFriendFlag;
    }
    public Boolean autoRegFriendFlag() {
        return autoRegFriendFlag;
    }
    public void setAutoRegFriendFlag(boolean autoRegFriendFlag) {
        this.autoRegFriendFlag = autoRegFriendFlag;
    }

    public String getContactSynchDate() {
        return contactSynchDate == null ? "" : contactSynchDate;
    }
    protected void setContactSynchDate(String contactSynchDate) {
        this.contactSynchDate = contactSynchDate;
    }

    public String getCerti() {
        return certi == null ? "" : certi;
    }
    protected void setCerti(String certi) {
        this.certi = certi;
    }

    /**
     * This and the other list getters below return a fresh empty list when the field is null, so
     * additions to that list are not kept. When the field is set, the stored list itself is
     * returned and changes to it are kept.
     */
    public List<String> getHideFriends() {
        return hideFriends == null ? new ArrayList<String>() : hideFriends;
    }
    protected void setHideFriends(List<String> hideFriends) {
        this.hideFriends = hideFriends;
    }

    public List<String> getSubAccounts() {
    	return subAccounts == null ? new ArrayList<String>() : subAccounts;
    }
    protected void setSubAccounts(List<String> subAccounts) {
        this.subAccounts = subAccounts;
    }

    public List<String> getFriends() {
        return friends == null ? new ArrayList<String>() : friends;
    }
    protected void setFriends(List<String> friends) {
        this.friends = friends;
    }

    public List<String> getFavoriteFriends() {
        return favoriteFriends == null ? new ArrayList<String>() : favoriteFriends;
    }
    protected void setFavoriteFriends(List<String> favoriteFriends) {
        this.favoriteFriends = favoriteFriends;
    }

    public List<String> getDeleteFriends() {
        return deleteFriends == null ? new ArrayList<String>() : deleteFriends;
    }
    protected void setDeleteFriends(List<String> deleteFriends) {
        this.deleteFriends = deleteFriends;
    }

    public List<String> getDeletedFriends() {
        return deletedFriends == null ? new ArrayList<String>() : deletedFriends;
    }
    protected void setDeletedFriends(List<String> deletedFriends) {
        this.deletedFriends = deletedFriends;
    }

    public List<String> getNewFriends() {
        return newFriends == null ? new ArrayList<String>() : newFriends;
    }
    protected void setNewFriends(List<String> newFriends) {
        this.newFriends = newFriends;
    }

    public List<String> getBlockFriends() {
        return blockFriends == null ? new ArrayList<String>() : blockFriends;
    }
    protected void setBlockFriends(List<String> blockFriends) {
        this.blockFriends = blockFriends;
    }

    public List<String> getSyncFriends() {
        return syncFriends == null ? new ArrayList<String>() : syncFriends;
    }
    protected void setSyncFriends(List<String> syncFriends) {
        this.syncFriends = syncFriends;
    }

    public List<String> getAddFriends() {
        return addFriends == null ? new ArrayList<String>() : addFriends;
    }
    protected void setAddFriends(List<String> addFriends) {
        this.addFriends = addFriends;
    }

    /**
     * Chooses a name in this order: editedName first; then, for another user with the flag at 1
     * who is neither flagged as a friend nor in UserManager's friend list, the public profile
     * name; then username. For example, a non-friend with editedName null, public name "Ann" and
     * username "Ann K" gets "Ann". A drop-out user overrides everything with R.string.noname, or
     * "" when context is null.
     */
    public String getUserName(Context context) {
    	String ret = null;
    	if(publicProfileFlag == 1 && UserManager.getInstance().getMyUserInfo().useridx() != null && !UserManager.getInstance().getMyUserInfo().useridx().equals(useridx())){
    		if(!friendFlag && !UserManager.getInstance().getFriendList().contains(useridx())){
	            if (getEditedName() != null) {
	                ret = getEditedName();
	            }else{
	            	ret = getPublicProfileName();
	            }
	            
	            if(ret == null || ret.equals("")){
	            	ret = username;
	            }
	        }else{
	            if (getEditedName() != null) {
	                ret = getEditedName();
	            }else{
	                ret = username;
	            }
	        }
    	}else{
    		if (getEditedName() != null) {
                ret = getEditedName();
            }else{
                ret = username;
            }
    	}
    	
    	// Normalises a missing name to "", so the inactive-account label below replaces only an
    	// empty name.
    	if(ret == null || ret.length() == 0) {
			ret = "";
		}
    	
        if((ret == null || ret.length() == 0) && !isActive && context != null) {
        	ret = context.getString(R.string.dontalk_account_inactive);
        }

        if (isDropOut()) {
        	if(context == null) {
        		ret = "";
        	}else {
        		ret = context.getString(R.string.noname);
        	}

        }
        return ret;
    }

    /**
     * Returns "" whenever editedName is set, otherwise the raw username, which may be null. Only
     * the drop-out override is applied; the public profile and the active state are not
     * considered.
     */
    public String getOriginalUserName(Context context) {
        String ret = getEditedName() != null ? "" : username;
        if (isDropOut()) {
            if(context == null) {
                ret = "";
            }else {
                ret = context.getString(R.string.noname);
            }

        }
        return ret;
    }

    /**
     * Same public-name choice as getUserName, but ignores editedName, the active state and
     * drop-out, and never returns null.
     */
    public String getUsername() {
    	String ret = null;
        if(publicProfileFlag == 1 && UserManager.getInstance().getMyUserInfo().useridx() != null && !UserManager.getInstance().getMyUserInfo().useridx().equals(useridx())){    		
        	if(!friendFlag && !UserManager.getInstance().getFriendList().contains(useridx())){
        		ret = getPublicProfileName();
    	        if(ret == null || ret.equals("")){
    	        	ret = username;
    	        }
        	}else{
        		ret = username;
        	}
        }else{
        	ret = username;
        }
        
        return ret == null ? "" : ret;
    }
    protected void setUsername(String username) {
        this.username = username;
    }

    public String useridx() {
        return useridx;
    }

    /**
     * For a positive moimIdx, looks this user's useridx up in MoimCache's per-moim drop list, and
     * any match returns true. A zero or negative index, a missing map or list, or no match falls
     * back to the isDropOut field.
     */
    public boolean isDropOut(long moimIdx) {
        if (moimIdx > 0 && MoimCache.getInstance().getDropUserIdxMap() != null && MoimCache.getInstance().getDropUserIdxMap().get(moimIdx) != null) {
            for (String useridxStr : MoimCache.getInstance().getDropUserIdxMap().get(moimIdx)) {
                if (useridxStr.equals(useridx)) {
                    return true;
                }
            }
        }
        return isDropOut;
    }

    @Override
    public void onAddToDatabase(Context context, ContentValues values) {
    	values.put(UserKeys.useridxKey, useridx);
    	// The column name is a literal rather than a UserKeys constant, and fromCursor must use
    	// the same literal.
    	values.put("container", container);
    	values.put(UserKeys.userTokenKey, userToken);
    	values.put(UserKeys.userIdKey, getUserAccount(context));
        values.put(UserKeys.usernameKey, username);
        values.put(UserKeys.profileMessageKey, profileMessage);
        values.put(UserKeys.phoneNoKey, getPhoneNo(context));
        values.put(UserKeys.idTypeKey, idType);
        // An unset flag is written as "false", so after a round trip through fromCursor
        // autoRegFriendFlag() returns false instead of null.
        values.put(UserKeys.autoRegFriendFlagKey, getAutoRegFriendFlag()?"true":"false");
        values.put(UserKeys.contactSynchDateKey, contactSynchDate);
        values.put(UserKeys.certiKey, certi);
        // Lists are joined with "," and split on "," when read back, so an entry that itself
        // contains a comma comes back as several entries.
        values.put(UserKeys.subAccountsKey, GeneralUtils.joinStrings(subAccounts, ","));
        values.put(UserKeys.friendsKey, GeneralUtils.joinStrings(friends, ","));
        values.put(UserKeys.hideFriendsKey, GeneralUtils.joinStrings(hideFriends, ","));
        values.put(UserKeys.favoriteFriendsKey, GeneralUtils.joinStrings(favoriteFriends, ","));
        values.put(UserKeys.newFriendsKey, GeneralUtils.joinStrings(newFriends, ","));
        values.put(UserKeys.blockFriendsKey, GeneralUtils.joinStrings(blockFriends, ","));
        values.put(UserKeys.syncFriendsKey, GeneralUtils.joinStrings(syncFriends, ","));
        values.put(UserKeys.addFriendsKey, GeneralUtils.joinStrings(addFriends, ","));
        values.put(UserKeys.profileSearchFlagKey, profileSearchFlag?"true":"false");
        values.put(UserKeys.deleteFriendsKey, GeneralUtils.joinStrings(deleteFriends, ","));
        values.put(UserKeys.deletedFriendsKey, GeneralUtils.joinStrings(deletedFriends, ","));
        values.put(UserKeys.newSearchIdKey, searchID);
        values.put(UserKeys.multiProfileKey, multiProfile);
        values.put(UserKeys.publicProfileKey, publicProfile);
        values.put(UserKeys.publicProfileFlagKey, publicProfileFlag);
        values.put(UserKeys.friendFlagKey, friendFlag?"true":"false");
        values.put(UserKeys.editedNameKey, editedName);
        values.put(UserKeys.dispCtrlKey, GeneralUtils.joinStrings(dispCtrl, ","));
        values.put(UserKeys.isDropOutKey, isDropOut?"true":"false");
        values.put(UserKeys.isTempAccountKey, isTempAccount?"true":"false");
        values.put(UserKeys.mainAccountPhoneNoKey, getMainAccountPhoneNo(context));
        values.put(UserKeys.updateTimeKey, updateTime);
        values.put(UserKeys.updatedNotiTimeKey, updatedNotiTime);
        values.put(UserKeys.isActiveKey,isActive?"true":"false");
        values.put(UserKeys.friendAddableKey,friendAddable? "true" : "false");
        values.put(UserKeys.idAttributeKey, idAttribute);
        values.put(UserKeys.friendAddedTimeStampKey, friendAddedTimeStamp);
        values.put(UserKeys.memberTypeKey, memberType);
        values.put(UserKeys.isNotiAccountKey, isNotiAccount ? "true" : "false");
        values.put(UserKeys.isAdminTranslateAvailableKey, isAdminTranslateAvailable ? "true" : "false");
    }

    /**
     * Returns null whenever decryption throws. Only getPhoneForDisplay reads this cache.
     */
    private String getDisplayPhoneNo(Context context){
        try {
            return CipherUtil.decrypt(displayPhoneNo, CipherUtil.getDevicePassword(context));
        } catch (Exception e){
            return null;
        }
    }
    public void setDisplayPhoneNo(Context context, String value){
        try {
            displayPhoneNo = CipherUtil.encrypt(value, CipherUtil.getDevicePassword(context));
        } catch (Exception e){

        }
    }

    /**
     * Holds the phone number that the cached display string was formatted from, so
     * getPhoneForDisplay can tell whether the cache still matches.
     */
    public String getDisplayPhoneNoSource(Context context){
        try {
            return CipherUtil.decrypt(displayPhoneNoSource, CipherUtil.getDevicePassword(context));
        } catch (Exception e){
            return null;
        }
    }
    public void setDisplayPhoneNoSource(Context context, String value){
        try {
            displayPhoneNoSource = CipherUtil.encrypt(value, CipherUtil.getDevicePassword(context));
        } catch (Exception e){

        }
    }


    /**
     * Returns "" unless this user is in UserManager's friend list or is the viewer, and also ""
     * when the friend list is null. If the current phone equals the cached source, the cached
     * display string is returned. Otherwise the number is split into dial code and national part,
     * parsed and formatted, dashed with setDash, and cached. A parse failure returns "" and caches
     * nothing.
     */
    public String getPhoneForDisplay(Context context){
        List<String> friendList = UserManager.getInstance().getFriendList();
        if(friendList == null){
            return "";
        }
        if(friendList.contains(useridx()) ||
                (UserManager.getInstance().getMyUserInfo().useridx() != null && UserManager.getInstance().getMyUserInfo().useridx().equals(useridx()))) {
            String phoneRet = "";

            String phone = getPhoneNo(context);
            if(getPhoneNo(context) != null && getPhoneNo(context).equals(getDisplayPhoneNoSource(context))){
                phoneRet = getDisplayPhoneNo(context);
            }else {
                // The viewer's own dial code decides which numbers count as domestic. If it cannot
                // be extracted from the viewer's phone, the SIM's dial code is used instead.
                String mainAccountDialCode = CountryCodeSelector.extractDialCode(UserManager.getInstance().getMyUserInfo().getPhoneNo(context));
                if(mainAccountDialCode == null || mainAccountDialCode.isEmpty()) {
                    mainAccountDialCode = CountryCodeSelector.getSimDialCode(context);
                }

                String dialCode = CountryCodeSelector.extractDialCode(phone);

                // Removes the leading dial code, leaving the national part that is parsed against
                // that dial code's region.
                String nat = phone.substring(dialCode.length(), phone.length());

                PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                PhoneNumber phoneNumber = null;
                try {
                    phoneNumber = phoneUtil.parse(nat, CountryCodeSelector.getRegionForDialCode(dialCode));
                } catch (Exception e) {
                    System.err.println("NumberParseException was thrown: " + e.toString());
                }
                if (phoneNumber != null) {
                    // Uses NATIONAL format when the dial code matches the viewer's or the SIM's,
                    // and INTERNATIONAL otherwise.
                    if(mainAccountDialCode.equals(dialCode)){
                        phoneRet = phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);;
                    }else{
                        if(CountryCodeSelector.getSimDialCode(context).equals(dialCode)){
                            phoneRet = phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
                        }else{
                            phoneRet = phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
                        }
                    }
                    phoneRet = setDash(phoneRet);
                    // The source is stored alongside the formatted result, so the next call with
                    // the same phone number takes the cached branch instead of parsing again.
                    setDisplayPhoneNoSource(context, getPhoneNo(context));
                    setDisplayPhoneNo(context, phoneRet);
                }
            }

            return phoneRet;
        }else{
            return "";
        }

    }

    /**
     * Splits on single spaces. A token starting with "+" is followed by a space, a non-final token
     * without "-" is followed by a dash, and all other tokens are appended as they are. For
     * example "010 1234 5678" becomes "010-1234-5678", and "+82 10-1234-5678" stays the same. Null
     * input returns "".
     */
    public static String setDash(String string){
        String ret = "";
        if(string == null){
            return "";
        }
        
        String[] temps = string.split(" ");
        for(int i = 0; i < temps.length; i++){
            if(temps[i].startsWith("+")){
                ret += temps[i] + " ";
            }else if(!temps[i].contains("-") && i != temps.length - 1){
                ret += temps[i] + "-";
            }else{
                ret += temps[i];
            }
        }

        return ret;
    }

    /**
     * Does nothing, and never calls result, when useridx is null or empty. The viewer's own
     * profile goes through requestMyProfile, wrapped in an adapter bound to this instance. Any
     * other user goes through requestUserProfiles with a one-element list.
     */
    public void reqDefaultProfile(Context context, final ResultCallback result){
        if(useridx() != null && useridx().length() > 0){
            if(!useridx().equals(UserManager.getInstance().getMyUseridx())){
                ArrayList<String> requestList = new ArrayList<String>();
                requestList.add(useridx());
                UserManager.getInstance().requestUserProfiles(context, requestList, result);
            }else{
                UserManager.getInstance().requestMyProfile(context, new UserInfoCallbackAdapter(this,result));
            }
        }
    }


    /**
     * Checks substring containment against the digits-only comparison number, so any fragment of
     * it matches and an empty phone always matches. phone must not be null, because indexOf would
     * throw.
     */
    public Boolean hasPhone(Context context, String phone){
        String tempPhone = "";
        String accountPhone = getPhoneNoForCompare(context);
        tempPhone = accountPhone==null?"":accountPhone;
        return (tempPhone.indexOf(phone) >= 0);
    }
    
    /**
     * Finds a country code by trying the first 1 to 5 digits as a code. A prefix the library maps
     * to no region ("ZZ") is skipped. The first code under which the whole number parses and is
     * valid for the region wins. The number is then formatted, stripped to digits and stored
     * encrypted. An empty phone stores "".
     */
    public void updatePhoneNoForCompare(Context context) {
    	String mPhoneNo = getPhoneNo(context);        
        if (mPhoneNo != null && mPhoneNo.length() > 0) {        	
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            final String currentCountryIso = UserManager.getInstance().getCurrentCountryCode(context);            
            PhoneNumber phoneNumber = null;
            // Try country-code prefixes of length 1 to 5 until one yields a valid number for its region
            for (int i = 1;  i < 6; i++) {
            	if (mPhoneNo.length() >= i) {
	            	String codeTxt = mPhoneNo.substring(0, i);
	            	if (codeTxt != null && !codeTxt.isEmpty()) {
	        			int code = -1;
	        			try {
	        				code = Integer.valueOf(codeTxt);
	        			} catch (NumberFormatException e) {		    				
	        			}	        			
	        			// A prefix that does not parse as an integer ends the method without
	        			// storing anything. A number whose first character is not a digit, such as
	        			// "+", never gets a comparison value, and getPhoneNoForCompare then
	        			// returns "".
	        			if (code == -1) {
	        				return;
	        			}
	        			
	        			String regionCode = phoneUtil.getRegionCodeForCountryCode(code);	        			
	        			if (regionCode != null && !regionCode.isEmpty() && !"ZZ".equals(regionCode)) {
        					try {
								phoneNumber = phoneUtil.parse(mPhoneNo, regionCode);
        						// An invalid parse resets phoneNumber to null so that, if no later
        						// prefix succeeds, the raw string is used below instead of a
        						// rejected parse.
        						if (phoneNumber != null && phoneUtil.isValidNumberForRegion(phoneNumber, regionCode)) {
        							break;
        						} else {
        							phoneNumber = null;
        						}
        					} catch (NumberParseException e) {
								e.printStackTrace();
								phoneNumber = null;
							}           					
	        			}
	            	}
            	}
            }         
            String phoneString = "";
            if (phoneNumber != null) {
            	// Uses NATIONAL format when the number's country code, written as a decimal
            	// string, equals the current country code or the SIM dial code. Otherwise it uses
            	// INTERNATIONAL format, which keeps the code in the digits.
            	if (currentCountryIso.equals(String.valueOf(phoneNumber.getCountryCode())) || CountryCodeSelector.getSimDialCode(context).equals(String.valueOf(phoneNumber.getCountryCode()))) {
            		phoneString = phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);	
            	} else {
            		phoneString = phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
            	}
            } else {
            	phoneString = mPhoneNo;
            }            
            final String COMPARE_FOR_NUMBER_PATTERN = "[^0-9]";
            // Removes everything except digits, for example "010-1234-5678" becomes "01012345678",
            // so comparisons ignore formatting.
            String phoneNoForSearch = phoneString.replaceAll(COMPARE_FOR_NUMBER_PATTERN, "");
            setPhoneNoForCompare(context, phoneNoForSearch);
        } else {       
        	setPhoneNoForCompare(context, "");
        }
    }

    /**
     * Converts the single-photo fields into one MultiProfile entry with media type 0. An empty
     * photo key gives null. The marker "None" becomes a null key or null thumbnails, and the
     * thumbnail key is also used as the small thumbnail.
     */
    public MultiProfile getOldProfileValueToMultiProfile(){
        if(getProfilePhotoKey() != null && getProfilePhotoKey().length() != 0){
            MultiProfile profile = new MultiProfile();
            profile.setMediaType(0);
            if(getProfilePhotoKey() != null && getProfilePhotoKey().equals("None")){
                profile.setProfileKey(null);
            }else{
                profile.setProfileKey(getProfilePhotoKey());
            }
            if(getProfileThumbnailPhotoKey() != null && getProfileThumbnailPhotoKey().equals("None")){
                profile.setThumbnail(null);
                profile.setSmallThumbnail(null);
            }else{
                profile.setThumbnail(getProfileThumbnailPhotoKey());
                profile.setSmallThumbnail(getProfileThumbnailPhotoKey());
            }
            return profile;
        }else{
            return null;
        }
    }

    /**
     * In the public view, returns the first public photo that has a key: its key for media type 0,
     * otherwise its thumbnail, or "" if there is none. In the own view, an empty or null list is
     * first filled from the single-photo fields. Afterwards multiProfileList is non-null even when
     * nothing was added, so getMultiProfileList returns an empty list rather than null.
     */
    public String getDefaultProfilePhotoKey(){
        if(publicProfileFlag == 1 && UserManager.getInstance().getMyUserInfo().useridx() != null && !UserManager.getInstance().getMyUserInfo().useridx().equals(useridx())){
            if(!friendFlag){
                if(publicProfileObject != null && publicProfileObject.photo != null && publicProfileObject.photo.size() > 0){
                    for(MultiProfile profile : publicProfileObject.photo){
                        if(profile.getProfileKey() != null){
                            if(profile.getMediaType() == 0) {
                                return profile.getProfileKey();
                            }else{
                                return profile.getThumbnail();
                            }
                        }
                    }
                }

                return "";
            }
        }

        // The list is only extended when it is empty, so a single-photo entry is added at most
        // once and never next to parsed entries.
        if(multiProfileList == null || multiProfileList.size() <= 0){
            if(multiProfileList == null){
                multiProfileList = new ArrayList<MultiProfile>();
            }
            MultiProfile setProfile = getOldProfileValueToMultiProfile();
            if(setProfile != null){
                multiProfileList.add(setProfile);
            }
        }

        for(MultiProfile profile : multiProfileList){
            if(profile.getProfileKey() != null){
                if(profile.getMediaType() == 0) {
                    return profile.getProfileKey();
                }else{
                    return profile.getThumbnail();
                }
            }
        }
        return "";
    }

    /**
     * Picks like getDefaultProfilePhotoKey, but in the public view returns null when no public
     * photos exist. In the own view it starts from profilePhotoKey, lets the first list entry with
     * a key override it, and maps null, "" and "None" to null. "no_thumbnail" passes through as it
     * is.
     */
    public String getDefaultPhotoKey(Context context){
        if(publicProfileFlag == 1 && UserManager.getInstance().getMyUserInfo().useridx() != null && !UserManager.getInstance().getMyUserInfo().useridx().equals(useridx())){
            if(!friendFlag){
                if(publicProfileObject != null && publicProfileObject.photo != null && publicProfileObject.photo.size() > 0){
                    String defaultKey = null;

                    for(MultiProfile profile : publicProfileObject.photo){
                        if(profile.getProfileKey() != null){
                            if(profile.getMediaType() == 0) {
                                defaultKey = profile.getProfileKey();
                            }else{
                                defaultKey = profile.getThumbnail();
                            }
                            break;
                        }
                    }

                    if(defaultKey == null || defaultKey.length() <= 0 || defaultKey.equals("None") || "no_thumbnail".equals(defaultKey)){
                        return defaultKey;
                    }
                    return defaultKey;
                }
                return null;
            }
        }

        String defaultKey = getProfilePhotoKey();
        if(multiProfileList == null || multiProfileList.size() <= 0){
            if(multiProfileList == null){
                multiProfileList = new ArrayList<MultiProfile>();
            }
            MultiProfile setProfile = getOldProfileValueToMultiProfile();
            if(setProfile != null){
                multiProfileList.add(setProfile);
            }
        }

        for(MultiProfile profile : multiProfileList){
            if(profile.getProfileKey() != null){
                if(profile.getMediaType() == 0) {
                    defaultKey = profile.getProfileKey();
                }else{
                    defaultKey = profile.getThumbnail();
                }
                break;
            }
        }

        if(defaultKey == null || defaultKey.length() <= 0 || defaultKey.equals("None")){
            return null;

        }
        if("no_thumbnail".equals(defaultKey)){
            return "no_thumbnail";

        }
        return defaultKey;
    }

    /**
     * Takes the first entry with a non-null thumbnail, from the public photos in the public view
     * and from the own list otherwise, after the same lazy fill. The result is "" when there is
     * none.
     */
    public String getDefaultProfileThumbnailPhotoKey(){
        if(publicProfileFlag == 1 && UserManager.getInstance().getMyUserInfo().useridx() != null && !UserManager.getInstance().getMyUserInfo().useridx().equals(useridx())){
            if(!friendFlag){
                if(publicProfileObject != null && publicProfileObject.photo != null && publicProfileObject.photo.size() > 0){
                    for(MultiProfile profile : publicProfileObject.photo){
                        if(profile.getThumbnail() != null){
                            return profile.getThumbnail();
                        }
                    }
                }
                return "";
            }
        }

        if(multiProfileList == null || multiProfileList.size() <= 0){
            if(multiProfileList == null){
                multiProfileList = new ArrayList<MultiProfile>();
            }
            
            MultiProfile setProfile = getOldProfileValueToMultiProfile();
            if(setProfile != null){
                multiProfileList.add(setProfile);
            }
        }

        for(MultiProfile profile : multiProfileList){
            if(profile.getThumbnail() != null){
                return profile.getThumbnail();
            }
        }
        return "";
    }

    /**
     * Always reads the own list with the lazy fill and skips the public-profile check, so it
     * returns the own thumbnail even to a non-friend viewer.
     */
    public String getOriginalProfileThumbKey(){        
        
        if(multiProfileList == null || multiProfileList.size() <= 0){
            if(multiProfileList == null){
                multiProfileList = new ArrayList<MultiProfile>();
            }
            
            MultiProfile setProfile = getOldProfileValueToMultiProfile();
            if(setProfile != null){
                multiProfileList.add(setProfile);
            }
        }

        for(MultiProfile profile : multiProfileList){
            if(profile.getThumbnail() != null){
                return profile.getThumbnail();
            }
        }
        return "";
    }

    /**
     * Reads only the public profile, whatever the flags, and returns "" when it has no photo with
     * a thumbnail.
     */
    public String getPublicProfileThumbKey(){
    	if(publicProfileObject != null && publicProfileObject.photo != null && publicProfileObject.photo.size() > 0){
            for(MultiProfile profile : publicProfileObject.photo){
                if(profile.getThumbnail() != null){
                    return profile.getThumbnail();
                }
            }
        }
    	return "";
    }
    
    
    /**
     * Thumbnail counterpart of getDefaultPhotoKey. The own view starts from
     * profileThumbnailPhotoKey, and the first list thumbnail overrides it. Null, "" and "None"
     * become null; the public view returns its first thumbnail, or null when no public photos
     * exist.
     */
    public String getDefaultThumbnailPhotoKey(Context context){
        if(publicProfileFlag == 1 && UserManager.getInstance().getMyUserInfo().useridx() != null && !UserManager.getInstance().getMyUserInfo().useridx().equals(useridx())){
            if(!friendFlag){
                if(publicProfileObject != null && publicProfileObject.photo != null && publicProfileObject.photo.size() > 0){
                    String defaultKey = null;
                    for(MultiProfile profile : publicProfileObject.photo){
                        if(profile.getThumbnail() != null){
                            defaultKey = profile.getThumbnail();
                            break;
                        }
                    }
                    if(defaultKey == null || defaultKey.length() <= 0 || defaultKey.equals("None") || "no_thumbnail".equals(defaultKey)){
                        return defaultKey;
                    }else{
                            return defaultKey;
                    }
                }
                return null;
            }
        }

        String defaultKey = getProfileThumbnailPhotoKey();
        if(multiProfileList == null || multiProfileList.size() <= 0){
            if(multiProfileList == null){
                multiProfileList = new ArrayList<MultiProfile>();
            }
            
            MultiProfile setProfile = getOldProfileValueToMultiProfile();
            
            if(setProfile != null){
                multiProfileList.add(setProfile);
            }
        }

        for(MultiProfile profile : multiProfileList){
            if(profile.getThumbnail() != null){
                defaultKey = profile.getThumbnail();
                break;
            }
        }

        if(defaultKey == null || defaultKey.length() <= 0 || defaultKey.equals("None")){
            return null;
            
        }else{
            if("no_thumbnail".equals(defaultKey)){
                return "no_thumbnail";
            
            }else{
                    return defaultKey;
            }
        }
    }

    /**
     * Same selection as getDefaultThumbnailPhotoKey, but reads small thumbnails. The own view
     * still starts from profileThumbnailPhotoKey, and only that view maps "None" to null.
     */
    public String getDefaultSmallThumbnailPhotoKey(Context context){
        if(publicProfileFlag == 1 && UserManager.getInstance().getMyUserInfo().useridx() != null && !UserManager.getInstance().getMyUserInfo().useridx().equals(useridx())){
            if(!friendFlag){
                if(publicProfileObject != null && publicProfileObject.photo != null && publicProfileObject.photo.size() > 0){
                    String defaultKey = null;
                    for(MultiProfile profile : publicProfileObject.photo){
                        if(profile.getSmallThumbnail() != null){
                            defaultKey = profile.getSmallThumbnail();
                            break;
                        }
                    }
                    if(defaultKey == null || defaultKey.length() <= 0 || "no_thumbnail".equals(defaultKey)){
                        return defaultKey;
                    }else{
                            return defaultKey;
                    }
                }
                return null;
            }
        }

        String defaultKey = getProfileThumbnailPhotoKey();
        if(multiProfileList == null || multiProfileList.size() <= 0){
            if(multiProfileList == null){
                multiProfileList = new ArrayList<MultiProfile>();
            }
            MultiProfile setProfile = getOldProfileValueToMultiProfile();
            if(setProfile != null){
                multiProfileList.add(setProfile);
            }
        }

        for(MultiProfile profile : multiProfileList){
            if(profile.getSmallThumbnail() != null){
                defaultKey = profile.getSmallThumbnail();
                break;
            }
        }

        if(defaultKey == null || defaultKey.length() <= 0 || defaultKey.equals("None")){
            return null;
        }

        if("no_thumbnail".equals(defaultKey)){
            return "no_thumbnail";

        }
            return defaultKey;
    }

    /**
     * A null list counts as having room, so the result is false only once 10 or more entries are
     * held.
     */
    public boolean checkPossibleAddMultiProfile(){
        if(multiProfileList != null && multiProfileList.size() >= MAX_MULTI_PROFILE){
            return false;
        }else{
            return true;
        }
    }

    public boolean getFriendFlag(){
        return friendFlag;
    }

    /**
     * Copies profile fields from data. Values stored encrypted are decrypted from data and
     * re-encrypted here. needAll also copies the token, search and friend-list fields, member
     * type, main-account phone and display control, while false copies updatedNotiTime instead. An
     * exception stops the copy part-way, and the fields copied before it stay in place.
     */
    public void putAll(Context context, UserInfo data, boolean needAll) {
        try {
            username = data.username;
            profileMessage = data.profileMessage;
            idType = data.idType;
            setPhoneNo(context, data.getPhoneNo(context));
            useridx = data.useridx;
            profilePhotoKey = data.profilePhotoKey;
            profileThumbnailPhotoKey = data.profileThumbnailPhotoKey;
            // Goes through the setters so the parsed list and public profile object are rebuilt
            // from the copied strings.
            setMultiProfile(data.multiProfile);
            setPublicProfile(data.publicProfile);
            publicProfileFlag = data.publicProfileFlag;
            friendFlag = data.friendFlag;
            editedName = data.editedName;
            setUserAccount(context,data.getUserAccount(context));
            isDropOut = data.isDropOut;
            updateTime = data.updateTime;
            isActive = data.isActive;
            friendAddable = data.friendAddable;
            idAttribute = data.idAttribute;

            // Keeps an already-known positive timestamp. For example, 5000 here survives any value
            // in data, while -1 or 0 is replaced by data's value.
            if(friendAddedTimeStamp <= 0)
                friendAddedTimeStamp = data.friendAddedTimeStamp;

            if (needAll) {
                userToken = data.userToken;
                certi = data.certi;
                contactSynchDate = data.contactSynchDate;
                searchID = data.searchID;
                profileSearchFlag = data.profileSearchFlag;

                // These assignments share the same List objects with data, so later changes made
                // through either instance are seen by both.
                syncFriends = data.syncFriends;
                addFriends = data.addFriends;

                hideFriends = data.hideFriends;
                subAccounts = data.subAccounts;
                friends = data.friends;				
                favoriteFriends = data.favoriteFriends;
                deleteFriends = data.deleteFriends;
                deletedFriends = data.deletedFriends;
                newFriends = data.newFriends;
                blockFriends = data.blockFriends;
                isTempAccount = data.isTempAccount;
                
                memberType = data.memberType;

                setMainAccountPhoneNo(context,data.getMainAccountPhoneNo(context));
                setDispCtrl(data.dispCtrl);		
            }else{
                updatedNotiTime = data.updatedNotiTime;
            }

            isNotiAccount = data.isNotiAccount;
            isAdminTranslateAvailable = data.isAdminTranslateAvailable;

        } catch(Exception e) {

        }
    }
    /**
     * Rebuilds the parsed list and public profile object from the stored strings. A null string
     * leaves the corresponding parsed object as it is rather than clearing it.
     */
    public void updateUserInfoMemoryOnlyValues(){
        if(multiProfile != null){
            setMultiProfile(multiProfile);
        }
        if(publicProfile != null){
            setPublicProfile(publicProfile);
        }
    }
    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Same move-then-decrypt scheme as getPhoneNo, but returns null rather than "" when there is
     * nothing stored or a CipherUtil call throws.
     */
    public String getMainAccountPhoneNo(Context context) {
        if (mainAccountPhoneNo != null) {
        	String mainAccountPhoneNo_ = mainAccountPhoneNo;
        	mainAccountPhoneNo = null;
	        try {
	            encryptedMainAccountPhoneNo = CipherUtil.encrypt(mainAccountPhoneNo_, CipherUtil.getDevicePassword(context));
	            return mainAccountPhoneNo_;
	        } catch (Exception e) {
	            return null;
	        }
        }
        if (encryptedMainAccountPhoneNo == null) {
            return null;
        }
        try {
            return CipherUtil.decrypt(encryptedMainAccountPhoneNo, CipherUtil.getDevicePassword(context));
        } catch (Exception e){
            return null;
        }
    }

    protected void setMainAccountPhoneNo(Context context, String val) {
        try {
            encryptedMainAccountPhoneNo = CipherUtil.encrypt(val, CipherUtil.getDevicePassword(context));
		} catch (Exception e) {
		}
    }

    public long getUpdatedNotiTime() {
        return this.updatedNotiTime;
    }

    protected void setUpdatedNotiTime(long value) {
        this.updatedNotiTime = value;
    }

    public void setIsActive(boolean _poke_able) {
        this.isActive = _poke_able;
    }

    public boolean getIsActive() {
        return this.isActive;
    }

    /**
     * Stores the name given and nothing more. phoneBookName is neither persisted nor copied by
     * putAll.
     */
    public void setPhoenBookName(String name) {
        this.phoneBookName = name;
    }

    public String getPhoneBookName() {
        return this.phoneBookName;
    }

    public boolean getFriendAddable() {
        return friendAddable;
    }

    public void setFriendAddable(boolean friendAddable) {
        this.friendAddable = friendAddable;
    }
    
    public int getIdAttribute() {
        return idAttribute;
    }
    
    protected void setIdAttribute(int idAttribute_) {
        this.idAttribute = idAttribute_;
    }   
    
    public long getFriendAddedTimeStamp() {
        return friendAddedTimeStamp;
    }

    public void setFriendAddedTimeStamp(long friendAddedTimeStamp) {
        this.friendAddedTimeStamp = friendAddedTimeStamp;
    }

    private String userToken;
    /**
     * Returns null both when the column is absent from the cursor and when the value is SQL NULL,
     * so rows from older schemas fall back to defaults.
     */
    static String str(android.database.Cursor c, String column) {
        int i = c.getColumnIndex(column);
        return i < 0 || c.isNull(i) ? null : c.getString(i);
    }

    /**
     * Never returns null. String.split drops trailing empty strings but keeps inner ones, so
     * "a,b," gives [a, b], ",a" gives ["", a], and a missing column or "" gives an empty list.
     */
    static List<String> list(android.database.Cursor c, String column) {
        String v = str(c, column);
        List<String> l = new ArrayList<String>();
        if (v != null && v.length() > 0)
            for (String item : v.split(","))
                l.add(item);
        return l;
    }

    /**
     * Falls back to def when the column is missing, NULL or not a whole number. For example "12.5"
     * or "abc" yields def.
     */
    static long num(android.database.Cursor c, String column, long def) {
        String v = str(c, column);
        try {
            return v != null ? Long.parseLong(v) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * Reads one row of the users table, as onAddToDatabase wrote it.
     */
    public static UserInfo fromCursor(Context context, android.database.Cursor c) {
        UserInfo u = new UserInfo();
        // -1 stands for a row without an _ID column.
        u.setId(num(c, android.provider.BaseColumns._ID, -1));
        u.useridx = str(c, UserKeys.useridxKey);
        u.container = (int) num(c, "container", 0);
        u.userToken = str(c, UserKeys.userTokenKey);
        // The column holds the plain account id written by onAddToDatabase, and it is re-encrypted
        // in memory here.
        u.setUserAccount(context, str(c, UserKeys.userIdKey));
        u.username = str(c, UserKeys.usernameKey);
        u.profileMessage = str(c, UserKeys.profileMessageKey);
        u.setPhoneNo(context, str(c, UserKeys.phoneNoKey));
        // Default 3 matches the field's initial value.
        u.idType = (int) num(c, UserKeys.idTypeKey, 3);
        String autoReg = str(c, UserKeys.autoRegFriendFlagKey);
        // Only an absent or NULL column leaves the flag unset (null). A stored "false" becomes an
        // explicit false.
        u.autoRegFriendFlag = autoReg != null ? Boolean.valueOf(autoReg) : null;
        u.contactSynchDate = str(c, UserKeys.contactSynchDateKey);
        u.certi = str(c, UserKeys.certiKey);
        u.subAccounts = list(c, UserKeys.subAccountsKey);
        u.friends = list(c, UserKeys.friendsKey);
        u.hideFriends = list(c, UserKeys.hideFriendsKey);
        u.favoriteFriends = list(c, UserKeys.favoriteFriendsKey);
        u.newFriends = list(c, UserKeys.newFriendsKey);
        u.blockFriends = list(c, UserKeys.blockFriendsKey);
        u.syncFriends = list(c, UserKeys.syncFriendsKey);
        u.addFriends = list(c, UserKeys.addFriendsKey);
        // Columns read with the negated "false" test default to true when missing. Columns read
        // with "true".equals default to false. Both match the field initialisers below.
        u.profileSearchFlag = !"false".equals(str(c, UserKeys.profileSearchFlagKey));
        u.deleteFriends = list(c, UserKeys.deleteFriendsKey);
        u.deletedFriends = list(c, UserKeys.deletedFriendsKey);
        u.searchID = str(c, UserKeys.newSearchIdKey);
        // Uses the setters so the parsed list and public profile object are built from the stored
        // strings.
        u.setMultiProfile(str(c, UserKeys.multiProfileKey));
        u.setPublicProfile(str(c, UserKeys.publicProfileKey));
        // A missing column gives 1, which switches the public-profile view on for non-friend
        // viewers.
        u.publicProfileFlag = (int) num(c, UserKeys.publicProfileFlagKey, MAX_PUBLIC_PROFILE);
        u.friendFlag = !"false".equals(str(c, UserKeys.friendFlagKey));
        u.editedName = str(c, UserKeys.editedNameKey);
        u.dispCtrl = list(c, UserKeys.dispCtrlKey);
        u.isDropOut = "true".equals(str(c, UserKeys.isDropOutKey));
        u.isTempAccount = "true".equals(str(c, UserKeys.isTempAccountKey));
        u.setMainAccountPhoneNo(context, str(c, UserKeys.mainAccountPhoneNoKey));
        u.updateTime = num(c, UserKeys.updateTimeKey, 0);
        u.updatedNotiTime = num(c, UserKeys.updatedNotiTimeKey, 0);
        u.isActive = !"false".equals(str(c, UserKeys.isActiveKey));
        u.friendAddable = !"false".equals(str(c, UserKeys.friendAddableKey));
        u.idAttribute = (int) num(c, UserKeys.idAttributeKey, 0);
        // -1 is the unset value that putAll replaces, because it is less than or equal to 0.
        u.friendAddedTimeStamp = num(c, UserKeys.friendAddedTimeStampKey, -1);
        u.memberType = (int) num(c, UserKeys.memberTypeKey, 0);
        u.isNotiAccount = "true".equals(str(c, UserKeys.isNotiAccountKey));
        u.isAdminTranslateAvailable = "true".equals(str(c, UserKeys.isAdminTranslateAvailableKey));
        return u;
    }

    private String userId; // Deprecated.
    /**
     * CipherUtil ciphertext of the account id under the device password. It is read only through
     * getUserAccount, which decrypts it.
     */
    private String encryptedUserId;

    private String username;
    private String profileMessage;
    private String phoneNo; // Deprecated.
    private String encryptedPhoneNo;
    /**
     * Encrypted digits-only phone, cached after the first updatePhoneNoForCompare. It is not
     * persisted.
     */
    private String phoneNoForCompare;
    /**
     * Its value 1 is also the literal the getters compare publicProfileFlag against to enable the
     * public-profile view.
     */
    public final static int MAX_PUBLIC_PROFILE = 1;
    private int idType = 3;
    private Boolean autoRegFriendFlag = null;

    private String profilePhotoKey;
    private String profileThumbnailPhotoKey;
    private boolean profileSearchFlag = true;

    private String contactSynchDate;
    private String certi;

    private List<String> hideFriends;
    private List<String> subAccounts;
    private List<String> friends;
    private List<String> favoriteFriends;
    private List<String> deleteFriends;
    private List<String> deletedFriends;
    private List<String> newFriends;
    private List<String> blockFriends;
    private List<String> syncFriends;
    private List<String> addFriends;

    private String multiProfile;
    private String publicProfile;
    /**
     * Starts at 1, so only friendFlag and the viewer check decide whether the public profile is
     * shown.
     */
    private int publicProfileFlag = MAX_PUBLIC_PROFILE;
    /**
     * Starts true, so the public view stays off until the flag is set false by a setter, putAll or
     * fromCursor.
     */
    private boolean  friendFlag = true;
    private String searchID;

    private boolean isDropOut = false;
    private boolean isTempAccount = false;

    private List<String> dispCtrl;

    private long updateTime = 0;
    private long updatedNotiTime = 0;

    private boolean isActive = true;
    private String phoneBookName = null;

    private boolean friendAddable = true;
    private int idAttribute = 0;
    /**
     * -1 marks the timestamp as unknown. putAll takes data's value only while this is 0 or less.
     */
    private long friendAddedTimeStamp = -1;

    private String mainAccountPhoneNo;
    private String encryptedMainAccountPhoneNo;
    
    private int memberType = 0;

    private boolean isNotiAccount = false;

    private boolean isAdminTranslateAvailable = false;

    /**
     * Encrypted cache of the formatted phone for display, valid only while displayPhoneNoSource
     * matches the current phone. Neither field is persisted.
     */
    private String displayPhoneNo = null;
    private String displayPhoneNoSource = null;

    final String COMPARE_FOR_NUMBER_PATTERN = "[^0-9]";
}
