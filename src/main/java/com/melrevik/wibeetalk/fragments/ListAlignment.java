package com.melrevik.wibeetalk.fragments;

/**
 * Vertical alignment of list content.
 */
enum ListAlignment
{
	/**
	 * 기본
	 */
	DEFAULT,
	
	/**
	 * 상단 정렬
	 */
	TOP;
}
