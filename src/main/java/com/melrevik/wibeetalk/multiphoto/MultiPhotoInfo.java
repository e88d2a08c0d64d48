/*
 * Holds one picked photo's strings (title, URIs, paths, names, caption, image URL), the time it
 * was added and an int status as a serializable bean; because the fields are package-private,
 * other classes in this package can also read and write them directly.
 */
package com.melrevik.wibeetalk.multiphoto;

import java.io.Serializable;

public final class MultiPhotoInfo implements Serializable, Cloneable {

    String title;
    String uri;
    String path;
    String mimeType;
    String displayName;
    String albumName;
    String thumbnailUri;
    String bucketId;
    String originalPath;
    String caption;
    /** The server key of a chat image whose title holds its local cache path. */
    String imageUrl;
    long dateAdded;
    /**
     * Starts at 0 for each new instance and changes only through setStatus or direct field access.
     */
    int status = 0;
    
    public MultiPhotoInfo() {
    }
    
    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getPath() {
        return this.path;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public final String getUri() {
        return this.uri;
    }

    public final void setUri(String uri) {
        this.uri = uri;
    }
    
    public final void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public final void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public final int getStatus() {
        return this.status;
    }

    public final void setStatus(int status) {
        this.status = status;
    }
    
    public final String getOriginalPath() {
        return this.originalPath;
    }

    public final void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }
    
    public final String getCaption() {
        return this.caption;
    }
    public final void setCaption(String caption) {
        this.caption = caption;
    }
    
    public final long getDateAdded() {
        return this.dateAdded;
    }
    
    public final void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    
    /**
     * Object.clone makes a new instance with each field copied as a reference, so the strings are
     * shared, not duplicated; because the class implements Cloneable, this call does not throw the
     * declared exception.
     */
    @Override
    protected final Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
