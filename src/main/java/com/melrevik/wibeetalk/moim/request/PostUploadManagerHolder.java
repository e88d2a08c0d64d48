/*
 * Holds the shared PostUploadManager returned by getInstance, created when this class is first
 * used.
 */
package com.melrevik.wibeetalk.moim.request;

final class PostUploadManagerHolder {

	final static PostUploadManager manager = new PostUploadManager();

}
