/*
 * Holds public int identifier constants, one per name, grouped by prefix into compat, fastscroll,
 * item-touch and notification entries. Most values are given at their declaration, while the three
 * fastscroll ones are blank finals filled in by the static initializer.
 */
package android.support.v7.f;

public final class b
{
	public static final int compat_button_inset_horizontal_material = 2131099767;
	public static final int compat_button_inset_vertical_material = 2131099768;
	public static final int compat_button_padding_horizontal_material = 2131099769;
	public static final int compat_button_padding_vertical_material = 2131099770;
	public static final int compat_control_corner_material = 2131099771;
	public static final int compat_notification_large_icon_max_height = 2131099772;
	public static final int compat_notification_large_icon_max_width = 2131099773;
	/**
	 * Declared without a value, so as a blank static final it must be assigned exactly once in the
	 * static block below, or the class does not compile.
	 */
	public static final int fastscroll_default_thickness;
	public static final int fastscroll_margin;
	public static final int fastscroll_minimum_range;
	public static final int item_touch_helper_max_drag_scroll_per_frame = 2131099815;
	public static final int item_touch_helper_swipe_escape_max_velocity = 2131099816;
	public static final int item_touch_helper_swipe_escape_velocity = 2131099817;
	public static final int notification_action_icon_size = 2131099832;
	public static final int notification_action_text_size = 2131099833;
	public static final int notification_big_circle_margin = 2131099834;
	public static final int notification_content_margin_start = 2131099835;
	public static final int notification_large_icon_height = 2131099836;
	public static final int notification_large_icon_width = 2131099837;
	public static final int notification_main_column_padding_top = 2131099838;
	public static final int notification_media_narrow_margin = 2131099839;
	public static final int notification_right_icon_size = 2131099840;
	public static final int notification_right_side_padding_top = 2131099841;
	public static final int notification_small_icon_background_padding = 2131099842;
	public static final int notification_small_icon_size_as_large = 2131099843;
	public static final int notification_subtext_size = 2131099844;
	public static final int notification_top_pad = 2131099845;
	public static final int notification_top_pad_large_text = 2131099846;

	static
	{
		// Runs once when the class is initialized, and the values continue the numbering of the
		// fields above. Because these three are set here rather than inline, they are not
		// compile-time constants, so readers fetch them from this class at run time instead of
		// having them copied in.
		fastscroll_default_thickness = 2131099800;
		fastscroll_margin = 2131099801;
		fastscroll_minimum_range = 2131099802;
	}
}
