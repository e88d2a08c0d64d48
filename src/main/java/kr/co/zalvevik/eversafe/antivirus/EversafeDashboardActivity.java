/*
 * Hosts the antivirus dashboard. onCreate builds the whole screen in code: a header with title and
 * message, a ViewFlipper holding threat, virus and white lists, and a footer with state buttons.
 * handleType then reacts to the launching intent's "type" extra. While the activity is resumed,
 * messageHandler is registered with EversafeManager, so MessageCallback fills the shared adapters
 * and items maps, while StateClickListener and ItemClickListener carry taps back through showState
 * and EversafeManager. The static mode decides which footer buttons and texts exist and how back
 * and the state buttons behave.
 */
package kr.co.zalvevik.eversafe.antivirus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.HashMap;

import kr.co.zalvevik.eversafe.EversafeManager;
import kr.co.zalvevik.eversafe.threat.ThreatMessageProvider;

public class EversafeDashboardActivity extends Activity
{

	/**
	 * Static, so it is shared by every instance. With 1 the footer has only the virus button, a
	 * running notice and a full exit on back; with 0 it adds the white button and the version
	 * texts. onCreate reads it, so it must hold its value before the screen is built.
	 */
	private static int mode;

	/**
	 * Comes from the intent's "type" extra or from onBackPressed; only "loss" and "osThreat" lead
	 * to any action in handleType.
	 */
	private String type;

	private TextView titleView;
	private TextView messageView;
	
	private Intent intent;
	private ViewFlipper flipper;
	private LinearLayout buttonBar;
	private Button virusButton;
	private Button whiteButton;

	/**
	 * Keyed by "virus", "white" and "threat", the same strings records carry in collection_name,
	 * so MessageCallback can route each record to its list.
	 */
	final HashMap<String, RecordAdapter> adapters = new HashMap<String, RecordAdapter>();
	/**
	 * Every shown record keyed by id, which is the MD5 of its name; a delete looks the record up
	 * here, and a second add under the same name replaces the earlier entry in this map.
	 */
	final HashMap<String, ScanRecord> items = new HashMap<String, ScanRecord>();

	private ThreatMessageProvider messages;
	
	
	/**
	 * Set to 1 once the lost-device dialog is built, so onBackPressed shows it again instead of
	 * leaving.
	 */
	private int dialogMode = 0;

	/**
	 * Code of the visible DashboardState; it stays -1 (e_undefined) until handleType or the first
	 * handled message picks a screen.
	 */
	protected int currentState = -1;
	/**
	 * Written by MessageCallback: true on an add_force message, false on a plain add to the virus
	 * collection.
	 */
	protected boolean forceAdd = false;
	
	/**
	 * Built during construction on the main thread, so its callback runs there and may touch views
	 * and adapters directly; it is registered only between onResume and onPause.
	 */
	private final Handler messageHandler = new Handler(new MessageCallback(this));
	private final View.OnClickListener buttonListener = new StateClickListener(this);
	
	
	/**
	 * fromCode turns an unknown code into e_undefined. The flipper then shows the child whose
	 * index equals the state code, because onCreate adds the lists in threat 0, virus 1, white 2
	 * order. For virus and white it fills the header from the ThreatMessageProvider and tags the
	 * footer buttons so StateClickListener can switch screens. Threat and undefined hide the
	 * header and the footer. The views and messages must already exist.
	 */
	protected final void showState(int stateCode) {
		DashboardState state = DashboardState.fromCode(stateCode);
		this.currentState = state.code;
		
		flipper.setDisplayedChild(state.code);
		
		switch (state) {
			case e_virus:    // 진단내역
				this.titleView.setVisibility(View.VISIBLE);
				this.messageView.setVisibility(View.VISIBLE);
				this.buttonBar.setVisibility(View.VISIBLE);
				this.titleView.setText(messages.getButtonLabel(state));
				this.messageView.setText(messages.getDescription(state));
				this.virusButton.setVisibility(View.VISIBLE);
				this.virusButton.setText(messages.getButtonLabel(DashboardState.e_virus));
				this.virusButton.setOnClickListener(buttonListener);
				this.virusButton.setTag(DashboardState.e_virus);
				// With mode 1 only the virus button exists and it stays enabled; otherwise the
				// button for the list already shown is disabled and the white button offers the
				// switch.
				if(mode == 1)
				{
					this.virusButton.setEnabled(true);
				}
				else
				{
					this.virusButton.setEnabled(false);
					this.whiteButton.setVisibility(View.VISIBLE);
					this.whiteButton.setText(messages.getButtonLabel(DashboardState.e_white));
					this.whiteButton.setOnClickListener(buttonListener);
					this.whiteButton.setTag(DashboardState.e_white);
					this.whiteButton.setEnabled(true);
				}
				break;
			case e_white:    // 허용 목록
				this.titleView.setVisibility(View.VISIBLE);
				this.messageView.setVisibility(View.VISIBLE);
				this.buttonBar.setVisibility(View.VISIBLE);
				this.titleView.setText(messages.getButtonLabel(state));
				this.messageView.setText(messages.getDescription(state));
				this.virusButton.setVisibility(View.VISIBLE);
				this.virusButton.setText(messages.getButtonLabel(DashboardState.e_virus));
				this.virusButton.setOnClickListener(buttonListener);
				this.virusButton.setTag(DashboardState.e_virus);
				this.virusButton.setEnabled(true);
				// whiteButton exists only when mode was 0 in onCreate, so it is touched only then;
				// it is disabled here because the white list is already showing.
				if(mode == 0)
				{
					this.whiteButton.setVisibility(View.VISIBLE);
					this.whiteButton.setText(messages.getButtonLabel(DashboardState.e_white));
					this.whiteButton.setOnClickListener(buttonListener);
					this.whiteButton.setTag(DashboardState.e_white);
					this.whiteButton.setEnabled(false);
				}
				break;
			case e_threat: // osThreat, loss
			default:
				this.titleView.setVisibility(View.GONE);
				this.messageView.setVisibility(View.GONE);
				this.buttonBar.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * A null argument rereads the type from getIntent(), so onNewIntent has to call setIntent
	 * first for the new launch to be seen.
	 */
	private void handleType(String type)
	{
		intent = getIntent();

		if (type == null)
			this.type = intent.getStringExtra("type");
		else
			this.type = type;

		if (this.type != null)
		{
			// Both cases switch to the threat screen, which hides the header and the footer, and
			// build a non-cancelable dialog whose single button is the way forward.
			if (this.type != null && (this.type.equals("loss") || this.type.equals("osThreat")))
			{
				AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
				this.currentState = DashboardState.e_threat.code;
				showState(this.currentState);

				if (this.type.equals("loss"))
				{
					// Flags the loss dialog for onBackPressed; its button hands off to
					// UninstallDialogListener.
					dialogMode = 1;
					alertBuilder.setTitle("분실기기").setIcon(android.R.drawable.ic_dialog_alert);
					alertBuilder.setMessage(intent.getStringExtra("message")).setCancelable(false)
							.setPositiveButton("삭제", new UninstallDialogListener(this));
				}
				else
				{
					// A "killme" message finishes the activity, sends the user home and ends the
					// process with no dialog; System.exit(0) does not return, so the dialog code
					// below is never reached on this path.
					if(intent.getStringExtra("message").equals("killme"))
					{
						moveTaskToBack(true);
						finish();

						Intent intentHome = new Intent(Intent.ACTION_MAIN);
						intentHome.addCategory(Intent.CATEGORY_HOME);
						intentHome.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
								| Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentHome);
						System.exit(0);
					}	
					else
					{
						alertBuilder.setTitle("Eversafe").setIcon(android.R.drawable.ic_dialog_alert);
						alertBuilder.setMessage(intent.getStringExtra("message")).setCancelable(false)
									.setPositiveButton("종료", new ExitDialogListener(this));
					}
				}
				
				AlertDialog alert = alertBuilder.create();
				alert.show();
			}
		}
	}

	/**
	 * The views and messages are built before handleType runs, because showState needs flipper,
	 * titleView, messageView and buttonBar to exist.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		// All three adapters share itemListener, which is already assigned here: field
		// initializers run at construction, before onCreate, even though it is declared last.
		final RecordAdapter virusAdapter = new RecordAdapter(this, itemListener);
		final RecordAdapter whiteAdapter = new RecordAdapter(this, itemListener);

		final RecordAdapter threatAdapter = new RecordAdapter(this, itemListener);

		this.adapters.put("virus", virusAdapter);
		this.adapters.put("white", whiteAdapter);
		this.adapters.put("threat", threatAdapter);

		// Converts dp to pixels; with density 1.5, 10 dp becomes 15 px and 5 dp becomes 7 after
		// (int) truncates 7.5.
		final float density = getResources().getDisplayMetrics().density;

		final RelativeLayout root = new RelativeLayout(this);
		root.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		root.setBackgroundColor(Color.rgb(106, 148, 205));
		final LinearLayout headerFrame = new LinearLayout(this);
		{	// real-time threat summary
			// Ids 1 and 2 let the flipper's BELOW and ABOVE rules refer to the header and the
			// footer, so the two ids must differ.
			headerFrame.setId(1);
			final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
			headerFrame.setLayoutParams(params);
			final int padding = (int) (10 * density);
			headerFrame.setPadding(padding, padding, padding, padding);
			headerFrame.setOrientation(LinearLayout.VERTICAL);
			root.addView(headerFrame);
			{
				this.titleView = new TextView(this);
				this.titleView.setTextColor(Color.WHITE);
				this.titleView.setPaintFlags(this.titleView.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
				this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f);
				headerFrame.addView(this.titleView);
				
				this.messageView = new TextView(this);
				this.messageView.setTextColor(Color.WHITE);
				this.messageView.setPaintFlags(this.messageView.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
				headerFrame.addView(this.messageView);
			}
		}
		final LinearLayout footerFrame = new LinearLayout(this);
		{	// version summary
			footerFrame.setId(2);
			final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
			footerFrame.setLayoutParams(params);
			final int padding = (int) (10 * density);
			footerFrame.setPadding(padding, padding, padding, padding);
			footerFrame.setOrientation(LinearLayout.VERTICAL);
			footerFrame.setBackgroundColor(Color.BLACK);
			root.addView(footerFrame);
			
			this.buttonBar = new LinearLayout(this);
			final LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params2.gravity = Gravity.CENTER;
			this.buttonBar.setLayoutParams(params2);
			
			final int buttonPaddingHorizontal = padding;
			final int buttonPaddingVertical = (int) (5 * density);
			
			this.buttonBar.setPadding(buttonPaddingHorizontal, buttonPaddingVertical,
					buttonPaddingHorizontal, buttonPaddingVertical);
			this.buttonBar.setOrientation(LinearLayout.HORIZONTAL);
			{	// button
				this.virusButton = new Button(this);
				this.buttonBar.addView(this.virusButton);
				
				// whiteButton is created only in mode 0, and showState checks mode before it uses
				// the button.
				if(mode == 0) {
					this.whiteButton = new Button(this);
					this.buttonBar.addView(this.whiteButton);
				}
			}
			footerFrame.addView(this.buttonBar);
			
			if(mode == 1)
			{
				final TextView runningTextView = new TextView(this);
				runningTextView.setText("Anti-Virus is running...");
				runningTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f);
				runningTextView.setTextColor(Color.LTGRAY);
				footerFrame.addView(runningTextView);
			}
			else	
			{
				final TextView versionTextView = new TextView(this);
				
				// the title is the same for every type
				if (this.type != null && this.type.equals("loss"))
				{
				}
				else if (this.type != null && this.type.equals("osThreat"))
				{
				}
				versionTextView.setText("EVERSAFE");
				versionTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
				versionTextView.setTextColor(Color.WHITE);
				versionTextView.setPaintFlags(versionTextView.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
				footerFrame.addView(versionTextView);
				
				TextView textView = new TextView(this);
				textView.setText("제품 버전: 2.1.14");
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f);
				textView.setTextColor(Color.LTGRAY);
				footerFrame.addView(textView);
				textView = new TextView(this);
				textView.setText("\u00a9 Acme Software. All rights Reserved.");
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f);
				textView.setTextColor(Color.LTGRAY);
				footerFrame.addView(textView);
			}
		}
		
		this.flipper = new ViewFlipper(this);
		{
			final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.BELOW, headerFrame.getId());
			params.addRule(RelativeLayout.ABOVE, footerFrame.getId());
			flipper.setLayoutParams(params);
		
			{
				// Child order is what showState relies on: index 0 threat, 1 virus, 2 white, equal
				// to the DashboardState codes, so reordering these blocks shows the wrong list.
				ListView listView = new ListView(this);
				listView.setAdapter(threatAdapter);
				listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				final FrameLayout.LayoutParams listParams = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT);
				listParams.leftMargin = (int)(10 * density);
				listParams.rightMargin = (int)(10 * density);
				listView.setLayoutParams(listParams);
				listView.setDividerHeight((int)(2 * density));
				listView.setScrollBarStyle(ListView.SCROLLBARS_OUTSIDE_INSET);
				this.flipper.addView(listView);
			}
			{
				ListView listView = new ListView(this);
				listView.setAdapter(virusAdapter);
				listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				final FrameLayout.LayoutParams listParams = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT);
				listParams.leftMargin = (int)(10 * density);
				listParams.rightMargin = (int)(10 * density);
				listView.setLayoutParams(listParams);
				listView.setDividerHeight((int)(2 * density));
				listView.setScrollBarStyle(ListView.SCROLLBARS_OUTSIDE_INSET);
				this.flipper.addView(listView);
			}
			{
				ListView listView = new ListView(this);
				listView.setAdapter(whiteAdapter);
				listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				final FrameLayout.LayoutParams listParams = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT);
				listParams.leftMargin = (int)(10 * density);
				listParams.rightMargin = (int)(10 * density);
				listView.setLayoutParams(listParams);
				listView.setDividerHeight((int)(2 * density));
				listView.setScrollBarStyle(ListView.SCROLLBARS_OUTSIDE_INSET);
				this.flipper.addView(listView);
			}
			root.addView(this.flipper);
		}

		setContentView(root);

		final EversafeManager eversafeManager = EversafeManager.getInstance();
		// Header titles and descriptions come from this provider, localized by EversafeManager's
		// language setting.
		this.messages = new ThreatMessageProvider(this.getApplicationContext(), eversafeManager.getLocalLang());
		
		handleType(null);
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		if (intent != null)
		{
			// setIntent makes getIntent inside handleType return this intent rather than the one
			// that first created the activity.
			this.setIntent(intent);
			handleType(null);
		}
	}

	@Override
	protected void onResume()
	{
		// The lists are emptied on every resume and refilled only from messages received after the
		// handler is registered, so entries from before a pause are dropped.
		this.items.clear();
		for (ArrayAdapter<?> a : this.adapters.values()) {
			a.clear();
			a.notifyDataSetChanged();
		}

		EversafeManager eversafeManager = EversafeManager.getInstance();
		eversafeManager.setOption(messageHandler);
		
		super.onResume();
	}
	
	@Override
	protected void onPause()
	{
		EversafeManager eversafeManager = EversafeManager.getInstance();
		// Passes null in place of the handler registered in onResume, so the paused activity stops
		// receiving updates.
		eversafeManager.setOption((Object) null);
		
		super.onPause();
	}

	@Override
	public void onBackPressed()
	{
		// With the loss dialog already dismissed by its button, back rebuilds and shows it again.
		if (dialogMode == 1)
		{
			handleType("loss");
		}
		else
		{
			// Mode 1 finishes, goes home and ends the process; other modes only move the task to
			// the background.
			if(mode == 1)
			{
				moveTaskToBack(true);
				finish();
	
				Intent intentHome = new Intent(Intent.ACTION_MAIN);
				intentHome.addCategory(Intent.CATEGORY_HOME);
				intentHome.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentHome);
				System.exit(0);
			}
			else
			{
				moveTaskToBack(true);
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * Given to every adapter: tapping a row's action text sends that action's ScanRecord JSON to
	 * EversafeManager.
	 */
	private View.OnClickListener itemListener = new ItemClickListener(this);
}
