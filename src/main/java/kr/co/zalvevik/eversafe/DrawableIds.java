/*
 * Maps drawable names to fixed int identifiers so other code can name a drawable instead of
 * writing its number. Every field is a public static final int set from a literal, and the class
 * has no methods or instance state. The values rise strictly in declaration order, in runs of
 * consecutive numbers separated by larger jumps.
 */
package kr.co.zalvevik.eversafe;

/**
 * Each value is a compile-time constant, so javac copies the number into every class that reads
 * it; after a value changes here, those readers must be recompiled or they keep the old number.
 * Being constants, the fields can also serve as case labels in a switch, and because no two are
 * equal such a switch has no duplicate labels.
 */
public final class DrawableIds
{
  /**
   * The abc_ entries form the first run, each greater than the one before, mostly by exactly one;
   * a lookup by number must match the exact value, since nothing here maps a range to a name.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131165184;
  public static final int abc_action_bar_item_background_material = 2131165185;
  public static final int abc_btn_borderless_material = 2131165186;
  public static final int abc_btn_check_material = 2131165187;
  public static final int abc_btn_check_to_on_mtrl_000 = 2131165188;
  public static final int abc_btn_check_to_on_mtrl_015 = 2131165189;
  public static final int abc_btn_colored_material = 2131165190;
  public static final int abc_btn_default_mtrl_shape = 2131165191;
  public static final int abc_btn_radio_material = 2131165192;
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131165193;
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131165194;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165195;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165196;
  public static final int abc_cab_background_internal_bg = 2131165197;
  public static final int abc_cab_background_top_material = 2131165198;
  public static final int abc_cab_background_top_mtrl_alpha = 2131165199;
  public static final int abc_control_background_material = 2131165200;
  public static final int abc_dialog_material_background = 2131165201;
  public static final int abc_edit_text_material = 2131165202;
  public static final int abc_ic_ab_back_material = 2131165203;
  public static final int abc_ic_arrow_drop_right_black_24dp = 2131165204;
  public static final int abc_ic_clear_material = 2131165205;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165206;
  public static final int abc_ic_go_search_api_material = 2131165207;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165208;
  public static final int abc_ic_menu_cut_mtrl_alpha = 2131165209;
  public static final int abc_ic_menu_overflow_material = 2131165210;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165211;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165212;
  public static final int abc_ic_menu_share_mtrl_alpha = 2131165213;
  public static final int abc_ic_search_api_material = 2131165214;
  public static final int abc_ic_star_black_16dp = 2131165215;
  public static final int abc_ic_star_black_36dp = 2131165216;
  public static final int abc_ic_star_black_48dp = 2131165217;
  public static final int abc_ic_star_half_black_16dp = 2131165218;
  public static final int abc_ic_star_half_black_36dp = 2131165219;
  public static final int abc_ic_star_half_black_48dp = 2131165220;
  public static final int abc_ic_voice_search_api_material = 2131165221;
  public static final int abc_item_background_holo_dark = 2131165222;
  public static final int abc_item_background_holo_light = 2131165223;
  /**
   * This value is two above the one before it, so no name in this table has the number in between;
   * code that counts up by one from 2131165184 would reach that unnamed value.
   */
  public static final int abc_list_divider_mtrl_alpha = 2131165225;
  public static final int abc_list_focused_holo = 2131165226;
  public static final int abc_list_longpressed_holo = 2131165227;
  public static final int abc_list_pressed_holo_dark = 2131165228;
  public static final int abc_list_pressed_holo_light = 2131165229;
  public static final int abc_list_selector_background_transition_holo_dark = 2131165230;
  public static final int abc_list_selector_background_transition_holo_light = 2131165231;
  public static final int abc_list_selector_disabled_holo_dark = 2131165232;
  public static final int abc_list_selector_disabled_holo_light = 2131165233;
  public static final int abc_list_selector_holo_dark = 2131165234;
  public static final int abc_list_selector_holo_light = 2131165235;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165236;
  public static final int abc_popup_background_mtrl_mult = 2131165237;
  public static final int abc_ratingbar_indicator_material = 2131165238;
  public static final int abc_ratingbar_material = 2131165239;
  public static final int abc_ratingbar_small_material = 2131165240;
  public static final int abc_scrubber_control_off_mtrl_alpha = 2131165241;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165242;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165243;
  public static final int abc_scrubber_primary_mtrl_alpha = 2131165244;
  public static final int abc_scrubber_track_mtrl_alpha = 2131165245;
  public static final int abc_seekbar_thumb_material = 2131165246;
  public static final int abc_seekbar_tick_mark_material = 2131165247;
  public static final int abc_seekbar_track_material = 2131165248;
  public static final int abc_spinner_mtrl_am_alpha = 2131165249;
  public static final int abc_spinner_textfield_background_material = 2131165250;
  public static final int abc_switch_thumb_material = 2131165251;
  public static final int abc_switch_track_mtrl_alpha = 2131165252;
  public static final int abc_tab_indicator_material = 2131165253;
  public static final int abc_tab_indicator_mtrl_alpha = 2131165254;
  public static final int abc_text_cursor_material = 2131165255;
  /**
   * The text select handle entries come as dark and light pairs for left, middle and right, each
   * pair holding two consecutive values, dark first.
   */
  public static final int abc_text_select_handle_left_mtrl_dark = 2131165256;
  public static final int abc_text_select_handle_left_mtrl_light = 2131165257;
  public static final int abc_text_select_handle_middle_mtrl_dark = 2131165258;
  public static final int abc_text_select_handle_middle_mtrl_light = 2131165259;
  public static final int abc_text_select_handle_right_mtrl_dark = 2131165260;
  public static final int abc_text_select_handle_right_mtrl_light = 2131165261;
  public static final int abc_textfield_activated_mtrl_alpha = 2131165262;
  public static final int abc_textfield_default_mtrl_alpha = 2131165263;
  public static final int abc_textfield_search_activated_mtrl_alpha = 2131165264;
  public static final int abc_textfield_search_default_mtrl_alpha = 2131165265;
  public static final int abc_textfield_search_material = 2131165266;
  /**
   * abc_vector_test closes the first run at 2131165267; the next value, 2131166105, is 838 higher.
   */
  public static final int abc_vector_test = 2131165267;
  /**
   * es_back_w through favicon form a short run of four consecutive values.
   */
  public static final int es_back_w = 2131166105;
  public static final int es_icon_y_y = 2131166106;
  public static final int es_y_y = 2131166107;
  public static final int favicon = 2131166108;
  /**
   * ic_launcher_background stands alone, 84 above favicon and 484 below the first notification
   * entry.
   */
  public static final int ic_launcher_background = 2131166192;
  /**
   * The notification entries form a run of twelve consecutive values, from 2131166676 to
   * 2131166687.
   */
  public static final int notification_action_background = 2131166676;
  public static final int notification_bg = 2131166677;
  public static final int notification_bg_low = 2131166678;
  public static final int notification_bg_low_normal = 2131166679;
  public static final int notification_bg_low_pressed = 2131166680;
  public static final int notification_bg_normal = 2131166681;
  public static final int notification_bg_normal_pressed = 2131166682;
  public static final int notification_icon_background = 2131166683;
  public static final int notification_template_icon_bg = 2131166684;
  public static final int notification_template_icon_low_bg = 2131166685;
  public static final int notification_tile_bg = 2131166686;
  public static final int notify_panel_notification_icon_bg = 2131166687;
  /**
   * toast_bg and the two tooltip frames close the table with three consecutive values, the largest
   * being 2131166948; keeping the ascending order means placing any larger new value after them.
   */
  public static final int toast_bg = 2131166946;
  public static final int tooltip_frame_dark = 2131166947;
  public static final int tooltip_frame_light = 2131166948;
}
