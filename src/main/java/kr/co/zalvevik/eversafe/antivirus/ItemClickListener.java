/*
 * Sends a tapped row action to EversafeManager. If the clicked view's tag is a ScanRecord, its
 * JSON is passed to setOption; any other tag is ignored.
 */
package kr.co.zalvevik.eversafe.antivirus;

import android.view.View;

import kr.co.zalvevik.eversafe.EversafeManager;

final class ItemClickListener implements View.OnClickListener {
	
	ItemClickListener(EversafeDashboardActivity a) {
		this.activity = a;
	}
	
	@Override
	public final void onClick(View v) {
		final Object tag = v.getTag();
		if (tag instanceof ScanRecord) {
			final ScanRecord record = (ScanRecord)tag;
			EversafeManager.getInstance().setOption(record.getJson());
		}
	}

	private final EversafeDashboardActivity activity;
}
