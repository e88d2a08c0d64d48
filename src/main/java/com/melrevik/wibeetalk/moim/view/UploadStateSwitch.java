package com.melrevik.wibeetalk.moim.view;

/**
 * Display case of each UploadState (indexed by state - 1) for MoimPostUploadView: 1 waiting,
 * 2 unchanged, 3 attaching, 4 attached or uploading, 5 uploaded, 6 posting, 7 posted, 8 failed.
 */
final class UploadStateSwitch {
	static final int[] cases = {
		1, // INITIAL
		2, // IDLE
		3, // ATTACHING
		4, // ATTACH_DONE
		4, // UPLOADING
		5, // UPLOAD_DONE
		6, // POSTING
		7, // POSTED
		8, // FAILED
		1, // RESUMED
	};

	private UploadStateSwitch() {
	}
}
