/*
 * Checks MoimCache rules directly on the singleton without an Android runner: the relation status
 * decides whether a moim appears in the joined list, an update for an index already cached merges
 * into the first object, and negative indexes are refused.
 */
package com.melrevik.wibeetalk.moim.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.melrevik.wibeetalk.moim.domain.MoimInfo;

import org.junit.Before;
import org.junit.Test;

/**
 * The cache rules the club screens rest on: one shared object per moim, and the joined list
 * following the relation status.
 */
public class MoimCacheRulesTest {
	/**
	 * The same singleton the screens use, so each test starts by clearing it.
	 */
	MoimCache cache = MoimCache.getInstance();

	@Before
	public void empty() {
		cache.clear();
	}

	private static MoimInfo moim(long idx, String status) {
		MoimInfo info = new MoimInfo();
		info.setMoimIdx(idx);
		info.setRelationStatus(status);
		return info;
	}

	@Test
	public void joinedListFollowsTheRelationStatus() {
		cache.updateMoimInfo(moim(3, "join"));
		assertTrue(cache.getJoinedMoimIdxs().contains(3L));

		// The same index with a status other than "join" removes it from the joined list.
		cache.updateMoimInfo(moim(3, "joinRequest"));
		assertFalse(cache.getJoinedMoimIdxs().contains(3L));
	}

	@Test
	public void laterRepliesMergeIntoTheCachedObject() {
		MoimInfo first = cache.updateMoimInfo(moim(4, "join"));
		MoimInfo second = moim(4, "join");
		second.setName("Renamed");
		// assertSame shows the update returns the object already cached, with the new name copied
		// into it, not the passed-in one.
		assertSame(first, cache.updateMoimInfo(second));
		assertEquals("Renamed", cache.getMoimInfo(4).getName());
	}

	@Test
	public void invalidIdsAreNotCached() {
		// Index -1 gives null back and leaves nothing stored under it.
		assertEquals(null, cache.updateMoimInfo(moim(-1, "join")));
		assertEquals(null, cache.getMoimInfo(-1));
	}
}
