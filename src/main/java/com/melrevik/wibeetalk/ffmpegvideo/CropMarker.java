/*
 * Empty marker interface that declares no members for implementers to provide.
 */
package com.melrevik.wibeetalk.ffmpegvideo;

public interface CropMarker {}
