package com.melrevik.wibeetalk;

/**
 * Forwards page-selection events from the tutorial pager to the activity; the scroll callbacks are
 * ignored.
 */
final class TutorialPageListener implements android.support.v4.view.ar {
	final TutorialActivity activity;

	TutorialPageListener(TutorialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void b(int arg0) {
	}

	@Override
	public void a(int arg0, float arg1) {
	}

	// Called with the newly selected page position.
	@Override
	public void a(int arg0) {
		// arg0 is the zero-based position of the page just selected.
		activity.showPage(arg0);
	}
	
}
