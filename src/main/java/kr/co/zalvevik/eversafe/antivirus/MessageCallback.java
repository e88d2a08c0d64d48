/*
 * Handles scan messages for the dashboard: each message's JSONObject becomes a ScanRecord, and its
 * method adds the record to, or removes it from, the adapter for its collection, keeping the
 * activity's items map, keyed by record id, in step.
 */
package kr.co.zalvevik.eversafe.antivirus;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ArrayAdapter;

import org.json.JSONObject;

final class MessageCallback implements Handler.Callback {
	
	MessageCallback(EversafeDashboardActivity a) {
		this.activity = a;
	}
	
	@Override
	public final boolean handleMessage(Message msg) {
		try {
			ScanRecord record = new ScanRecord((JSONObject)msg.obj);
			
			String method = record.getMethod();
			String type = record.getCollectionName();
			
			// The first message moves an undefined dashboard to the virus view.
			if (this.activity.currentState == DashboardState.e_undefined.code) {
				this.activity.showState(DashboardState.e_virus.code);
			}
			
			if ("add".equals(method) || "add_force".equals(method)) {
				
				// Only a plain add of a virus record clears forceAdd, while add_force always sets
				// it.
				if ("add".equals(method)) {
					if ("virus".equals(type)) {
						this.activity.forceAdd = false;
					}
				}
				else if ("add_force".equals(method)) {
					this.activity.forceAdd = true;
				}
				
				RecordAdapter adapter = this.activity.adapters.get(type);
				if (adapter == null) {
					adapter = new RecordAdapter(this.activity);
				}
				
				// The same name gives the same id, so a later put replaces the map entry. The
				// earlier record is taken out of the adapter.
				ScanRecord previous = this.activity.items.put(record.getId(), record);
				if (previous != null) {
					adapter.remove(previous);
				}
				
				adapter.add(record);
				adapter.notifyDataSetChanged();
			}
			else if ("delete".equals(method) || "uninstall".equals(method)) {
				
				ArrayAdapter<ScanRecord> adapter = this.activity.adapters.get(type);
				if (adapter == null) {
					adapter = new RecordAdapter(this.activity);
				}
				
				// Ids not in the map leave the adapter untouched.
				if (this.activity.items.containsKey(record.getId())) {
					adapter.remove(this.activity.items.remove(record.getId()));
					adapter.notifyDataSetChanged();
				}
			}
		}
		catch (Exception e) {
			// Failures, such as an obj that is not a JSONObject, are only logged.
			Log.e("MessageCallback", "Failed to handle scan message", e);
		}
		
		// Returning true keeps the Handler from calling its own handleMessage.
		return true;
	}
	
	private final EversafeDashboardActivity activity;
}
