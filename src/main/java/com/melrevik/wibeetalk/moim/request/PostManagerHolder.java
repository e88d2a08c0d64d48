/*
 * Holds one shared PostCache in a static field, created when this class is first used.
 */
package com.melrevik.wibeetalk.moim.request;

final class PostManagerHolder {

	final static PostCache postCache = new PostCache();

}
