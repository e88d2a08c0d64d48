/*
 * Holds the state of one entry in the photo picker grid: file and thumbnail locations, caption,
 * album and bucket names, media id and type, timestamps, size, sort order, a retry count and
 * several flags. It is serializable, which lets MultiPhotoItemClickListener return a list of
 * selected items in an Intent extra. That listener also writes the package-private resolved and
 * checked fields directly when it tests the file for animation, so the answer is cached on the
 * item.
 */
package com.melrevik.wibeetalk.multiphoto;

import java.io.Serializable;

public final class MultiPhotoItem implements Serializable {
	private String thumbnailPath;
	private String filePath;
	private String originalUrl;
	private String caption;
	private String albumName;
	
	private String bucketName;
	private long mediaId;
	private long dateTaken;
	private long lastModified;
	private int mediaType;
	private int sortOrder;
	private int retryCount;
	private boolean selected = false;
	/**
	 * loaded, dismissed, locked and converted only move from false to true here, through
	 * markLoaded, markDismissed, lock and markConverted; nothing in this class clears them.
	 */
	private boolean loaded = false;
	private boolean dismissed = false;
	private boolean locked = false;
	private boolean enabled = true;
	private boolean converted = false;
	private int width = 0;
	private int height = 0;
	/**
	 * Becomes true once the animated-image test has run for this item; until then checked keeps
	 * its default false.
	 */
	boolean resolved = false;
	/**
	 * Result of that test, true when AnimatedImageChecker reported a GIF for the file path.
	 */
	boolean checked = false;
	
	public MultiPhotoItem() {
		super();
		// These explicit zeroes match Java's field defaults.
		this.retryCount = 0;
		this.lastModified = 0;
	}
	
	public long getMediaId() {
		return mediaId;
	}

	public void setMediaId(long mediaId) {
		this.mediaId = mediaId;
	}

	public String getBucketName() {
		return bucketName;
	}

	public void setBucketName(String bucketName) {
		this.bucketName = bucketName;
	}

	public String getAlbumName() {
		return albumName;
	}

	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}

	public long getDateTaken() {
		return dateTaken;
	}

	public void setDateTaken(long dateTaken) {
		this.dateTaken = dateTaken;
	}
	
	/**
	 * Returns the same field as getFilePath.
	 */
	public String getPath() {
		return filePath;
	}

	/** Whether the picked file is an animated GIF (checked once by the photo grid). */
	public boolean isGif() {
		// Reads only the cached result, so it returns false for an item never tested, even if the
		// file is a GIF.
		return resolved && checked;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	public boolean isLoaded() {
		return loaded;
	}
	
	public void markLoaded() {
		this.loaded = true;
	}
	
	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public int getMediaType() {
		return mediaType;
	}

	public void setMediaType(int mediaType) {
		this.mediaType = mediaType;
	}
	
	public boolean isDismissed() {
		return dismissed;
	}

	public void markDismissed() {
		this.dismissed = true;
	}

	public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }
    
    public boolean isLocked() {
        return locked;
    }

    public void lock() {
        this.locked = true;
    }
    
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    
    public boolean isChecked() {
        return checked;
    }
    
    public boolean isConverted() {
        return converted;
    }

    public void markConverted() {
        this.converted = true;
    }
	
	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}
	
	public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    
    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
