/*
 * Runs a dimmed, dialog-style screen that takes a list of PermissionData and a PermissionType from
 * its launching Intent, works out which of those permissions are still missing, and then explains
 * them, asks the system for them, or finishes at once. onCreate reads the extras and wires up the
 * views. On the very first run it shows a one-time guide; after that, checkPermissionState chooses
 * between finishAccepted and showPermissionRationale. A grant request goes out through
 * requestPermissions and comes back in onRequestPermissionsResult, which reports to the callback
 * field. Both finish methods return RESULT_OK with a boolean outcome and echo the caller's JSON
 * string and parcelable.
 */
package com.cyritro.pot.smart.common.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PermissionCheckActivity extends Activity {

	/**
	 * Request code for the system permission prompt; onRequestPermissionsResult ignores results
	 * that carry any other code.
	 */
	private final int permissionRequestCode = 2003;
	/**
	 * onActivityResult only reacts to results that carry this code.
	 */
	private final int settingRequestCode = 2004;

	ArrayList<PermissionData> permissions;
	PermissionType permissionType;

	private String jsonString;
	private Parcelable extraParcelable;
	
	/**
	 * Receives the asynchronous grant outcome from onRequestPermissionsResult, whatever callback
	 * was passed to requestPermissions.
	 */
	PermissionCallback callback = new ActivityPermissionCallback(this);

	View permissionView;
	private TextView titleText;
	private TextView guideText;

	private TextView cancelButton;
	private TextView okButton;
	private TextView settingButton;

	private LinearLayout requireArea;
	private LinearLayout choiceArea;
	private LinearLayout requireList;
	private LinearLayout choiceList;

	private LinearLayout initGuideArea;
	private View permissionLine;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = 0.5f;
		getWindow().setAttributes(lpWindow);

		setContentView(R.layout.activity_permission);

		permissionType = (PermissionType)getIntent().getSerializableExtra("intent_per_type");

		permissions = new ArrayList<>();
		// The list from the Intent replaces the empty list from the line above, so permissions is
		// null when the extra is absent.
		permissions = getIntent().getParcelableArrayListExtra("intent_required");
		jsonString = getIntent().getStringExtra("intent_json_string");
		extraParcelable = getIntent().getParcelableExtra("intent_parcelable");

		permissionView = findViewById(R.id.view_permission);
		// The panel stays hidden until a guide or rationale is chosen, so a screen that finishes
		// at once shows nothing.
		permissionView.setVisibility(View.GONE);
		permissionLine = findViewById(R.id.view_permission_line);

		titleText = (TextView)findViewById(R.id.txt_permission_title);
		guideText = (TextView)findViewById(R.id.txt_permission_guide);

		cancelButton = (TextView)findViewById(R.id.txt_permission_cancel);
		if(PermissionType.Required.equals(permissionType)) {
			cancelButton.setText(getString(R.string.permission_exit));
		}
		else {
			cancelButton.setText(getString(R.string.permission_cancel));
		}
		cancelButton.setOnClickListener(new CancelClickListener(this));

		okButton = (TextView)findViewById(R.id.txt_per_ok);
		okButton.setOnClickListener(new OkClickListener(this));

		settingButton = (TextView)findViewById(R.id.txt_setting_permission);
		settingButton.setOnClickListener(new SettingClickListener(this));

		requireArea = (LinearLayout)findViewById(R.id.linear_require_area);
		choiceArea = (LinearLayout)findViewById(R.id.linear_choice_area);
		requireList = (LinearLayout)findViewById(R.id.linear_require_list);
		choiceList = (LinearLayout)findViewById(R.id.linear_choice_list);

		initGuideArea = (LinearLayout)findViewById(R.id.linear_init_permission_guide);

		// With no permissions passed in, the method returns with the panel hidden and without
		// finishing or setting a result.
		if(permissions == null || permissions.size() <= 0) {
			return;
		}

		// The "permission_init" flag is stored in SharedPreferences, so the guide branch runs on
		// the first launch only and every later launch goes straight to the state check.
		if(PermissionHelper.getInstance().isPermissionInitialized(this, "permission_init")) {
			checkPermissionState(permissions);
		}
		else {
			PermissionHelper.getInstance().setPermissionInitialized(this, "permission_init");
			showInitGuide();
		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if(requestCode == permissionRequestCode) {
			ArrayList<String> deniedPermissions = new ArrayList<>();
			boolean granted = true;
			for(int i=0; i<permissions.length; i++) {
				if(grantResults[i] == PackageManager.PERMISSION_DENIED) {
					deniedPermissions.add(permissions[i]);
					granted = false;
				}
			}
			if(callback != null) {
				if(granted) {
					callback.onAllGranted();
				}
				else {
					callback.onDenied(deniedPermissions);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == settingRequestCode) {
			
			// After a return with settingRequestCode, a Choice run always finishes as denied,
			// while any other type asks again for the same list.
			if(permissionType == PermissionType.Choice) {
				finishDenied();
			}
			else {
				requestPermissions(permissions, callback);
			}
		}
	}

	/**
	 * The back key is swallowed, so it cannot dismiss the screen.
	 */
	@Override
	public void onBackPressed() {
		//Do nothing
	}

	final void finishAccepted() {
		permissionView.setVisibility(View.GONE);

		// The result code is RESULT_OK on both finish paths; only the "intent_cho_permission"
		// extra tells accepted from denied.
		Intent i = new Intent();
		i.putExtra("intent_cho_permission", true);
		if(jsonString != null) i.putExtra("intent_json_string", jsonString);
		if(extraParcelable != null) i.putExtra("intent_parcelable", extraParcelable);
		setResult(RESULT_OK, i);
		finish();

	}

	final void finishDenied() {
		permissionView.setVisibility(View.GONE);

		Intent i = new Intent();
		i.putExtra("intent_cho_permission", false);
		if(jsonString != null) i.putExtra("intent_json_string", jsonString);
		if(extraParcelable != null) i.putExtra("intent_parcelable", extraParcelable);
		setResult(RESULT_OK, i);
		finish();
	}

	private void showInitGuide() {
		permissionView.setVisibility(View.VISIBLE);

		requireArea.setVisibility(View.GONE);
		choiceArea.setVisibility(View.GONE);
		initGuideArea.setVisibility(View.VISIBLE);

		// Before Android 6.0 there is nothing to decide at run time, so the cancel button, its
		// divider and the settings button are hidden, and in the loop below every item goes to the
		// required list.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			cancelButton.setVisibility(View.GONE);
			permissionLine.setVisibility(View.GONE);
			settingButton.setVisibility(View.GONE);
		}
		else {
			guideText.setText(getString(R.string.permission_req_6_0_guide));
		}


		// one entry per permission group
		ArrayList<PermissionData> list = new ArrayList<>();
		list.addAll(permissions);
		// A HashMap keeps only the last entry of each group, so two permissions that share a group
		// show as one row. Iterating keySet gives no fixed row order.
		HashMap<String, PermissionData> hashMap = new HashMap<>();
		for(PermissionData pd:list) {
			hashMap.put(pd.group, pd);
		}
		list.clear();
		for(String s:hashMap.keySet()) {
			list.add(hashMap.get(s));
		}

		requireList.removeAllViews();
		choiceList.removeAllViews();

		for(PermissionData d:list) {

			View itemView = LayoutInflater.from(this).inflate(R.layout.view_permission_item, null, false);
			TextView title = (TextView)itemView.findViewById(R.id.txt_permission_item_title);
			TextView desc = (TextView)itemView.findViewById(R.id.txt_permission_item_desc);

			title.setText(d.title);
			desc.setText(d.description);

			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				requireArea.setVisibility(View.VISIBLE);
				requireList.addView(itemView);
			}
			else if(d.required.equals("Y")) {
				requireArea.setVisibility(View.VISIBLE);
				requireList.addView(itemView);
			}
			else {
				choiceArea.setVisibility(View.VISIBLE);
				choiceList.addView(itemView);
			}
		}
	}

	final void showPermissionRationale(ArrayList<String> deniedList) {

		permissionView.setVisibility(View.VISIBLE);

		requireArea.setVisibility(View.GONE);
		choiceArea.setVisibility(View.GONE);
		initGuideArea.setVisibility(View.GONE);

		// A caller-supplied title or guide from the Intent wins over the default texts, both here
		// and in the Choice branches below.
		String title = getIntent().getStringExtra("intent_permission_title");
		if(title != null && !title.isEmpty()) {
			titleText.setText(title);
		}
		else {
			titleText.setText(getString(R.string.permission_alert_require_title));
		}

		String guide = getIntent().getStringExtra("intent_permission_guide");
		if(guide != null && !guide.isEmpty()) {
			guideText.setText(guide);
		}
		else {
			guideText.setText(getString(R.string.permission_alert_require_guide));
		}

		ArrayList<PermissionData> list = new ArrayList<>();

		// Keeps each PermissionData whose permission name appears in deniedList; the nested loop
		// compares every pair.
		for(PermissionData d:permissions) {
			for(String s:deniedList) {
				if(d.permission.equals(s)) {
					list.add(d);
				}
			}
		}

		HashMap<String, PermissionData> hashMap = new HashMap<>();
		for(PermissionData pd:list) {
			hashMap.put(pd.group, pd);
		}
		list.clear();
		for(String s:hashMap.keySet()) {
			list.add(hashMap.get(s));
		}

		requireList.removeAllViews();
		choiceList.removeAllViews();

		for(PermissionData d:list) {

			View itemView = LayoutInflater.from(this).inflate(R.layout.view_permission_item, null, false);
			TextView title2 = (TextView)itemView.findViewById(R.id.txt_permission_item_title);
			TextView desc = (TextView)itemView.findViewById(R.id.txt_permission_item_desc);

			title2.setText(d.title);
			desc.setText(d.description);

			// In a Choice run a required item is still listed under choices, and the texts switch
			// to the alert title and the choice guide.
			if(d.required.equals("Y")) {

				if(permissionType == PermissionType.Choice) {
					choiceArea.setVisibility(View.VISIBLE);
					choiceList.addView(itemView);

					if(title != null && !title.isEmpty()) {
						titleText.setText(title);
					}
					else {
						titleText.setText(getString(R.string.permission_alert_title));
					}

					if(guide != null && !guide.isEmpty()) {
						guideText.setText(guide);
					}
					else {
						guideText.setText(getString(R.string.permission_alert_choice_guide));
					}

				}
				else {
					requireArea.setVisibility(View.VISIBLE);
					requireList.addView(itemView);
				}
			}
			else {
				choiceArea.setVisibility(View.VISIBLE);
				choiceList.addView(itemView);

				if(permissionType == PermissionType.Choice) {

					// An optional item in a Choice run hides the cancel button and its divider,
					// leaving only the other buttons.
					cancelButton.setVisibility(View.GONE);
					permissionLine.setVisibility(View.GONE);

					if(title != null && !title.isEmpty()) {
						titleText.setText(title);
					}
					else {
						titleText.setText(getString(R.string.permission_alert_title));
					}

					if(guide != null && !guide.isEmpty()) {
						guideText.setText(guide);
					}
					else {
						guideText.setText(getString(R.string.permission_req_guide));
					}
				}
			}
		}
	}


	private void checkPermissionState(ArrayList<PermissionData> list) {

		// Below Android 6.0 permissions are granted at install time, so the screen accepts at
		// once.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			finishAccepted();
			return;
		}

		ArrayList<String> needPermissionList = new ArrayList<>();
		boolean hasRequired = false;
		boolean hasDenied = false;

		for(PermissionData pd:list) {

			// Null entries and empty permission names are skipped, as are permissions already
			// granted.
			if(pd == null) continue;

			if(pd.permission.length() <= 0) continue;

			if(ActivityCompat.checkSelfPermission(this, pd.permission) == PackageManager.PERMISSION_GRANTED) continue;

			if(PermissionType.Required.equals(permissionType)) {
				// A Required run ignores optional ("N") permissions entirely, so
				// needPermissionList then holds only required ones.
				if(pd.required.equals("N")) continue;
			}

			needPermissionList.add(pd.permission);

			// Once hasRequired is true it stays true; later optional entries cannot reset it.
			if(!hasRequired) {
				hasRequired = pd.required.equals("Y") ? true : false;
			}

			// hasDenied marks a missing optional permission whose own name is flagged in the
			// preferences. Example: in a Choice run where camera is missing and flagged, hasDenied
			// is true and the screen accepts without a rationale.
			if(PermissionHelper.getInstance().isPermissionInitialized(this, pd.permission) && pd.required.equals("N")) {
				hasDenied = true;
			}
		}

		// Choice shows the rationale when one is missing and no declined optional one exists;
		// Required shows it only when a required one is missing.
		switch(permissionType) {
		case Choice:
			if(!hasDenied && needPermissionList.size() > 0) {
				showPermissionRationale(needPermissionList);
				return;
			}
			break;
		case Required:
			if(hasRequired) {
				showPermissionRationale(needPermissionList);
				return;
			}
			break;
		// Any other type returns without finishing the activity.
		default:
			return;
		}
		finishAccepted();
	}

	@TargetApi(Build.VERSION_CODES.M)
	final void requestPermissions(ArrayList<PermissionData> pdList, PermissionCallback callback) {

		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			if(callback != null) {
				callback.onAllGranted();
			}
			return;
		}

		ArrayList<String> permissionList = new ArrayList<>();

		for(PermissionData pd:pdList) {

			if(pd == null) continue;
			if(pd.permission.length() <= 0) continue;
			if(ActivityCompat.checkSelfPermission(this, pd.permission) == PackageManager.PERMISSION_GRANTED) continue;

			if(PermissionType.Required.equals(permissionType)) {
				if(pd.required.equals("N")) continue;
			}
			permissionList.add(pd.permission);
		}

		if(permissionList.size() > 0) {
			// The platform answers asynchronously with permissionRequestCode.
			ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), permissionRequestCode);
		}
		else {
			if(callback != null) callback.onAllGranted();
		}
	}
}
