/*
 * Orders posts by their created value parsed as a long, with larger values first.
 */
package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.moim.domain.Post;

import java.util.Comparator;

final class PostDateComparator implements Comparator<Post>{

	final PostCache postCache;
	
	PostDateComparator(PostCache postCache) {
		this.postCache = postCache;
	}

	@Override
	public int compare(Post post1, Post post2) {
		String created1 = post1.getCreated();
		String created2 = post2.getCreated();
		// A post without a created value sorts after every post that has one.
		if (created1 == null || created2 == null) {
			return created1 == null ? (created2 == null ? 0 : 1) : -1;
		}
		
	    // Example: "200" against "100" returns -1, so "200" sorts first. A non-numeric value makes
	    // parseLong throw NumberFormatException.
	    if (Long.parseLong(created1) > Long.parseLong(created2)) {
	      return -1;
	    }
	    if (Long.parseLong(created1) < Long.parseLong(created2)) {
	      return 1;
	    }
	    return 0;
	}
}
