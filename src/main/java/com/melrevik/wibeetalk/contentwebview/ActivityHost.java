/*
 * Lets the fragment reach its hosting activity: it shows or hides the activity's progress bar and
 * supplies the page URL. Both calls do nothing once the activity is destroyed, and getUrl then
 * returns null.
 */
package com.melrevik.wibeetalk.contentwebview;

final class ActivityHost implements FragmentHost {
    final WibeeCommonWebViewActivity activity;

    ActivityHost(WibeeCommonWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void setProgressVisibility(int visibility) {
        if (!this.activity.destroyed) {
        	this.activity.progressBar.setVisibility(visibility);
        }
    }

    @Override
    public final String getUrl() {
        if (this.activity.destroyed) {
            return null;
        }
        if (this.activity.url != null && !this.activity.url.isEmpty()) {
            return this.activity.url;
        }
        if (this.activity.getIntent() != null) {
            String url = this.activity.getIntent().getStringExtra("WIBEE_COMMON_WEB_URL");
            if (url != null && !url.isEmpty()) {
                this.activity.url = url;
                return url;
            }
        }
        // Neither the cached field nor the intent had a usable URL, so the activity closes and the
        // caller gets null.
        this.activity.finish();
        return null;
    }
}
