/*
 * Switches the dashboard between the virus and white lists on a footer button click. The view's
 * DashboardState tag picks the screen through showState; other tags and states are ignored, and
 * exceptions are swallowed.
 */
package kr.co.zalvevik.eversafe.antivirus;

import android.view.View;

final class StateClickListener implements View.OnClickListener {
	
	StateClickListener(EversafeDashboardActivity a) {
		this.activity = a;
	}
	
	@Override
	public final void onClick(View v) {
		try {
			Object tag = v.getTag();
			if (! (tag instanceof DashboardState)) {
				return;
			}
			
			DashboardState state = (DashboardState)tag;
			
			switch (state) {
				case e_virus: // 진단내역
				case e_white: // 허용목록
					activity.showState(state.code);
					break;
				
				default:
					return;
			}
		}
		catch (Exception e) {}
	}
		
	private final EversafeDashboardActivity activity;
}
