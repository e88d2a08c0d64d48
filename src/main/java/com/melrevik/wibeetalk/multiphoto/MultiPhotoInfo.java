/*
 * Holds metadata for one media entry as plain mutable fields with getters and setters. Nothing
 * here validates or derives a value, so each field is whatever a caller last stored: null for
 * strings, and 0 for dateAdded and status, until set. It is Serializable, so an instance can be
 * written with Java serialization, and Cloneable, so clone can copy it.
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
     * Starts at 0 and changes only through setStatus; no code here gives its values a meaning.
     */
    int status = 0;
    
    public MultiPhotoInfo() {
    }
    
    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final String getPath() {
        return this.path;
    }

    public final void setPath(String str) {
        this.path = str;
    }

    public final void setDisplayName(String str) {
        this.displayName = str;
    }

    public final String getUri() {
        return this.uri;
    }

    public final void setUri(String str) {
        this.uri = str;
    }
    
    public final void setMimeType(String str) {
        this.mimeType = str;
    }

    public final void setAlbumName(String str) {
        this.albumName = str;
    }

    public final int getStatus() {
        return this.status;
    }

    public final void setStatus(int i) {
        this.status = i;
    }
    
    public final String getOriginalPath() {
        return this.originalPath;
    }

    public final void setOriginalPath(String str) {
        this.originalPath = str;
    }
    
    public final String getCaption() {
        return this.caption;
    }
    public final void setCaption(String str) {
        this.caption = str;
    }
    
    public final long getDateAdded() {
        return this.dateAdded;
    }
    
    public final void setDateAdded(long j) {
        this.dateAdded = j;
    }

    public final void setImageUrl(String str) {
        this.imageUrl = str;
    }
    
    /**
     * Object.clone makes a shallow field-by-field copy, which is allowed because the class
     * implements Cloneable. Sharing the String fields between copies is harmless because strings
     * are immutable. Being protected on a final class, it can be called only from this package.
     */
    @Override
    protected final Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
