package com.melrevik.wibeetalk.moim.request;

import static org.junit.Assert.assertEquals;

import com.melrevik.wibeetalk.moim.domain.Post;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The steps a new post goes through before it is sent, as the upload row on the club home sees
 * them.
 */
@RunWith(RobolectricTestRunner.class)
public class PostUploadRulesTest {

	private static List<Integer> listen(PostUploadManager manager, final List<Integer> codes) {
		final List<Integer> states = new ArrayList<Integer>();
		manager.setListener(new PostUploadStateListener() {
			@Override
			public void onStateChanged(int state, int error, int progress, int maxProgress, int total) {
				states.add(state);
				codes.add(error);
			}
		});
		return states;
	}

	@Test
	public void withoutAPendingPostTheUploadFails() {
		PostUploadManager manager = new PostUploadManager();
		List<Integer> codes = new ArrayList<Integer>();
		List<Integer> states = listen(manager, codes);

		manager.startUpload();

		assertEquals(Arrays.asList(UploadState.FAILED), states);
		assertEquals(Arrays.asList(10005), codes);
	}

	@Test
	public void aTextOnlyPostSkipsTheFileStepsAndIsSent() {
		PostUploadManager manager = new PostUploadManager();
		Post post = new Post();
		post.setMoimIdx(7);
		post.setDescription("first walk on sunday");
		manager.setPendingPost(RuntimeEnvironment.getApplication(), post, PostUploadManager.MODE_UPLOAD);
		List<Integer> states = listen(manager, new ArrayList<Integer>());

		manager.startUpload();

		assertEquals(Arrays.asList(UploadState.ATTACHING, UploadState.POSTING), states);
		assertEquals(post, manager.getPendingPost());
	}
}
