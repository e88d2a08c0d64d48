/*
 * Holds one profile grid entry: its photo URL and a type code that starts at -1, which the adapter
 * treats as the add-photo placeholder.
 */
package com.melrevik.wibeetalk;

final class ProfilePhotoItem {
    private String photoUrl;
    private int type;
	final MyProfileFragmentActivity activity;
	
	ProfilePhotoItem(MyProfileFragmentActivity activity) {
		this.activity = activity;
		this.type = -1;
	}

    public final String getPhotoUrl() {
        return this.photoUrl;
    }

    public final void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public final int getType() {
        return this.type;
    }

    public final void setType(int type) {
        this.type = type;
    }
}
