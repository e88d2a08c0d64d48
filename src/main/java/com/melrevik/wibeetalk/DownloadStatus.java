/*
 * Holds the progress of one download for a ContentsDownloadDialog: a count, a title and a link.
 * They start as 0, null and null, and only the plain setters below change them.
 */
package com.melrevik.wibeetalk;

final class DownloadStatus
{
	/**
	 * The owning dialog is set once at construction and never read in this class.
	 */
	final ContentsDownloadDialog dialog;

    private int count;
    private String title;
    private String link;

    DownloadStatus(ContentsDownloadDialog dialog)
    {
    	this.dialog = dialog;
        this.count = 0;
        this.title = null;
        this.link = null;
    }

    public final int getCount()
    {
        return this.count;
    }

    public final void setCount(int count)
    {
        this.count = count;
    }

    public final String getTitle()
    {
        return this.title;
    }

    public final void setTitle(String title)
    {
        this.title = title;
    }

    public final String getLink()
    {
        return this.link;
    }

    public final void setLink(String link)
    {
        this.link = link;
    }
}
