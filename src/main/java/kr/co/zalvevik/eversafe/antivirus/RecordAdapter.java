/*
 * Renders ScanRecord rows for the dashboard lists entirely in code. Each row shows an alert icon,
 * the record's name and its created_at time, plus a strip of text buttons when a click listener
 * was given. Each button is tagged with a new ScanRecord for the requested action, with the same
 * name and therefore the same id, which the listener passes on. The items live in the ArrayAdapter
 * base and are added and cleared from outside.
 */
package kr.co.zalvevik.eversafe.antivirus;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class RecordAdapter extends ArrayAdapter<ScanRecord> {
	
	/**
	 * Without a listener no action buttons are drawn; MessageCallback uses this form for
	 * collections that have no registered adapter.
	 */
	public RecordAdapter(Context context) {
		// Resource id 0 is passed because getView is overridden and builds every row itself.
		super(context, 0);
		this.density = context.getResources().getDisplayMetrics().density;
	}
	
	public RecordAdapter(Context context, View.OnClickListener clickListener) {
		super(context, 0);
		this.density = context.getResources().getDisplayMetrics().density;
		this.clickListener = clickListener;
	}
	
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final Context c = getContext();
		
		final ScanRecord record = getItem(position);
		
		final LinearLayout root = new LinearLayout(c);
		
		final AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setLayoutParams(params);
		
		{	// title & virus icon
			final LinearLayout lineLayout = new LinearLayout(c);
			final LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 0);
			// Fixed height of 60 dp; density 2.0 gives 120 px.
			lineLayoutParams.height = (int)(60 * this.density);
			lineLayout.setOrientation(LinearLayout.HORIZONTAL);
			lineLayout.setBackgroundColor(Color.WHITE);
			lineLayout.setLayoutParams(lineLayoutParams);
			{	// virus icon
				final LinearLayout iconLayout = new LinearLayout(c);
				final LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				iconLayoutParams.gravity = Gravity.CENTER;
				// 여유두기
				iconLayoutParams.leftMargin = (int)(5 * this.density);
				iconLayoutParams.topMargin = (int)(5 * this.density);
				iconLayoutParams.rightMargin = (int)(5 * this.density);
				iconLayoutParams.bottomMargin = (int)(5 * this.density);
				iconLayout.setLayoutParams(iconLayoutParams);
				{
					final ImageView imageView = new ImageView(c);
					imageView.setBackgroundResource(android.R.drawable.ic_dialog_alert);
					final LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					imageViewParams.gravity = Gravity.CENTER;
					imageView.setLayoutParams(imageViewParams);
					
					iconLayout.addView(imageView);
				}
				
				lineLayout.addView(iconLayout);
			}
			
			{	// title & desc
				final LinearLayout descLayout = new LinearLayout(c);
				final LinearLayout.LayoutParams descLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				descLayoutParams.gravity = Gravity.CENTER_VERTICAL;
				descLayout.setLayoutParams(descLayoutParams);
				descLayout.setOrientation(LinearLayout.VERTICAL);
				lineLayout.addView(descLayout);
				{
					final TextView titleTextView = new TextView(c);
					final LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(	LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					params0.leftMargin = (int)(5 * this.density);
					params0.gravity = Gravity.CENTER_VERTICAL;
					titleTextView.setLayoutParams(params0);
					titleTextView.setText(record.getName());
					descLayout.addView(titleTextView);
				}
				{
					final TextView descTextView = new TextView(c);
					final LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					params2.leftMargin = (int)(5 * this.density);
					params2.gravity = Gravity.CENTER_VERTICAL;
					descTextView.setLayoutParams(params2);
					// created_at is the "yyyy-MM-dd HH:mm:ss" stamp from ScanRecord, or the value
					// received in the JSON.
					descTextView.setText("detected, at " + record.getCreatedAt());
					descTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f);
					descLayout.addView(descTextView);
				}
			}
			
			root.addView(lineLayout);
		}
		
		// 클릭 이벤트를 연결한다.
		if (this.clickListener != null && ("virus".equals(record.getCollectionName())
						|| "white".equals(record.getCollectionName())
						|| "threat".equals(record.getCollectionName()))) {
			// docked button
			final LinearLayout lineLayout = new LinearLayout(c);
			// Only rows from the virus, white or threat collections, and only when a listener
			// exists, get this right-aligned action strip.
			final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.gravity = Gravity.RIGHT;
			lineLayout.setLayoutParams(layoutParams);
			lineLayout.setOrientation(LinearLayout.HORIZONTAL);
			lineLayout.setPadding((int) (10 * this.density), (int) (10 * this.density), (int) (10 * this.density),
					(int) (10 * this.density));
			{

				// Extra buttons exist only for method "add": a virus row gets "허용" (add the same
				// name to white) and a white row gets "등록 취소" (delete it from white); add_force
				// rows get neither.
				if ("add".equals(record.getMethod())) {
					if ("virus".equals(record.getCollectionName())) {
						final TextView textView = new TextView(c);
						textView.setText("허용");
						textView.setPadding((int) (10 * this.density), (int) (10 * this.density),
								(int) (10 * this.density), (int) (10 * this.density));
						// The new record recomputes its id from the name, so it matches the id of
						// the row it came from.
						textView.setTag(new ScanRecord("add", "white", record.getName()));
						textView.setOnClickListener(clickListener);

						lineLayout.addView(textView);
					}

					if ("white".equals(record.getCollectionName())) {
						final TextView textView = new TextView(c);
						textView.setText("등록 취소");
						textView.setPadding((int) (10 * this.density), (int) (10 * this.density),
								(int) (10 * this.density), (int) (10 * this.density));
						textView.setTag(new ScanRecord("delete", "white", record.getName()));
						textView.setOnClickListener(clickListener);

						lineLayout.addView(textView);
					}
				}
				// Every action strip ends with one more button: "확인" tagged as a delete from
				// threat for threat rows, and "앱 삭제" tagged as an uninstall from the row's own
				// collection for all others. A virus row with method add thus shows "허용" and then
				// "앱 삭제".
				final TextView textView = new TextView(c);
				if ("threat".equals(record.getCollectionName())) {
					textView.setText("확인");
				} else {
					textView.setText("앱 삭제");
				}

				textView.setPaintFlags(textView.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
				textView.setPadding((int) (10 * this.density), (int) (10 * this.density), (int) (10 * this.density),
						(int) (10 * this.density));
				if ("threat".equals(record.getCollectionName())) {
					textView.setTag(new ScanRecord("delete", record.getCollectionName(), record.getName()));
				}
				else {
					textView.setTag(new ScanRecord("uninstall", record.getCollectionName(), record.getName()));
				}
				textView.setOnClickListener(clickListener);
				lineLayout.addView(textView);

				root.addView(lineLayout);
			}
		}
		
		return root;
	}
	
	
	/**
	 * Screen density cached at construction; each dp value is multiplied by it and truncated to
	 * int pixels.
	 */
	final float density;
	
	/**
	 * Null for the one-argument constructor, which turns off the action strip.
	 */
	private View.OnClickListener clickListener;
}
