/*
 * Builds a custom alert view in code: one of the show… or set… methods stores the texts, a footer
 * button list and a callback and sets the numeric mode, then show() calls refresh() to fill the
 * inflated header, body and footer from those fields. The mode picks the body content (radio item
 * list, plain item list, message with optional image, message with check box, or text input) and
 * which modes get footer buttons. Footer buttons are tagged with their ids, -2 for cancel, -1 for
 * ok and -3 for a lone message button, and share one click listener. Item rows, the check box row
 * and the outside area each get their own listener built with this view. Setters must run before
 * show(), because refresh() reads the fields at that moment and appends views without removing
 * any. The show… builders, setNormalItems and setItemList do nothing when the context is null.
 */
package com.melrevik.wibeetalk.tools;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melrevik.wibeetalk.CropImageView;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;

import java.util.ArrayList;

/**
 * The view inflates its own layout into itself while it is being constructed, so every cached
 * child view is ready before any builder or setter runs.
 */
public class CustomAlertLayout extends LinearLayout implements MarkerInterface {
    /**
     * Kept from the constructor; a null context makes initViews, most builders and every pass of
     * refresh skip their work.
     */
    Context context = null;
    /**
     * Layout mode, read twice by refresh: 0 or 1 radio list, 2 plain list, 4 message, 5 confirm, 7
     * and 8 check box, 9 input; the builders set it and getMode exposes it.
     */
    int mode = 0;
    /**
     * Label of the check box row; refresh shows that row in modes 7 and 8 only when this is
     * non-null.
     */
    private String checkBoxText = null;
    private String title = null;
    /**
     * Both flags are only ever turned on, by setSingleLineTitle, and refresh applies them to the
     * header title.
     */
    private boolean titleSingleLine = false;
    private boolean titleEllipsize = false;
    /**
     * Plain body text; in refresh it wins over richMessage when both are set, and subMessage
     * likewise wins over richSubMessage.
     */
    private String message = null;
    private String subMessage = null;
    private String hint = null;
    private SpannableStringBuilder richMessage = null;
    private SpannableStringBuilder richSubMessage = null;
    /**
     * Image sources that refresh checks in this order in modes 4, 5 and 9: a URI, then a ready
     * bitmap, then a path for the image loader; only the first non-null one is used.
     */
    private Uri imageUri = null;
    private Bitmap image = null;
    private String imagePath = null;

    /**
     * Footer buttons in display order; each show… builder replaces the whole list, so the last
     * builder called decides the buttons.
     */
    private ArrayList<AlertItem> footerButtons = null;
    /**
     * Rows for the list modes; the item setters append to this list and skip null entries, so
     * calling them twice accumulates rows.
     */
    ArrayList<AlertListItem> items = null;

    /**
     * Dismiss callback, fired by dismissAlert and by loadImageUri when a non-gallery image cannot
     * be decoded.
     */
    ButtonCallback callback;
    SimpleActionCallback dialogCallback; // MODE CONFIRM, MESSAGE
    /**
     * Set by showConfirmWithButtons and showRichConfirm instead of dialogCallback.
     */
    ConfirmCancelCallback buttonCallback;
    /**
     * Set only by showInputDialog, for mode 9.
     */
    TextConfirmCallback inputCallback;

    /**
     * Turned true by onDetachedFromWindow and never reset here.
     */
    boolean detached = false;
    /**
     * Check box state, mirrored as the tag of checkBoxLayout by setCheckBoxChecked.
     */
    boolean checked = false;
    /**
     * Defaults to true and changes only through setCancelable.
     */
    boolean cancelable = true;

    /**
     * Full area around the alert; taps on it go to outsideListener.
     */
    private View outsideView = null;
    private LinearLayout insideLayout = null;

    // header
    private TextView headerTitle = null;
    private View headerDivider = null;

    // body
    private TextView bodyMessage = null;
    private TextView bodySubMessage = null;
    private LinearLayout checkBoxLayout = null;
    private TextView checkBoxMessage = null;
    /**
     * Its checked state is shown only by swapping its background drawable.
     */
    View checkBox = null;
    private LinearLayout bodyLayout = null;

    // footer
    private LinearLayout footerLayout = null;
    private View footerDivider = null;

    // input
    EditText bodyInput = null;

    /**
     * All three constructors store the context before calling initViews, because initViews returns
     * without inflating anything when the context is null.
     */
    public CustomAlertLayout(Context context) {
        super(context);

        this.context = context;
        initViews();
    }

    public CustomAlertLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        initViews();
    }

    public CustomAlertLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        initViews();
    }

    public final void setCallback(ButtonCallback callback) {
        this.callback = callback;
    }

    /**
     * Inflates the alert layout with this view as parent and caches each child view that refresh
     * and the setters touch; setCheckBoxChecked and refresh need these fields, so they rely on
     * this having run with a non-null context.
     */
    private void initViews() {
        if (context == null) {
            return;
        }

        View view = inflate(context, R.layout.dontalk_custom_alert_view, this);
        outsideView = view.findViewById(R.id.view_dontalk_custom_alert_view_outside);
        insideLayout = (LinearLayout) view.findViewById(R.id.ll_dontalk_custom_alert_view_inside);

        // header
        headerTitle = (TextView) view.findViewById(R.id.tv_dontalk_custom_alert_view_header_title);
        headerDivider = view.findViewById(R.id.view_dontalk_custom_alert_view_header_divider);

        // body
        bodyInput = (EditText) view.findViewById(R.id.tv_dontalk_custom_alert_view_body_input);
        bodyMessage = (TextView) view.findViewById(R.id.tv_dontalk_custom_alert_view_body_message);
        bodySubMessage = (TextView) view.findViewById(R.id.tv_dontalk_custom_alert_view_body_sub_message);
        checkBoxLayout = (LinearLayout) view.findViewById(R.id.ll_dontalk_custom_alert_view_body_check_box_layout);
        checkBoxMessage = (TextView) view.findViewById(R.id.tv_dontalk_custom_alert_view_body_check_box_message);
        checkBox = view.findViewById(R.id.view_dontalk_custom_alert_view_body_check_box);
        bodyLayout = (LinearLayout) view.findViewById(R.id.ll_dontalk_custom_alert_view_body_layout);

        // footer
        footerLayout = (LinearLayout) view.findViewById(R.id.ll_dontalk_custom_alert_view_footer_layout);
        footerDivider = view.findViewById(R.id.view_dontalk_custom_alert_view_footer_divider);

        outsideView.setOnClickListener(outsideListener); // 전체 감싼
        // Setting a click listener, even a null one, makes the inner layout clickable, so taps
        // inside the alert are consumed there and do not reach the outside view's dismiss
        // listener.
        insideLayout.setOnClickListener(null); // 내부 알럿 뷰 감싼
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        detached = true;
    }

    /** Closes the alert after an item was chosen, through its dismiss callback. */
    final void dismissAlert(View v) {
        // With no dismiss callback set this does nothing, and the alert stays where it is.
        if (callback != null) callback.onAction();
    }

    public final int getMode() {
        return mode;
    }

    // The names the alert screens use: each is one of the setters here, and show() builds the views.

    public final void setMessage(String message, String subMessage, String okButton) {
        // Alias kept for the alert screens: the arguments go straight to showMessageWithButton,
        // which selects mode 4.
        showMessageWithButton(message, subMessage, okButton);
    }

    public final void setConfirmMessage(String message, String subMessage, String cancel, String ok, SimpleActionCallback callback) {
        showConfirm(message, subMessage, cancel, ok, callback);
    }

    /**
     * Both this and setDismissCallback store the same dismiss callback, so the later call replaces
     * the earlier one.
     */
    public final void setOnDismissListener(ButtonCallback callback) {
        setCallback(callback);
    }

    public final void setDismissCallback(ButtonCallback callback) {
        setCallback(callback);
    }

    /**
     * Builds the views from the stored fields; a second call appends a second set of body rows and
     * footer buttons, because refresh removes nothing.
     */
    public final void show() {
        refresh();
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    /**
     * The flags take effect in refresh, which then keeps the header to one line and cuts the end
     * with an ellipsis.
     */
    public final void setSingleLineTitle(String title) {
        this.title = title;
        titleSingleLine = true;
        titleEllipsize = true;
    }

    // 아이템들 중 선택 액션 필요 시 사용, 리스너에서 selectItem에서 함수 호출
    final void selectItem(View view) {
        // Works in two passes: first every direct ViewGroup child of bodyLayout has its radio
        // button unchecked, then the button inside view is checked, so at most one row stays
        // checked. Children that are not ViewGroups, or that lack the radio id, are skipped.
        if (view == null) {
            return;
        }

        // 모두 취소
        {
            for (int i = 0; i < bodyLayout.getChildCount(); i++) {
                if (bodyLayout.getChildAt(i) instanceof ViewGroup) {
                    RadioButton button = (RadioButton) ((ViewGroup) bodyLayout.getChildAt(i)).findViewById(R.id.rb_dontalk_custom_alert_view_body_item_radio_button);
                    if (button != null) {
                        button.setChecked(false);
                    }
                }
            }
        }

        // 현재 것만 동작
        RadioButton button = (RadioButton) view.findViewById(R.id.rb_dontalk_custom_alert_view_body_item_radio_button);
        // The view passed in must contain the radio button id, as the rows built for modes 0 and 1
        // do.
        button.setChecked(true);
    }

    public final void setCheckBoxChecked(boolean checked) {
        // The tag lets code holding only the row read the state, while the drawable pair shows it
        // on screen.
        this.checked = checked;
        checkBoxLayout.setTag(this.checked);

        if (this.checked) {
            checkBox.setBackgroundResource(R.drawable.popup_over_checkbox2);
        } else {
            checkBox.setBackgroundResource(R.drawable.popup_over_checkbox1);
        }
    }

    /**
     * Decodes imageUri and hands the result to showBitmap. Gallery URIs go through ImageUtils;
     * other URIs are resolved to a file path for their EXIF rotation, decoded, then rotated. A
     * failed decode in that second branch fires the dismiss callback and nothing is shown.
     */
    private void loadImageUri(View view) {
        Bitmap bitmap = null;

        // IMAGE
        if (ImageUtils.isGalleryUri(imageUri) == true) {
            bitmap = ImageUtils.downloadAndDecode(this.context, "temp.jpg", imageUri);
        } else {
            // Starts as the URI path; the query below replaces it with the MediaStore DATA column
            // of the first row, if there is one.
            String fileName = imageUri.getPath();

            // 회전
            Cursor cursor = null;
            try {
                // If the query throws, including when moveToNext is called on a null cursor, the
                // exception is swallowed and fileName keeps the URI path.
                cursor = this.context.getContentResolver().query(Uri.parse(imageUri.toString()), null, null, null, null);
                // The break after the first assignment means only the first row is read.
                while (cursor.moveToNext()) {
                    fileName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    break;
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            // 이미지 로드
            try {
                // The rotation angle is read from the file path before decoding and applied to the
                // decoded bitmap afterwards.
                int angle = ImageUtils.getExifRotation(fileName);

                // A path that starts with http is decoded through MediaStore with the original
                // URI; any other path goes through CropImageView.decodeUri.
                if (fileName.indexOf("http") == 0) {
                    bitmap = MediaStore.Images.Media.getBitmap(this.context.getContentResolver(), imageUri);
                } else {
                    bitmap = CropImageView.decodeUri(this.context, imageUri);
                }

                if (bitmap != null) {
                    bitmap = ImageUtils.rotateBitmap(bitmap, angle);
                } else {
                    // Instead of leaving an empty image slot, a null bitmap fires the dismiss
                    // callback.
                    if (callback != null) {
                        callback.onAction();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Only a decoded bitmap reaches showBitmap; otherwise the image view keeps its layout
        // visibility.
        if (bitmap != null) {
            showBitmap(view, bitmap);
        }
    }

    /**
     * Sizes the image view to the bitmap's aspect ratio at a fixed width, the value
     * Global.getPixels gives for 290, capped at the image_confirm_popup_max_height dimension.
     * Example: if that width is 870 px and the bitmap is 1000 by 500, the height is 870 * 500 /
     * 1000 = 435; a 1000 by 3000 bitmap gives 2610, which is cut to the cap.
     */
    private void showBitmap(View view, Bitmap bitmap) {
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_dontalk_custom_alert_view_body_image);
        imageView.setVisibility(View.VISIBLE);

        // size
        {
            int nWidth = bitmap.getWidth();
            int nHeight = bitmap.getHeight();
            int nWidthView = Global.getPixels(context, 290);
            // The width-times-height product is divided in double and then truncated by the int
            // cast.
            int nHeightView = (int) (((double) (nWidthView * nHeight)) / ((double) nWidth));
            int nHeightMax = context.getResources().getDimensionPixelSize(R.dimen.image_confirm_popup_max_height);

            if (nHeightView > nHeightMax) {
                nHeightView = nHeightMax;
            }

            imageView.getLayoutParams().height = nHeightView;
        }

        imageView.setImageBitmap(bitmap);
    }

    /**
     * Makes the image view visible at once and passes the path to the shared ImageLoader with zero
     * sizes, false, and an AlertImageCallback bound to this alert and the view.
     */
    private void loadImage(View view, String imagePath) {
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_dontalk_custom_alert_view_body_image);
        imageView.setVisibility(View.VISIBLE);

        com.melrevik.wibeetalk.imagecache.ImageLoader.loadImage(imageView, imagePath, 0, 0, false, new AlertImageCallback(this, imageView));
    }

    /**
     * Appends the non-null items, then, when the list exists and the context is set, ensures an
     * empty footer list and selects radio-list mode 0. That empty footer list makes refresh shrink
     * the footer to a thin strip. With no arguments and no earlier items, nothing changes.
     */
    public final void setItems(AlertListItem... items) {
        for (AlertListItem item : items) {
            if (this.items == null) {
                this.items = new ArrayList<AlertListItem>();
            }

            if (item != null) {
                this.items.add(item);
            }
        }

        if (this.items != null && context != null) {
            if (footerButtons == null) {
                footerButtons = new ArrayList<AlertItem>();
            }

            mode = 0;
        }
    }

    /**
     * Same appending as setItems, but it selects mode 2, plain rows with a title and optional sub
     * text, and leaves footerButtons alone. The mode is set even when no item was added.
     */
    public final void setNormalItems(AlertListItem... items) {
        if (context == null) {
            return;
        }

        for (AlertListItem item : items) {
            if (this.items == null) {
                this.items = new ArrayList<AlertListItem>();
            }

            if (item != null) {
                this.items.add(item);
            }
        }

        mode = 2;
    }

    /**
     * List form of setNormalItems; a null list returns before the mode changes.
     */
    public final void setItemList(ArrayList<AlertListItem> list) {
        if (context == null) {
            return;
        }

        if (list == null) {
            return;
        }

        for (AlertListItem item : list) {
            if (this.items == null) {
                this.items = new ArrayList<AlertListItem>();
            }

            if (item != null) {
                this.items.add(item);
            }
        }

        mode = 2;
    }

    /**
     * Single-button message: the button gets id -3 and, when okButton is null or empty, the
     * localized ok string. No action callback is stored, so dialogCallback keeps whatever an
     * earlier builder set.
     */
    public final void showMessageWithButton(String message, String subMessage, String okButton) {
        if (context == null) {
            return;
        }

        this.message = message;
        this.subMessage = subMessage;

        footerButtons = new ArrayList<AlertItem>();

        if (okButton != null && okButton.isEmpty() == false) {
            footerButtons.add(new AlertItem(this, -3, okButton));
        } else {
            footerButtons.add(new AlertItem(this, -3, context.getString(R.string.ok)));
        }

        mode = 4;
    }

    /**
     * Like showMessageWithButton but with no sub message, and it stores callback in
     * dialogCallback. Clearing subMessage stops a leftover one from an earlier builder from
     * showing.
     */
    public final void showMessageWithListener(String message, String okButton, SimpleActionCallback callback) {
        if (context == null) {
            return;
        }

        this.message = message;
        this.subMessage = null;

        footerButtons = new ArrayList<AlertItem>();

        if (okButton != null && okButton.isEmpty() == false) {
            footerButtons.add(new AlertItem(this, -3, okButton));
        } else {
            footerButtons.add(new AlertItem(this, -3, context.getString(R.string.ok)));
        }

        dialogCallback = callback;

        mode = 4;
    }

    /**
     * Two buttons in this order: cancel with id -2, then ok with id -1. Each falls back to its
     * localized string when its label is null or empty.
     */
    public final void showConfirm(String message, String subMessage, String cancel, String ok, SimpleActionCallback callback) {
        if (context == null) {
            return;
        }

        this.message = message;
        this.subMessage = subMessage;

        footerButtons = new ArrayList<AlertItem>();

        if (cancel != null && cancel.isEmpty() == false) {
            footerButtons.add(new AlertItem(this, -2, cancel));
        } else {
            footerButtons.add(new AlertItem(this, -2, context.getString(R.string.cancel)));
        }

        if (ok != null && ok.isEmpty() == false) {
            footerButtons.add(new AlertItem(this, -1, ok));
        } else {
            footerButtons.add(new AlertItem(this, -1, context.getString(R.string.ok)));
        }

        dialogCallback = callback;

        mode = 5;
    }

    /**
     * Same buttons as showConfirm, but the callback goes to buttonCallback as a
     * ConfirmCancelCallback, and dialogCallback is left as it was.
     */
    public final void showConfirmWithButtons(String message, String subMessage, String cancel, String ok, ConfirmCancelCallback callback) {
        if (context == null) {
            return;
        }

        this.message = message;
        this.subMessage = subMessage;

        footerButtons = new ArrayList<AlertItem>();

        if (cancel != null && cancel.isEmpty() == false) {
            footerButtons.add(new AlertItem(this, -2, cancel));
        } else {
            footerButtons.add(new AlertItem(this, -2, context.getString(R.string.cancel)));
        }

        if (ok != null && ok.isEmpty() == false) {
            footerButtons.add(new AlertItem(this, -1, ok));
        } else {
            footerButtons.add(new AlertItem(this, -1, context.getString(R.string.ok)));
        }

        buttonCallback = callback;

        mode = 5;
    }

    /**
     * The cancel and ok labels are fixed here. message is not cleared, so a plain message set
     * earlier would be shown instead of the spannable text, because refresh prefers message.
     */
    public final void showRichMessage(SpannableStringBuilder spannableString, SimpleActionCallback callback) {
        if (context == null) {
            return;
        }

        this.richMessage = spannableString;

        footerButtons = new ArrayList<AlertItem>();

        footerButtons.add(new AlertItem(this, -2, context.getString(R.string.cancel)));
        footerButtons.add(new AlertItem(this, -1, context.getString(R.string.ok)));

        dialogCallback = callback;

        mode = 5;
    }

    /**
     * As showRichMessage, with a plain sub message shown below the rich text.
     */
    public final void showRichMessageWithSub(SpannableStringBuilder spannableString, String subMessage, SimpleActionCallback callback) {
        if (context == null) {
            return;
        }

        this.richMessage = spannableString;
        this.subMessage = subMessage;

        footerButtons = new ArrayList<AlertItem>();

        footerButtons.add(new AlertItem(this, -2, context.getString(R.string.cancel)));
        footerButtons.add(new AlertItem(this, -1, context.getString(R.string.ok)));

        dialogCallback = callback;

        mode = 5;
    }

    /**
     * Rich text with custom labels and a ConfirmCancelCallback; subMessage is cleared, while an
     * earlier plain message would still take precedence over the rich text.
     */
    public final void showRichConfirm(SpannableStringBuilder spannableString, String cancel, String ok, ConfirmCancelCallback callback) {
        if (context == null) {
            return;
        }

        this.richMessage = spannableString;
        this.subMessage = null;

        footerButtons = new ArrayList<AlertItem>();

        if (cancel != null && cancel.isEmpty() == false) {
            footerButtons.add(new AlertItem(this, -2, cancel));
        } else {
            footerButtons.add(new AlertItem(this, -2, context.getString(R.string.cancel)));
        }

        if (ok != null && ok.isEmpty() == false) {
            footerButtons.add(new AlertItem(this, -1, ok));
        } else {
            footerButtons.add(new AlertItem(this, -1, context.getString(R.string.ok)));
        }

        buttonCallback = callback;

        mode = 5;
    }

    /**
     * Mode 7: message, check box row and a single ok button with id -1. A null checkBoxMessage
     * falls back to the string resource, while an empty one is kept as it is and shows an empty
     * label.
     */
    public final void showCheckBoxConfirm(String message, String checkBoxMessage, SimpleActionCallback callback) {
        if (context == null) {
            return;
        }

        this.message = message;
        this.subMessage = null;

        if (checkBoxMessage != null) {
            this.checkBoxText = checkBoxMessage;
        } else {
            this.checkBoxText = context.getString(R.string.dontalk_capsule_keyword_tip_no_re_show);
        }

        footerButtons = new ArrayList<AlertItem>();

        footerButtons.add(new AlertItem(this, -1, context.getString(R.string.ok)));

        dialogCallback = callback;

        mode = 7;
    }

    /**
     * Mode 8: same body as showCheckBoxConfirm, plus cancel (-2) and ok (-1) buttons with the
     * usual fallbacks for null or empty labels.
     */
    public final void showCheckBoxMessage(String message, String checkBoxMessage, String cancel, String ok, SimpleActionCallback callback) {
        if (context == null) {
            return;
        }

        this.message = message;
        this.subMessage = null;

        if (checkBoxMessage != null) {
            this.checkBoxText = checkBoxMessage;
        } else {
            this.checkBoxText = context.getString(R.string.dontalk_capsule_keyword_tip_no_re_show);
        }

        footerButtons = new ArrayList<AlertItem>();

        if (cancel != null && cancel.isEmpty() == false) {
            footerButtons.add(new AlertItem(this, -2, cancel));
        } else {
            footerButtons.add(new AlertItem(this, -2, context.getString(R.string.cancel)));
        }

        if (ok != null && ok.isEmpty() == false) {
            footerButtons.add(new AlertItem(this, -1, ok));
        } else {
            footerButtons.add(new AlertItem(this, -1, context.getString(R.string.ok)));
        }

        dialogCallback = callback;

        mode = 8;
    }

    /**
     * Mode 9: the title fills the header and the hint fills the input field; refresh shows the
     * input only when hint is non-null. The callback is only stored here, in inputCallback.
     */
    public final void showInputDialog(String title, String hint, String cancel, String ok, TextConfirmCallback callback) {
        if (context == null) {
            return;
        }

        this.title = title;
        this.hint = hint;

        footerButtons = new ArrayList<AlertItem>();

        if (cancel != null && cancel.isEmpty() == false) {
            footerButtons.add(new AlertItem(this, -2, cancel));
        } else {
            footerButtons.add(new AlertItem(this, -2, context.getString(R.string.cancel)));
        }

        if (ok != null && ok.isEmpty() == false) {
            footerButtons.add(new AlertItem(this, -1, ok));
        } else {
            footerButtons.add(new AlertItem(this, -1, context.getString(R.string.ok)));
        }

        inputCallback = callback;

        mode = 9;
    }

    public final void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public final boolean isChecked() {
        return checked;
    }

    /**
     * Read by refresh only in modes 4, 5 and 9, and only when neither a URI nor a bitmap is set.
     */
    public final void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Fills the header, body and footer in three passes, each skipped when the context is null.
     * Rows and buttons are added with addView and nothing is removed, so the body and footer grow
     * with every call.
     */
    public final void refresh() {
        if (context != null) {
            if (title != null) {
                headerTitle.setText(title);
                if (titleSingleLine) {
                    headerTitle.setSingleLine(true);
                }

                if (titleEllipsize) {
                    headerTitle.setEllipsize(TextUtils.TruncateAt.END);
                }
                headerTitle.setVisibility(View.VISIBLE);
                headerDivider.setVisibility(View.VISIBLE);

                // setSingleLineTitle 사용 시 타이틀에 한줄만 표시하고 넘는 부분 생략시키기
            } else {
                // Without a title the header is not hidden; it is squeezed to the height
                // Global.getPixels gives for 2, and its divider is removed.
                LayoutParams params = (LayoutParams) headerTitle.getLayoutParams();
                params.height = Global.getPixels(context, 2);
                headerTitle.setLayoutParams(params);
                headerTitle.setVisibility(View.VISIBLE);
                headerDivider.setVisibility(View.GONE);
            }
        }

        // body
        if (context != null) {
            // Modes without a case here, such as 3 and 6, leave the body untouched.
            switch (mode) {
                default:
                    break;
                case 0:
                case 1: { // ITEMS(LIST)
                    // Each non-null item inflates one row with its radio part visible; the radio's
                    // checked state comes from the item's enabled flag, not from a selection.
                    if (items != null && items.size() > 0) {
                        for (int i = 0; i < items.size(); i++) {
                            if (items.get(i) == null) {
                                continue;
                            }

                            View view = inflate(context, R.layout.dontalk_custom_alert_view_body_item, null);
                            View radioLayout = view.findViewById(R.id.rl_dontalk_custom_alert_view_body_item_radio);
                            TextView text = (TextView) view.findViewById(R.id.tv_dontalk_custom_alert_view_body_item_radio_text);
                            RadioButton radioButton = (RadioButton) view.findViewById(R.id.rb_dontalk_custom_alert_view_body_item_radio_button);
                            View divider = view.findViewById(R.id.view_dontalk_custom_alert_view_body_item_divider);

                            radioLayout.setVisibility(View.VISIBLE);
                            text.setText(items.get(i).title);

                            // 현재 구현에서는 아이템 콜백이 들어와야 해당 선택 색상 변화 가능
                            if (items.get(i).callback != null) {
                                radioLayout.setTag(i); // 선택된 아이템 인덱스 tag 로 저장
                                radioLayout.setOnClickListener(itemListener);
                            }

                            if (items.get(i).enabled) {
                                radioButton.setChecked(true);
                            } else {
                                radioButton.setChecked(false);
                            }

                            // 아이템 마지막은 구분선 표시하지 않기
                            if (i == items.size() - 1) {
                                divider.setVisibility(View.GONE);
                            } else {
                                divider.setVisibility(View.VISIBLE);
                            }

                            // With a null last item, the row before it also drops its divider, so
                            // the last drawn row has none. Example: with three items and the third
                            // null, the row at index 1 hides its divider.
                            if (i == items.size() - 2) {
                                if (items.get(items.size() - 1) == null) {
                                    divider.setVisibility(View.GONE);
                                }
                            }

                            // Visibility is set for each row added, so the body stays in its
                            // layout state when no row is added.
                            bodyLayout.setVisibility(View.VISIBLE);
                            bodyLayout.addView(view);
                        }
                    }
                }
                break;
                case 2: { // 선택 없이 아이템만
                    if (items != null && items.size() > 0) {
                        for (int i = 0; i < items.size(); i++) {
                            // The row is inflated before the null check, so a null item still
                            // costs an inflate but is never added.
                            View view = inflate(context, R.layout.dontalk_custom_alert_view_body_item, null);
                            View normalLayout = view.findViewById(R.id.ll_dontalk_custom_alert_view_body_item_normal);
                            TextView text = (TextView) view.findViewById(R.id.tv_dontalk_custom_alert_view_body_item_normal_text);
                            TextView textSub = (TextView) view.findViewById(R.id.tv_dontalk_custom_alert_view_body_item_normal_sub_text);
                            View divider = view.findViewById(R.id.view_dontalk_custom_alert_view_body_item_divider);

                            if (items.get(i) == null) {
                                divider.setVisibility(View.GONE);
                                continue;
                            }

                            normalLayout.setVisibility(View.VISIBLE);

                            text.setText(items.get(i).title);

                            // The sub text appears only for a non-empty message; otherwise it
                            // keeps its layout visibility.
                            if (items.get(i).message != null && items.get(i).message.isEmpty() == false) {
                                textSub.setVisibility(View.VISIBLE);
                                textSub.setText(items.get(i).message);
                            }

                            // Every plain row is tagged with its index and clickable, unlike radio
                            // rows, which need an item callback first.
                            normalLayout.setTag(i);
                            normalLayout.setOnClickListener(itemListener);

                            // 아이템 마지막은 구분선 표시하지 않기
                            if (items.size() - 1 > i) {
                                divider.setVisibility(View.VISIBLE);
                            } else {
                                divider.setVisibility(View.GONE);
                            }

                            bodyLayout.setVisibility(View.VISIBLE);
                            bodyLayout.addView(view);
                        }
                    }
                }
                break;
                case 4: // MESSAGE
                case 5: { // CONFIRM
                    // Plain text wins over rich text for both lines; a line with neither is
                    // hidden.
                    if (message != null) {
                        bodyMessage.setVisibility(View.VISIBLE);
                        bodyMessage.setText(message);
                    } else {
                        if (richMessage != null) {
                            bodyMessage.setVisibility(View.VISIBLE);
                            bodyMessage.setText(richMessage);
                        } else {
                            bodyMessage.setVisibility(View.GONE);
                        }
                    }

                    if (subMessage != null) {
                        bodySubMessage.setVisibility(View.VISIBLE);
                        bodySubMessage.setText(subMessage);
                    } else {
                        if (richSubMessage != null) {
                            bodySubMessage.setVisibility(View.VISIBLE);
                            bodySubMessage.setText(richSubMessage);
                        } else {
                            bodySubMessage.setVisibility(View.GONE);
                        }
                    }

                    if (imageUri != null) {
                        loadImageUri(bodyLayout);
                    } else if (image != null) {
                        showBitmap(bodyLayout, image);
                    } else if (imagePath != null) { // URL
                        loadImage(bodyLayout, imagePath);
                    }
                }
                break;

                case 7: // CHECK + CONFIRM
                case 8: {
                    if (message != null) {
                        bodyMessage.setVisibility(View.VISIBLE);
                        bodyMessage.setText(message);
                    } else {
                        if (richMessage != null) {
                            bodyMessage.setVisibility(View.VISIBLE);
                            bodyMessage.setText(richMessage);
                        } else {
                            bodyMessage.setVisibility(View.GONE);
                        }
                    }

                    if (subMessage != null) {
                        bodySubMessage.setVisibility(View.VISIBLE);
                        bodySubMessage.setText(subMessage);
                    } else {
                        if (richSubMessage != null) {
                            bodySubMessage.setVisibility(View.VISIBLE);
                            bodySubMessage.setText(richSubMessage);
                        } else {
                            bodySubMessage.setVisibility(View.GONE);
                        }
                    }

                    // Clicks anywhere on the row go to checkBoxListener; the row is hidden when no
                    // label was stored.
                    if (checkBoxText != null) {
                        checkBoxLayout.setVisibility(View.VISIBLE);
                        checkBoxLayout.setOnClickListener(checkBoxListener);
                        checkBoxMessage.setVisibility(View.VISIBLE);
                        checkBoxMessage.setText(checkBoxText);
                    } else {
                        checkBoxLayout.setVisibility(View.GONE);
                    }
                }
                break;
                case 9: { // INPUT TYPE
                    // Without a hint the input field keeps its layout visibility.
                    if (hint != null) {
                        bodyInput.setVisibility(View.VISIBLE);
                        bodyInput.setHint(hint);
                    }

                    if (imageUri != null) {
                        loadImageUri(bodyLayout);
                    } else if (image != null) {
                        showBitmap(bodyLayout, image);
                    } else if (imagePath != null) { // URL
                        loadImage(bodyLayout, imagePath);
                    }
                }
                break;
            }
        }

        // footer
        if (context != null) {
            // When there are no buttons, including the empty list from setItems, the footer
            // shrinks to the height Global.getPixels gives for 2, switches to the bg_popup_bottom2
            // background and hides its divider.
            if (footerButtons == null || footerButtons.size() == 0) {
                LayoutParams params = (LayoutParams) footerLayout.getLayoutParams();
                params.height = Global.getPixels(context, 2);
                footerLayout.setLayoutParams(params);
                footerLayout.setBackgroundResource(R.drawable.bg_popup_bottom2);
                footerDivider.setVisibility(View.GONE);
            } else {
                int width = 0;

                // 버튼 너비 <= 전체 가로 너비 / 버튼 개수
                if (footerButtons != null) {
                    // Buttons share the width Global.getPixels gives for 290, using integer
                    // division that drops the remainder; if that value is 870, two buttons get 435
                    // each and three get 290.
                    width = (Global.getPixels(context, 290)) / (footerButtons.size());
                }

                // Modes 0, 2, 3 and 6 add no buttons even when the list is non-empty, and mode 9
                // adds them without showing footerDivider.
                switch (mode) {
                    case 0:
                        break;
                    case 1: { // BUTTONS !!
                        if (footerButtons == null || footerButtons.size() <= 0) {
                            break;
                        }

                        footerDivider.setVisibility(View.VISIBLE);

                        for (int i = 0; i < footerButtons.size(); i++) {
                            View v = inflate(context, R.layout.dontalk_custom_alert_view_footer_item, null);
                            TextView button = (TextView) v.findViewById(R.id.tv_dontalk_custom_alert_view_footer_item_button);
                            View divider = v.findViewById(R.id.view_dontalk_custom_alert_view_footer_item_divider);

                            button.setText(footerButtons.get(i).text);
                            // Each button's tag is its AlertItem id, -2, -1 or -3 as set by the
                            // builders, and every button shares footerListener.
                            button.setTag(footerButtons.get(i).id);
                            button.setOnClickListener(footerListener);

                            // item 0, 1
                            if (i == footerButtons.size() - 1) {
                                // Only the last button hides its divider; in modes 1, 7 and 8 the
                                // other dividers keep their layout default.
                                divider.setVisibility(View.GONE);
                            }

                            footerLayout.addView(v);

                            // The width is set after addView, because a view inflated with a null
                            // root has no layout params until footerLayout gives it LinearLayout
                            // params.
                            LayoutParams params = (LayoutParams) v.getLayoutParams();
                            params.width = width;
                            v.setLayoutParams(params);
                        }
                    }
                    break;
                    case 2:
                    case 3:
                        break;
                    case 4:
                    case 5: { // BUTTONS !!
                        if (footerButtons == null || footerButtons.size() <= 0) {
                            break;
                        }

                        footerDivider.setVisibility(View.VISIBLE);

                        // Unlike the mode 1, 7 and 8 loops, this loop explicitly sets every
                        // divider except the last one to visible.
                        for (int i = 0; i < footerButtons.size(); i++) {
                            View v = inflate(context, R.layout.dontalk_custom_alert_view_footer_item, null);
                            TextView button = (TextView) v.findViewById(R.id.tv_dontalk_custom_alert_view_footer_item_button);
                            View divider = v.findViewById(R.id.view_dontalk_custom_alert_view_footer_item_divider);

                            button.setText(footerButtons.get(i).text);
                            button.setTag(footerButtons.get(i).id);
                            button.setOnClickListener(footerListener);

                            // item 0, 1
                            if (i == footerButtons.size() - 1) {
                                divider.setVisibility(View.GONE);
                            } else {
                                divider.setVisibility(View.VISIBLE);
                            }

                            footerLayout.addView(v);

                            LayoutParams params = (LayoutParams) v.getLayoutParams();
                            params.width = width;
                            v.setLayoutParams(params);
                        }
                    }
                    break;

                    case 6:
                        break;

                    case 7:
                    case 8: { // BUTTONS !!
                        if (footerButtons == null || footerButtons.size() <= 0) {
                            break;
                        }

                        footerDivider.setVisibility(View.VISIBLE);

                        for (int i = 0; i < footerButtons.size(); i++) {
                            View v = inflate(context, R.layout.dontalk_custom_alert_view_footer_item, null);
                            TextView button = (TextView) v.findViewById(R.id.tv_dontalk_custom_alert_view_footer_item_button);
                            View divider = v.findViewById(R.id.view_dontalk_custom_alert_view_footer_item_divider);

                            button.setText(footerButtons.get(i).text);

                            button.setTag(footerButtons.get(i).id);
                            button.setOnClickListener(footerListener);

                            // item 0, 1
                            if (i == footerButtons.size() - 1) {
                                divider.setVisibility(View.GONE);
                            }

                            footerLayout.addView(v);

                            LayoutParams params = (LayoutParams) v.getLayoutParams();
                            params.width = width;
                            v.setLayoutParams(params);
                        }
                    }
                    break;

                    // Mode 9 builds the same buttons but never makes footerDivider visible, so the
                    // divider keeps its layout visibility.
                    case 9: { // BUTTONS !!
                        if (footerButtons == null || footerButtons.size() <= 0) {
                            break;
                        }

                        for (int i = 0; i < footerButtons.size(); i++) {
                            View v = inflate(context, R.layout.dontalk_custom_alert_view_footer_item, null);
                            TextView button = (TextView) v.findViewById(R.id.tv_dontalk_custom_alert_view_footer_item_button);
                            View divider = v.findViewById(R.id.view_dontalk_custom_alert_view_footer_item_divider);

                            button.setText(footerButtons.get(i).text);

                            button.setTag(footerButtons.get(i).id);
                            button.setOnClickListener(footerListener);

                            // item 0, 1
                            if (i == footerButtons.size() - 1) {
                                divider.setVisibility(View.GONE);
                            } else {
                                divider.setVisibility(View.VISIBLE);
                            }

                            footerLayout.addView(v);

                            LayoutParams params = (LayoutParams) v.getLayoutParams();
                            params.width = width;
                            v.setLayoutParams(params);
                        }
                    }
                    break;
                }
            }
        }
    }

    // 버튼 리스너
    OnClickListener checkBoxListener = new CheckboxClickListener(this);
    /**
     * These listener fields are field initializers, so they already exist when a constructor body
     * calls initViews, which attaches outsideListener.
     */
    OnClickListener itemListener = new AlertItemClickListener(this);
    OnClickListener footerListener = new AlertButtonClickListener(this); // 버튼
    OnClickListener outsideListener = new AlertDismissClickListener(this); // 외곽 클릭
}
