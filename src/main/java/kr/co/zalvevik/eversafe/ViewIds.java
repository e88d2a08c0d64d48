/*
 * Maps view names to fixed int identifiers as public static final int constants, with no methods
 * or instance state. The names are listed in ascending ASCII order, and the values rise strictly
 * with them, so each name's value lies between those of its neighbours.
 */
package kr.co.zalvevik.eversafe;

public final class ViewIds
{
  /**
   * The action entries are the longest consecutive run, twenty values from 2131230730 to
   * 2131230749. Like every field here, they are constants that javac copies into each class that
   * reads them, so a changed value needs those classes recompiled.
   */
  public static final int action0 = 2131230730;
  public static final int action_bar = 2131230731;
  public static final int action_bar_activity_content = 2131230732;
  public static final int action_bar_container = 2131230733;
  public static final int action_bar_root = 2131230734;
  public static final int action_bar_spinner = 2131230735;
  public static final int action_bar_subtitle = 2131230736;
  public static final int action_bar_title = 2131230737;
  public static final int action_container = 2131230738;
  public static final int action_context_bar = 2131230739;
  public static final int action_divider = 2131230740;
  public static final int action_image = 2131230741;
  public static final int action_menu_divider = 2131230742;
  public static final int action_menu_presenter = 2131230743;
  public static final int action_mode_bar = 2131230744;
  public static final int action_mode_bar_stub = 2131230745;
  public static final int action_mode_close_button = 2131230746;
  public static final int action_text = 2131230747;
  public static final int actions = 2131230748;
  public static final int activity_chooser_view_content = 2131230749;
  /**
   * From add onward the values skip numbers freely, so no arithmetic on one id yields another;
   * each must be read by name.
   */
  public static final int add = 2131230754;
  public static final int alertTitle = 2131230763;
  public static final int async = 2131230774;
  public static final int blocking = 2131230788;
  public static final int buttonPanel = 2131230827;
  public static final int cancel_action = 2131230841;
  public static final int checkbox = 2131230908;
  public static final int chronometer = 2131230909;
  public static final int contentPanel = 2131230927;
  public static final int custom = 2131230952;
  public static final int customPanel = 2131230953;
  public static final int decor_content_parent = 2131230958;
  public static final int default_activity_button = 2131230959;
  public static final int edit_query = 2131230984;
  public static final int end_padder = 2131230991;
  public static final int es_toast_layout = 2131230994;
  public static final int expand_activities_button = 2131231088;
  public static final int expanded_menu = 2131231090;
  public static final int forever = 2131231109;
  public static final int home = 2131231131;
  public static final int icon = 2131231149;
  public static final int icon_group = 2131231150;
  public static final int image = 2131231155;
  public static final int info = 2131231181;
  public static final int italic = 2131231190;
  /**
   * line1 is 209 above italic, and line3 directly follows it.
   */
  public static final int line1 = 2131231399;
  public static final int line3 = 2131231400;
  public static final int listMode = 2131231407;
  public static final int list_item = 2131231408;
  /**
   * media_actions is 565 above list_item.
   */
  public static final int media_actions = 2131231973;
  public static final int message = 2131231975;
  public static final int multiply = 2131232037;
  public static final int none = 2131232043;
  public static final int normal = 2131232044;
  public static final int notification_background = 2131232046;
  public static final int notification_main_column = 2131232047;
  public static final int notification_main_column_container = 2131232048;
  public static final int parentPanel = 2131232057;
  public static final int progress_circular = 2131232156;
  public static final int progress_horizontal = 2131232163;
  public static final int radio = 2131232171;
  public static final int right_icon = 2131232192;
  public static final int right_side = 2131232193;
  /**
   * screen and the three scroll entries are four consecutive values; after a gap of one come the
   * ten search entries, also consecutive.
   */
  public static final int screen = 2131232414;
  public static final int scrollIndicatorDown = 2131232415;
  public static final int scrollIndicatorUp = 2131232416;
  public static final int scrollView = 2131232417;
  public static final int search_badge = 2131232419;
  public static final int search_bar = 2131232420;
  public static final int search_button = 2131232421;
  public static final int search_close_btn = 2131232422;
  public static final int search_edit_frame = 2131232423;
  public static final int search_go_btn = 2131232424;
  public static final int search_mag_icon = 2131232425;
  public static final int search_plate = 2131232426;
  public static final int search_src_text = 2131232427;
  public static final int search_voice_btn = 2131232428;
  public static final int select_dialog_listview = 2131232431;
  public static final int shortcut = 2131232437;
  public static final int spacer = 2131232445;
  public static final int split_action_bar = 2131232446;
  /**
   * The three src_ entries hold the consecutive values 2131232447 to 2131232449.
   */
  public static final int src_atop = 2131232447;
  public static final int src_in = 2131232448;
  public static final int src_over = 2131232449;
  public static final int status_bar_latest_event_content = 2131232462;
  public static final int submenuarrow = 2131232465;
  public static final int submit_area = 2131232466;
  public static final int tabMode = 2131232475;
  public static final int text = 2131232483;
  public static final int text2 = 2131232485;
  public static final int textSpacerNoButtons = 2131232486;
  public static final int textSpacerNoTitle = 2131232487;
  public static final int time = 2131232499;
  public static final int title = 2131232500;
  public static final int titleDividerNoCustom = 2131232501;
  public static final int title_template = 2131232505;
  public static final int topPanel = 2131232510;
  /**
   * uniform is 839 above topPanel, up follows it by one, and wrap_content ends the table with the
   * largest value, 2131233773.
   */
  public static final int uniform = 2131233349;
  public static final int up = 2131233350;
  public static final int wrap_content = 2131233773;
}
