package com.melrevik.wibeetalk.domains;

import java.util.List;

/**
 * The banners the server sends for the friend list's banner view.
 */
public class BannerInfo {
	public List<Banner> banners;
}
