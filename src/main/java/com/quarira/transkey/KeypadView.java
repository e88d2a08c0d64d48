/*
 * Builds an on-screen keypad as a RelativeLayout. setup puts the chosen mode's key characters into
 * keySequence and inserts blank keys into it, either at random offsets or at offsets reloaded
 * through SecurityChecker. It then inflates a layout and calls layoutKeys, which scales the key
 * images to the screen and adds one KeyButton per character, plus control keys and a bottom row
 * taken from a table. Key presses reach keyListener in one of two ways. In touchMode 1 they come
 * through onClick; otherwise onInterceptTouchEvent hit-tests the rectangles that placeKey stored
 * in keyViews. keySequence, keyScale, columnOffsets and the gap fields must all be filled, in that
 * order, before any key is sized or placed.
 */
package com.quarira.transkey;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quarira.transkey.crypto.XorStringDecoder;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own click and touch listener. In any touchMode other than 1, keyListener must be
 * assigned before the first touch reaches onInterceptTouchEvent, because that method calls it
 * directly.
 */
public class KeypadView extends RelativeLayout implements View.OnClickListener, View.OnTouchListener
{
  /**
   * Static, so one value is shared by every keypad in the process. Values 0 and 1 can make
   * layoutKeys stop with a toast. Value 1 together with deviceType 8 fixes the layout width and
   * changes how bottom-row images are named.
   */
  protected static int layoutMode = 2;
  /**
   * Indexes 0 to 3 name the LinearLayouts for the four character rows, and index 4 names the
   * bottom row that receives the table-driven keys.
   */
  static final String[] rowLayoutIds = { LogLabelLookup.lookup(""), XorStringDecoder.decode(""), LogLabelLookup.lookup(""), XorStringDecoder.decode(""), LogLabelLookup.lookup("") };
  /**
   * Each keySetModeN array lists the key characters for mode N as ints. setup casts each one to
   * char and appends it to keySequence.
   */
  public static int[] keySetMode4 = {};
  public static int[] keySetMode5 = {};
  public static int[] keySetMode6 = {};
  public static int[] keySetMode7 = {};
  public static int[] keySetMode8 = {};
  public static int[] keySetMode9 = {};
  static String spaceLabelNumeric = "";
  static String spaceLabelAlpha = "";
  /**
   * These seven indexes select entries of idPrefixes. Each prefix is joined with a number to form
   * a drawable resource name.
   */
  static int lowerPrefixIndex = 0;
  static int upperPrefixIndex = 1;
  static int digitPrefixIndex = 2;
  static int symbolPrefixIndex = 3;
  static int numericPrefixIndex = 4;
  static int controlPrefixIndex = 5;
  static int functionPrefixIndex = 6;
  static String[] idPrefixes = { XorStringDecoder.decode(""), LogLabelLookup.lookup(""), XorStringDecoder.decode(""), LogLabelLookup.lookup(""), XorStringDecoder.decode(""), LogLabelLookup.lookup(""), XorStringDecoder.decode("") };
  /**
   * Filled once during class initialisation from the arrays that exist at that moment. Assigning a
   * new array to a keySetMode field later does not change these lengths.
   */
  static int[] keySetLengths = { KeypadView.keySetMode5.length, KeypadView.keySetMode6.length, KeypadView.keySetMode7.length, KeypadView.keySetMode8.length, KeypadView.keySetMode9.length };
  /**
   * Each row of these tables is a pair: [0] is the number appended to a prefix to form an image
   * name, and [1] becomes the KeyButton keyId. layoutKeys also reads defaultRowLayout[0] and [1]
   * for the two control keys in row 3.
   */
  static final int[][] defaultRowLayout = {};
  static final int[][] shiftRowLayout = {};
  static final int[][] numericRowLayout = {};
  static final int[][] compactRowLayout = {};
  static final int[][] compactShiftLayout = {};
  static final int[][] compactNumericLayout = new int[0][];
  /**
   * Maps a 1-based column number to the pixel position of that column's right edge. layoutKeys
   * rebuilds it on every call, and snapToColumn rounds key widths to these edges.
   */
  Map<Integer, Integer> columnOffsets;
  private int specialKeyBgId;
  private int normalKeyBgId;
  public int keypadMode;
  KeyListener keyListener;
  String packageName;
  Resources resources;
  private int pressedNumericKeyBgId;
  private int numericKeyBgId;
  private int pressedKeyBgId;
  LayoutInflater inflater;
  ScreenInfo screenInfo;
  View rootView;
  /**
   * Keyed by keyCode, which is the displayed character. Two keys with the same character keep only
   * the later one, so only that one can be found by findKeyAt.
   */
  Map<Integer, Object> keyViews = new HashMap<>();
  int keyWidth = 0;
  int keyHeight = 0;
  int firstKeyWidth = 0;
  /**
   * Touch state for onInterceptTouchEvent. lastKeyId holds the key last reported as hovered, so a
   * move that stays on the same key sends no new hover.
   */
  int touchX = 0;
  int touchY = 0;
  int lastKeyId = 0;
  int currentKeyId = 0;
  boolean noShuffle = false;
  boolean showExtraKeys = false;
  private int bottomOffsetExtra = 0;
  private int rowSpacing = 0;
  private int topInset = 0;
  private boolean useAltDescriptions = false;
  private boolean keyRepeatEnabled = false;
  boolean hasSecondState = false;
  boolean silent = false;
  int touchMode = 0;
  /**
   * Target number of blanks for the default branch of addRandomSpaces and for modes 7 and 8. Modes
   * 5 and 6 always get five.
   */
  int extraLength = 4;
  int screenHeight = 0;
  int screenWidth = 0;
  float displayScaleX = 0.0F;
  float displayScale = 1.0F;
  int topOffset = 0;
  int rowGap = 0;
  int leftOffset = 0;
  int keyGap = 0;
  int keyGapMode4 = 0;
  int keyGapNormal = 0;
  int paddingSize = 0;
  int extraKeyCount = 0;
  boolean randomized = false;
  boolean useAltLabels = false;
  boolean compactLayout = false;
  int variant = 0;
  private final int defaultKeyLimit = 11;
  private final int defaultRows = 4;
  private final int defaultColumns = 3;
  private final int defaultRowsAlt = 4;
  private final int digitsLimit = 7;
  private final int defaultPadding = 4;
  private final int defaultMinRows = 4;
  private final int fullKeyLimit = 12;
  private final int defaultMode = 4;
  private final int defaultCols = 3;
  private final int defaultEnter = 4;
  /**
   * Ratio from a key image's intrinsic pixels to on-screen pixels. It is set in layoutKeys and
   * applied to every width, height and hit rectangle.
   */
  private float keyScale = 0.0F;
  /**
   * Keys in layout order, read left to right and row by row. A ' ' marks a blank key that takes a
   * slot but has no character.
   */
  StringBuffer keySequence;
  Context context;
  Context appContext;

  /**
   * rowSpacing is stored reduced by 2 and paddingSize increased by 2; for example a rowSpacing of
   * 6 becomes 4. This constructor passes extraLength 5 to setup.
   */
  public KeypadView(Context context, int keypadMode, int extraKeyCount, boolean randomized, int bottomOffsetExtra, int rowSpacing, int topInset, boolean hasSecondState, boolean silent, int touchMode, int paddingSize, boolean useAltDescriptions, boolean keyRepeatEnabled, boolean useAltLabels, int variant, boolean noShuffle, boolean compactLayout, boolean showExtraKeys)
  {
    super(context);
    this.keySequence = new StringBuffer(50);
    this.context = context;
    this.appContext = context;
    this.compactLayout = compactLayout;
    this.bottomOffsetExtra = bottomOffsetExtra;
    this.hasSecondState = hasSecondState;
    this.rowSpacing = (rowSpacing - 2);
    this.topInset = topInset;
    this.paddingSize = (paddingSize + 2);
    this.useAltDescriptions = useAltDescriptions;
    this.keyRepeatEnabled = keyRepeatEnabled;
    this.variant = variant;
    this.useAltLabels = useAltLabels;
    this.noShuffle = noShuffle;
    this.showExtraKeys = showExtraKeys;
    setup(keypadMode, 5, null, extraKeyCount, randomized, silent, touchMode);
  }

  /**
   * Always builds mode 4 with extraLength 2. The fields start at 0, so bottomOffsetExtra becomes
   * -5 and paddingSize becomes 2.
   */
  public KeypadView(Context context, int extraKeyCount, boolean randomized, boolean silent, int touchMode, int rowSpacing, int topInset, boolean useAltDescriptions, boolean keyRepeatEnabled, int variant, boolean useAltLabels, boolean noShuffle, boolean compactLayout, boolean showExtraKeys)
  {
    super(context);
    this.bottomOffsetExtra -= 5;
    this.paddingSize += 2;
    this.rowSpacing = (rowSpacing - 2);
    this.topInset = topInset;
    this.useAltDescriptions = useAltDescriptions;
    this.keyRepeatEnabled = keyRepeatEnabled;
    this.variant = variant;
    this.useAltLabels = useAltLabels;
    this.noShuffle = noShuffle;
    this.context = context;
    this.compactLayout = compactLayout;
    this.showExtraKeys = showExtraKeys;
    this.appContext = context;
    setup(4, 2, null, extraKeyCount, randomized, silent, touchMode);
  }

  /**
   * Also mode 4 with extraLength 2. rowSpacing is not a parameter here, so the field goes from 0
   * to -2. After the random blanks are inserted, the blanks found in spacing are copied into
   * keySequence as well.
   */
  public KeypadView(Context context, StringBuffer spacing, int extraKeyCount, boolean randomized, boolean silent, int touchMode, boolean useAltDescriptions, boolean keyRepeatEnabled, int variant, boolean useAltLabels, boolean showExtraKeys)
  {
    super(context);
    this.keySequence = new StringBuffer(50);
    this.context = context;
    this.appContext = context;
    this.compactLayout = false;
    this.useAltDescriptions = useAltDescriptions;
    this.bottomOffsetExtra -= 5;
    this.paddingSize += 2;
    this.rowSpacing -= 2;
    this.keyRepeatEnabled = keyRepeatEnabled;
    this.variant = variant;
    this.useAltLabels = useAltLabels;
    this.noShuffle = false;
    this.showExtraKeys = showExtraKeys;
    setup(4, 2, spacing, extraKeyCount, randomized, silent, touchMode);
  }

  /**
   * The order of steps matters. Key characters come first, then blanks and then copied spacing, so
   * keySequence is complete before layoutKeys reads it character by character to build the rows.
   */
  private void setup(int keypadMode, int extraLength, StringBuffer spacing, int extraKeyCount, boolean randomized, boolean silent, int touchMode)
  {
    this.keypadMode = keypadMode;
    this.extraLength = extraLength;
    this.keySequence = new StringBuffer(50);
    this.extraKeyCount = extraKeyCount;
    this.randomized = randomized;
    this.silent = silent;
    this.touchMode = touchMode;
    // A keypadMode outside 4 to 9 leaves keySequence empty.
    switch (keypadMode)
    {
      case 9:
        for (int i = 0; i < keySetMode9.length; i++)
          this.keySequence.append((char)keySetMode9[i]);
        break;
      case 8:
        for (int i = 0; i < keySetMode8.length; i++)
          this.keySequence.append((char)keySetMode8[i]);
        break;
      case 7:
        for (int i = 0; i < keySetMode7.length; i++)
          this.keySequence.append((char)keySetMode7[i]);
        break;
      case 6:
        for (int i = 0; i < keySetMode6.length; i++)
          this.keySequence.append((char)keySetMode6[i]);
        break;
      case 5:
        for (int i = 0; i < keySetMode5.length; i++)
          this.keySequence.append((char)keySetMode5[i]);
        break;
      case 4:
        for (int i = 0; i < keySetMode4.length; i++)
          this.keySequence.append((char)keySetMode4[i]);
        break;
      default:
        break;
    }
    // There are three paths. With noShuffle set, or when SecurityChecker.check returns true, fresh
    // random blanks are inserted. Otherwise stored offsets are loaded and replayed, and fresh
    // blanks are used only if nothing was stored.
    if (!this.noShuffle)
    {
      if (!SecurityChecker.check(this.appContext))
      {
        // reuse the blank-key positions stored for this keypad type, if any
        ArrayList<Integer> positions = new ArrayList<>();
        // Modes are split into three groups: 5 to 8, then 2, 3 and 9, then the rest. Each group
        // has its own storage key, and these groups match the store calls in addRandomSpaces.
        if ((this.keypadMode != 6) && (this.keypadMode != 5) && (this.keypadMode != 8) && (this.keypadMode != 7))
        {
          if ((this.keypadMode != 2) && (this.keypadMode != 3) && (this.keypadMode != 9))
            positions = SecurityChecker.load(XorStringDecoder.decode(""), this.appContext);
          else
            positions = SecurityChecker.load(XorStringDecoder.decode(""), this.appContext);
        }
        else
          positions = SecurityChecker.load(XorStringDecoder.decode(""), this.appContext);
        // An empty list means nothing has been stored yet for this group. New offsets are drawn,
        // and addRandomSpaces stores them.
        if (positions.size() == 0)
          addRandomSpaces();
        else
          applyShuffle(positions);
      }
      else
      {
        addRandomSpaces();
      }
    }
    else
    {
      addRandomSpaces();
    }
    // Resetting noShuffle here means the flag affects only this one setup call.
    this.noShuffle = false;
    if ((spacing != null) && (spacing.length() > 0))
      copySpaces(spacing, this.keySequence);
    this.resources = getResources();
    this.packageName = this.context.getPackageName();
    // The root layout must be added to this view before layoutKeys runs, because layoutKeys finds
    // the row LinearLayouts through this view's findViewById.
    int layoutId = this.resources.getIdentifier(XorStringDecoder.decode(""), LogLabelLookup.lookup(""), this.packageName);
    this.inflater = ((LayoutInflater)this.context.getSystemService(XorStringDecoder.decode("")));
    this.rootView = this.inflater.inflate(layoutId, null);
    int backgroundId = this.resources.getIdentifier(LogLabelLookup.lookup(""), XorStringDecoder.decode(""), this.packageName);
    this.rootView.setBackgroundResource(backgroundId);
    addView(this.rootView);
    layoutKeys();
    // The handler returns false, so touches on the keypad background are not consumed here.
    setOnTouchListener(this);
  }

  /**
   * Works in two phases. First it derives keyScale, the gaps and the column edges from the screen
   * and one reference key image. Then it builds the character rows and the bottom row. Each key's
   * size is its image size times keyScale, snapped to a column edge.
   */
  @SuppressLint({"InlinedApi"})
  private void layoutKeys()
  {
    this.screenInfo = new ScreenInfo();
    this.screenInfo.init(this.context);
    this.screenWidth = this.screenInfo.width;
    this.screenHeight = this.screenInfo.height;
    this.displayScaleX = this.screenInfo.scaleX;
    this.displayScale = this.screenInfo.density;
    // A negative paddingSize falls back to 4 units before scaling by density.
    int padding = this.paddingSize >= 0 ? this.paddingSize : 4;
    int columnCount;
    if (this.keypadMode == 4)
      columnCount = 4;
    else
      columnCount = 11;
    int gapUnits;
    // gapUnits depends on deviceType, density and orientation. For example, mode 4 on a deviceType
    // below 9 gets 7 in portrait and 4 in landscape, while other modes there get 3 in portrait and
    // 4 in landscape.
    if ((this.screenInfo.deviceType >= 9) && (this.displayScale < 2.0D))
    {
      if (this.keypadMode == 4)
      {
        if (!this.screenInfo.portrait)
          gapUnits = 3;
        else
          gapUnits = 4;
      }
      else if (!this.screenInfo.portrait)
        gapUnits = 12;
      else
        gapUnits = 4;
    }
    else if (this.keypadMode == 4)
    {
      gapUnits = 7;
      if (!this.screenInfo.portrait)
        gapUnits = 4;
    }
    else if (this.screenInfo.portrait)
      gapUnits = 3;
    else
      gapUnits = 4;
    float gapFactor = gapUnits;
    // A first gap estimate, used only to solve for keyScale. For example, density 1.5 and gapUnits
    // 3 give (int)(1.5 * 3 / 1.5) = 3.
    this.keyGap = (int)(this.displayScale * gapFactor / 1.5F);
    this.leftOffset = (int)(padding * this.displayScale);
    int digitKeyId;
    if (this.keypadMode == 4)
      digitKeyId = this.resources.getIdentifier(idPrefixes[numericPrefixIndex] + LogLabelLookup.lookup(""), XorStringDecoder.decode(""), this.packageName);
    else
      digitKeyId = this.resources.getIdentifier(idPrefixes[digitPrefixIndex] + LogLabelLookup.lookup(""), XorStringDecoder.decode(""), this.packageName);
    // The intrinsic width of one digit key image is the reference for all scaling. It assumes
    // every character key image in a row is about this wide.
    int keyImageWidth = this.resources.getDrawable(digitKeyId).getIntrinsicWidth();
    // The width to fit normally comes from the screen. Some deviceTypes on compact screens, and
    // deviceType 8 with layoutMode 1, use a fixed width of 320, 480 or 800 instead.
    int layoutWidth = this.screenWidth;
    if (((this.screenInfo.deviceType != 2) && (this.screenInfo.deviceType != 3)) || (!this.screenInfo.isCompactScreen()))
    {
      if ((this.screenInfo.deviceType != 6) || (!this.screenInfo.isCompactScreen()))
      {
        if ((this.screenInfo.deviceType == 8) && (layoutMode == 1))
        {
          if (this.screenInfo.portrait)
            layoutWidth = 480;
          else
            layoutWidth = 800;
        }
      }
      else
        layoutWidth = 800;
    }
    else
      layoutWidth = 320;
    // Subtracts the initial left and right padding from the width.
    float availableWidth = layoutWidth - 0.0F - this.leftOffset * 2;
    int gap = this.keyGap;
    int gapCount = columnCount - 1;
    // Chooses the scale so that columnCount images plus the gaps between them fill availableWidth.
    // Example: a width of 720 with leftOffset 6 leaves 708, and 11 images of 60 plus 10 gaps of 3
    // make 690, so keyScale is about 1.026.
    this.keyScale = (availableWidth / (keyImageWidth * columnCount + gap * gapCount));
    // Recomputes the gap with the scale applied. In the example, 3 * 1.026 * 1.5 / 1.5 truncates
    // to 3.
    this.keyGap = (int)(gapFactor * this.keyScale * this.displayScale / 1.5F);
    // Portrait screens with deviceType 5 or higher get double the vertical gap between rows.
    if ((this.screenInfo.deviceType >= 5) && (this.screenInfo.portrait))
      this.rowGap = (this.keyGap * 2);
    else
      this.rowGap = this.keyGap;
    this.keyGapNormal = this.keyGap;
    this.keyGapMode4 = this.keyGap;
    float imageWidth = keyImageWidth;
    // Centres the scaled grid on the real screen width, not on layoutWidth. Example: round(60 *
    // 1.026) = 62, so 62 * 11 + 3 * 10 = 712, and on a 720-wide screen leftOffset becomes 4.
    this.leftOffset = ((this.screenWidth - (Math.round(this.keyScale * imageWidth) * columnCount + this.keyGap * gapCount)) / 2);
    int scaledKeyWidth = Math.round(imageWidth * this.keyScale);
    // right edge of each column, used to snap key widths to the grid
    this.columnOffsets = new HashMap<>();
    // With key width 62 and gap 3, column 1 ends at 62, column 2 at 127 and column 3 at 192. Each
    // later column adds 65.
    for (int column = 0; column < columnCount; column++)
      this.columnOffsets.put(column + 1, Math.round(scaledKeyWidth * (column + 1) + this.keyGap * column));
    // Both early returns leave the inflated layout with no keys and keyViews empty. The touch
    // handlers then find no key.
    if ((this.screenInfo.sizeClass == 3) && ((layoutMode == 0) || (layoutMode == 1)))
    {
      Toast.makeText(this.context, LogLabelLookup.lookup(""), Toast.LENGTH_LONG).show();
      return;
    }
    // The four listed resolution pairs are the two orientations of 1024x600 and of 800x600. With
    // layoutMode 0 they stop the layout the same way as the check above.
    if (((this.screenHeight == 1024 && this.screenWidth == 600) || (this.screenHeight == 600 && this.screenWidth == 1024) || (this.screenHeight == 800 && this.screenWidth == 600) || (this.screenHeight == 600 && this.screenWidth == 800)) && (layoutMode == 0))
    {
      Toast.makeText(this.context, XorStringDecoder.decode(""), Toast.LENGTH_LONG).show();
      return;
    }
    // The bottom-row table depends on the mode and on compactLayout: a numeric table for mode 4, a
    // shift table for mode 9, and the general row table for every other mode.
    int[][] rows = this.compactLayout ? compactRowLayout : defaultRowLayout;
    int[][] bottomRow;
    int keysPerRow;
    if (this.keypadMode == 4)
    {
      bottomRow = this.compactLayout ? compactNumericLayout : numericRowLayout;
      // The identifier looked up here is not kept. The blank-key image is resolved again by name
      // in loadKeyDrawable.
      this.resources.getIdentifier(spaceLabelNumeric, LogLabelLookup.lookup(""), this.packageName);
      keysPerRow = 4;
    }
    else
    {
      bottomRow = this.keypadMode == 9 ? (this.compactLayout ? compactShiftLayout : shiftRowLayout) : rows;
      this.resources.getIdentifier(spaceLabelAlpha, XorStringDecoder.decode(""), this.packageName);
      keysPerRow = 11;
    }
    // Counts only the character keys of the mode. Blank keys do not advance keyIndex, so the loop
    // can place this many characters plus all inserted blanks.
    int keySetLength;
    switch (this.keypadMode)
    {
      case 4:
        keySetLength = keySetMode4.length;
        break;
      case 5:
        keySetLength = keySetMode5.length;
        break;
      case 6:
        keySetLength = KeypadView.keySetMode6.length;
        break;
      case 7:
        keySetLength = keySetMode7.length;
        break;
      case 8:
        keySetLength = keySetMode8.length;
        break;
      case 9:
        keySetLength = keySetMode9.length;
        break;
      default:
        keySetLength = 0;
        break;
    }
    // The background ids must be loaded before the first loadKeyDrawable call uses them.
    loadKeyIds();
    String imageName = null;
    int controlKeyCount = 0;
    int keyIndex = 0;
    int charIndex = 0;
    // Four rows, except in mode 4, where the condition stops the loop before row 3, leaving three
    // character rows.
    for (int row = 0; (row < 4) && ((this.keypadMode != 4) || (row != 3)); row++)
    {
      LinearLayout rowLayout = (LinearLayout)findViewById(this.resources.getIdentifier(rowLayoutIds[row], LogLabelLookup.lookup(""), this.packageName));
      for (int column = 0; column < keysPerRow; column++)
      {
        // Row 3's control keys use controlParams and character or blank keys use keyParams. Both
        // are rebuilt for every slot, because each view keeps the params object it is given.
        LinearLayout.LayoutParams controlParams = new LinearLayout.LayoutParams(-2, -2);
        LinearLayout.LayoutParams keyParams = new LinearLayout.LayoutParams(-2, -2);
        if (this.screenInfo.portrait)
          keyParams.topMargin = (this.rowGap + this.rowSpacing);
        else
          keyParams.topMargin = this.rowGap;
        keyParams.bottomMargin = 0;
        if (this.screenInfo.portrait)
          controlParams.topMargin = (this.rowGap + this.rowSpacing);
        else
          controlParams.topMargin = this.rowGap;
        // Only the first row's character keys get topInset. The rows below are stacked, so they
        // move down by the same amount.
        if (row == 0)
          keyParams.topMargin += this.topInset;
        controlParams.bottomMargin = 0;
        if (column == 0)
        {
          controlParams.leftMargin = this.leftOffset;
          controlParams.rightMargin = 0;
          // In row 3 outside mode 4, a control key has already taken the left edge at column 0.
          // The character key next to it therefore starts one gap away, not at leftOffset.
          if ((row == 3) && (this.keypadMode != 4))
          {
            keyParams.leftMargin = this.keyGap;
            keyParams.rightMargin = 0;
          }
          else
          {
            keyParams.leftMargin = this.leftOffset;
            keyParams.rightMargin = 0;
          }
        }
        else if (this.keypadMode == 4)
        {
          keyParams.leftMargin = this.keyGapMode4;
          keyParams.rightMargin = 0;
          controlParams.leftMargin = this.keyGapNormal;
          controlParams.rightMargin = 0;
          // In compact mode 4 the last character row gets a fixed 15-pixel bottom margin.
          if ((this.compactLayout) && (row == 2))
            keyParams.bottomMargin = 15;
        }
        else
        {
          keyParams.leftMargin = this.keyGap;
          keyParams.rightMargin = 0;
          controlParams.leftMargin = this.keyGapNormal;
          controlParams.rightMargin = 0;
        }
        if (row == 3)
        {
          if (LogConfig.logging)
            Log.d("", new StringBuilder().insert(0, XorStringDecoder.decode("")).append(this.screenHeight).append(LogLabelLookup.lookup("")).append(this.screenWidth).append(XorStringDecoder.decode("")).append(this.bottomOffsetExtra).toString());
          // The clamp writes back into bottomOffsetExtra, so later rows and placeKey see the
          // clamped value. It applies only in portrait with known screen sizes. For example, 70
          // becomes 50 and -8 becomes -5; values from 1 to 49 and from -5 to -1 pass unchanged.
          if ((this.screenInfo.portrait) && (this.screenWidth != 0) && (this.screenHeight != 0) && (this.bottomOffsetExtra > 0))
          {
            if (this.bottomOffsetExtra >= 50)
            {
              this.bottomOffsetExtra = 50;
              if (LogConfig.logging)
                Log.d("", new StringBuilder().insert(0, LogLabelLookup.lookup("")).append(this.bottomOffsetExtra).toString());
              keyParams.bottomMargin = this.bottomOffsetExtra;
              controlParams.bottomMargin = this.bottomOffsetExtra;
            }
            else
            {
              if (LogConfig.logging)
                Log.d("", new StringBuilder().insert(0, XorStringDecoder.decode("")).append(this.bottomOffsetExtra).toString());
              keyParams.bottomMargin = this.bottomOffsetExtra;
              controlParams.bottomMargin = this.bottomOffsetExtra;
            }
          }
          else if ((this.screenInfo.portrait) && (this.screenWidth != 0) && (this.screenHeight != 0) && (this.bottomOffsetExtra < 0))
          {
            if (this.bottomOffsetExtra < -5)
              this.bottomOffsetExtra = -5;
            keyParams.bottomMargin = this.bottomOffsetExtra;
            controlParams.bottomMargin = this.bottomOffsetExtra;
          }
          // At column 0 of row 3 the control key is added first. Execution then continues, so a
          // character key is also placed in the same column slot, to the right of the control key.
          if (column == 0)
          {
            if ((this.keypadMode != 6) && (this.keypadMode != 8))
              imageName = idPrefixes[controlPrefixIndex] + XorStringDecoder.decode("");
            else if (this.useAltLabels)
              imageName = idPrefixes[controlPrefixIndex] + LogLabelLookup.lookup("");
            else
              imageName = idPrefixes[controlPrefixIndex] + "";
            // Takes its keyId from defaultRowLayout[0][1]. A negative keyId sends loadKeyDrawable
            // down the image-as-background path.
            KeyButton controlKey = new KeyButton(this.context, defaultRowLayout[0][1]);
            Rect controlRect = loadKeyDrawable(controlKey, imageName, imageName + LogLabelLookup.lookup(""));
            controlKey.setOnClickListener(this);
            controlParams.width = snapToColumn(Math.round(controlRect.right * this.keyScale));
            controlParams.height = Math.round(controlRect.bottom * this.keyScale);
            controlKey.setLayoutParams(controlParams);
            controlKey.setFocusable(false);
            if ((this.keypadMode != 6) && (this.keypadMode != 8))
              controlKey.setContentDescription(LogLabelLookup.lookup(""));
            else
              controlKey.setContentDescription(XorStringDecoder.decode(""));
            rowLayout.addView(controlKey);
            if (this.silent)
            {
              if (LogConfig.logging)
                Log.d(XorStringDecoder.decode(""), LogLabelLookup.lookup(""));
              controlKey.setSoundEffectsEnabled(false);
            }
            controlKeyCount++;
            measureKeyImage(imageName);
            // placeKey reads firstKeyWidth to decide how many columns row 3's character hit
            // rectangles must shift right.
            this.firstKeyWidth = Math.round((controlRect.right - controlRect.left) * this.keyScale);
          }
          // Column 8 of row 3 ends the row with a second control key. The break means row 3 holds
          // at most eight character or blank slots, at columns 0 to 7.
          if (column == 8)
          {
            imageName = idPrefixes[controlPrefixIndex] + defaultRowLayout[1][0];
            KeyButton controlKey = new KeyButton(this.context, defaultRowLayout[1][1]);
            Rect controlRect = loadKeyDrawable(controlKey, imageName, imageName + XorStringDecoder.decode(""));
            controlKey.setOnClickListener(this);
            controlParams.width = snapToColumn(Math.round(controlRect.right * this.keyScale));
            controlParams.height = Math.round(controlRect.bottom * this.keyScale);
            controlKey.setLayoutParams(controlParams);
            controlKey.setFocusable(false);
            if (this.useAltDescriptions)
              controlKey.setContentDescription(LogLabelLookup.lookup(""));
            else
              controlKey.setContentDescription(XorStringDecoder.decode(""));
            rowLayout.addView(controlKey);
            if (this.silent)
            {
              if (LogConfig.logging)
                Log.d(LogLabelLookup.lookup(""), XorStringDecoder.decode(""));
              controlKey.setSoundEffectsEnabled(false);
            }
            controlKeyCount++;
            break;
          }
        }
        // Running out of characters ends only the current row. Each later row then breaks at its
        // first slot, after any control key placed for row 3's column 0.
        if (charIndex >= this.keySequence.length())
          break;
        char sequenceChar = this.keySequence.charAt(charIndex);
        charIndex++;
        // Blank keys get keyId -9 and are not added to keyViews, so a touch on one finds no key
        // and reports a hover of null.
        if (sequenceChar == ' ')
        {
          // blank key filling a randomly inserted gap
          KeyButton blankKey = new KeyButton(this.context, -9);
          if (this.keypadMode == 4)
            imageName = spaceLabelNumeric;
          else
            imageName = spaceLabelAlpha;
          Rect blankRect = loadKeyDrawable(blankKey, imageName, imageName);
          blankKey.setOnTouchListener(this);
          keyParams.width = snapToColumn(Math.round(blankRect.right * this.keyScale));
          keyParams.height = Math.round(blankRect.bottom * this.keyScale);
          blankKey.setLayoutParams(keyParams);
          blankKey.setContentDescription("");
          rowLayout.addView(blankKey);
        }
        else
        {
          // Stops the row when every character of the key set has been placed, even if keySequence
          // still holds characters.
          if (keySetLength <= keyIndex)
            break;
          // Image names come from the mapped character. Letters use their offset from 'a' or 'A',
          // so 'c' becomes 2 and 'B' becomes 1. Digits and other characters use keyIndex. Indexes
          // 10 to 20 take the digit prefix, indexes from 21 take the symbol prefix minus 11
          // (keyIndex 23 gives 12), and indexes below 10 take the symbol prefix as they are.
          char keyChar = (char)CharMapper.map(sequenceChar);
          if (Character.isLowerCase(keyChar))
            imageName = idPrefixes[lowerPrefixIndex] + (keyChar - 97);
          else if (Character.isUpperCase(keyChar))
            imageName = idPrefixes[upperPrefixIndex] + (keyChar - 65);
          else if (Character.isDigit(keyChar))
          {
            if (this.keypadMode == 4)
              imageName = idPrefixes[numericPrefixIndex] + keyIndex;
            else
              imageName = idPrefixes[digitPrefixIndex] + keyIndex;
          }
          else if (!Character.isSpace(keyChar))
          {
            if ((keyIndex >= 10) && (keyIndex < 21))
            {
              imageName = idPrefixes[digitPrefixIndex] + keyIndex;
            }
            else
            {
              int symbolIndex = keyIndex >= 21 ? keyIndex - 11 : keyIndex;
              imageName = idPrefixes[symbolPrefixIndex] + symbolIndex;
            }
          }
          // The keyId is the character's position in the key set, which is 0 or more. That value
          // is the reason loadKeyDrawable gives the key a separate background.
          KeyButton charKey = new KeyButton(this.context, keyIndex);
          charKey.setClickable(true);
          if (this.useAltDescriptions)
            charKey.setContentDescription(describeKeyLabel(String.valueOf(keyChar)));
          else
            charKey.setContentDescription(LogLabelLookup.lookup(""));
          Rect charRect = loadKeyDrawable(charKey, imageName, imageName + XorStringDecoder.decode(""));
          // In touchMode 0 the registered onTouch returns false, and the key is recognised in
          // onInterceptTouchEvent through the hit rectangles. Any other mode relies on ordinary
          // clicks and onClick.
          if (this.touchMode == 0)
            charKey.setOnTouchListener(this);
          else
            charKey.setOnClickListener(this);
          keyParams.width = snapToColumn(Math.round(charRect.right * this.keyScale));
          keyParams.height = Math.round(charRect.bottom * this.keyScale);
          charKey.setLayoutParams(keyParams);
          charKey.setFocusable(false);
          rowLayout.addView(charKey);
          // Must follow the layout-param setup, because placeKey uses the gap and offset fields
          // computed above, not the view's measured bounds.
          placeKey(charKey, keyChar, imageName, row, column);
          keyIndex++;
        }
      }
    }
    // controlKeyCount continues from the number of control keys row 3 placed. For example, after
    // two row-3 control keys, the bottom row starts at table entry 2.
    LinearLayout bottomLayout = (LinearLayout)findViewById(this.resources.getIdentifier(rowLayoutIds[4], LogLabelLookup.lookup(""), this.packageName));
    int placedCount = 0;
    for (; controlKeyCount < bottomRow.length; controlKeyCount++)
    {
      // Entries with keyId -10 are skipped for deviceType 8 with layoutMode 1, and for mode 4 when
      // showExtraKeys is false. Skipping advances past exactly one entry.
      if ((this.screenInfo.deviceType == 8) && (layoutMode == 1))
      {
        if (bottomRow[controlKeyCount][1] == -10)
          controlKeyCount++;
      }
      else if ((this.keypadMode == 4) && (!this.showExtraKeys) && (bottomRow[controlKeyCount][1] == -10))
        controlKeyCount++;
      LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(-2, -2);
      if (this.compactLayout)
      {
        if (this.keypadMode != 4)
        {
          bottomParams.topMargin = this.rowGap;
          bottomParams.bottomMargin = this.rowGap;
        }
      }
      else
      {
        bottomParams.topMargin = this.rowGap;
        bottomParams.bottomMargin = this.rowGap;
      }
      // placedCount only tells whether this is the first bottom key. The first key starts at
      // leftOffset and later keys use the mode's gap.
      if (placedCount == 0)
      {
        placedCount++;
        bottomParams.leftMargin = this.leftOffset;
        bottomParams.rightMargin = 0;
      }
      else
      {
        if (this.keypadMode == 4)
        {
          bottomParams.leftMargin = this.keyGapMode4;
          bottomParams.rightMargin = 0;
        }
        else
        {
          bottomParams.leftMargin = this.keyGapNormal;
          bottomParams.rightMargin = 0;
        }
        placedCount++;
      }
      // A positive extraKeyCount replaces image number 11 with 12 in this keypad's copy of the
      // entry.
      if ((bottomRow[controlKeyCount][0] == 11) && (this.extraKeyCount > 0))
      {
        // The layout tables are shared by every keypad, so this keypad changes its own copy.
        bottomRow = bottomRow.clone();
        bottomRow[controlKeyCount] = bottomRow[controlKeyCount].clone();
        bottomRow[controlKeyCount][0] = 12;
      }
      if (this.keypadMode == 4)
      {
        if (!this.compactLayout)
        {
          // Every alternative requires keyId -8, and the weakest threshold is deviceType > 0. The
          // whole test is therefore true exactly when the entry's keyId is -8 and deviceType is
          // above 0.
          if ((bottomRow[controlKeyCount][1] == -8 && this.screenInfo.deviceType >= 8) || (bottomRow[controlKeyCount][1] == -8 && this.screenInfo.deviceType > 0)
              || (bottomRow[controlKeyCount][1] == -8 && this.screenInfo.deviceType >= 2) || (bottomRow[controlKeyCount][1] == -8 && this.screenInfo.deviceType >= 3)
              || (bottomRow[controlKeyCount][1] == -8 && this.screenInfo.deviceType >= 4) || (bottomRow[controlKeyCount][1] == -8 && this.screenInfo.deviceType >= 5)
              || (bottomRow[controlKeyCount][1] == -8 && this.screenInfo.deviceType >= 11) || (bottomRow[controlKeyCount][1] == -8 && this.screenInfo.deviceType >= 6))
          {
            if (this.showExtraKeys)
            {
              if ((this.screenInfo.deviceType == 8) && (layoutMode == 1))
                imageName = idPrefixes[functionPrefixIndex] + bottomRow[controlKeyCount][0];
              else
                imageName = idPrefixes[functionPrefixIndex] + bottomRow[controlKeyCount][0] + XorStringDecoder.decode("");
            }
            else
              imageName = idPrefixes[functionPrefixIndex] + bottomRow[controlKeyCount][0];
          }
          else
            imageName = idPrefixes[functionPrefixIndex] + bottomRow[controlKeyCount][0];
        }
      }
      else if ((bottomRow[controlKeyCount][1] == -4) && (this.screenInfo.deviceType >= 8))
      {
        if ((this.screenInfo.deviceType == 8) && (layoutMode == 1))
        {
          if (this.compactLayout)
            imageName = idPrefixes[controlPrefixIndex] + bottomRow[controlKeyCount][0] + LogLabelLookup.lookup("");
          else
            imageName = idPrefixes[controlPrefixIndex] + bottomRow[controlKeyCount][0];
        }
        else if (this.compactLayout)
          imageName = idPrefixes[controlPrefixIndex] + bottomRow[controlKeyCount][0] + XorStringDecoder.decode("");
        else
          imageName = idPrefixes[controlPrefixIndex] + bottomRow[controlKeyCount][0] + LogLabelLookup.lookup("");
      }
      else if (this.screenInfo.deviceType < 8)
      {
        imageName = idPrefixes[controlPrefixIndex] + bottomRow[controlKeyCount][0];
        // On smaller deviceTypes a suffix is added only when the base name equals one particular
        // resolved name. Its form depends on compactLayout.
        if (imageName.equals(XorStringDecoder.decode("")))
        {
          if (this.compactLayout)
            imageName = idPrefixes[controlPrefixIndex] + bottomRow[controlKeyCount][0] + LogLabelLookup.lookup("");
          else
            imageName = idPrefixes[controlPrefixIndex] + bottomRow[controlKeyCount][0] + XorStringDecoder.decode("");
        }
      }
      else
      {
        imageName = idPrefixes[controlPrefixIndex] + bottomRow[controlKeyCount][0];
        if ((imageName.equals(LogLabelLookup.lookup(""))) && (this.compactLayout))
          imageName = imageName + XorStringDecoder.decode("");
      }
      KeyButton bottomKey = new KeyButton(this.context, bottomRow[controlKeyCount][1]);
      // Only images whose names match one of these ten names receive a variant suffix. Variants 1
      // to 7 each append one, and any other variant keeps the name unchanged.
      if (imageName.equals(LogLabelLookup.lookup(""))
          || imageName.equals(XorStringDecoder.decode(""))
          || imageName.equals(LogLabelLookup.lookup(""))
          || imageName.equals(XorStringDecoder.decode(""))
          || imageName.equals(LogLabelLookup.lookup(""))
          || imageName.equals(XorStringDecoder.decode(""))
          || imageName.equals(LogLabelLookup.lookup(""))
          || imageName.equals(XorStringDecoder.decode(""))
          || imageName.equals(LogLabelLookup.lookup(""))
          || imageName.equals(XorStringDecoder.decode("")))
      {
        switch (this.variant)
        {
          case 1:
            imageName = imageName + LogLabelLookup.lookup("");
            break;
          case 2:
            imageName = imageName + XorStringDecoder.decode("");
            break;
          case 3:
            imageName = imageName + LogLabelLookup.lookup("");
            break;
          case 4:
            imageName = imageName + LogLabelLookup.lookup("");
            break;
          case 5:
            imageName = imageName + LogLabelLookup.lookup("");
            break;
          case 6:
            imageName = imageName + XorStringDecoder.decode("");
            break;
          case 7:
            imageName = imageName + XorStringDecoder.decode("");
            break;
          default:
            break;
        }
      }
      // The pressed image name is the normal name plus a suffix. For a negative keyId,
      // loadKeyDrawable sets both images as the key's background.
      Rect bottomRect = loadKeyDrawable(bottomKey, imageName, imageName + XorStringDecoder.decode(""));
      bottomKey.setOnClickListener(this);
      bottomParams.width = snapToColumn(Math.round(bottomRect.right * this.keyScale));
      bottomParams.height = Math.round(bottomRect.bottom * this.keyScale);
      bottomKey.setLayoutParams(bottomParams);
      bottomKey.setFocusable(false);
      // The bottom-row keyIds -1 to -3, -5, -10 and -8 get fixed descriptions, and compactLayout
      // changes the text only for -1 to -3.
      if (this.compactLayout)
      {
        if (bottomKey.keyId == -1)
          bottomKey.setContentDescription(LogLabelLookup.lookup(""));
        else if (bottomKey.keyId == -2)
          bottomKey.setContentDescription(XorStringDecoder.decode(""));
        else if (bottomKey.keyId == -3)
          bottomKey.setContentDescription(LogLabelLookup.lookup(""));
      }
      else if (bottomKey.keyId == -1)
        bottomKey.setContentDescription(XorStringDecoder.decode(""));
      else if (bottomKey.keyId == -2)
        bottomKey.setContentDescription(LogLabelLookup.lookup(""));
      else if (bottomKey.keyId == -3)
        bottomKey.setContentDescription(XorStringDecoder.decode(""));
      else if (bottomKey.keyId == -5)
        bottomKey.setContentDescription(LogLabelLookup.lookup(""));
      else if (bottomKey.keyId == -10)
        bottomKey.setContentDescription(XorStringDecoder.decode(""));
      else if (bottomKey.keyId == -8)
        bottomKey.setContentDescription(LogLabelLookup.lookup(""));
      // With useAltDescriptions, only keyId -4 is relabelled. Without it, every keyId outside the
      // listed set, including -4, gets one shared default description.
      if (this.useAltDescriptions)
      {
        if (bottomKey.keyId == -4)
          bottomKey.setContentDescription(XorStringDecoder.decode(""));
      }
      else if ((bottomKey.keyId != -1) && (bottomKey.keyId != -2) && (bottomKey.keyId != -3) && (bottomKey.keyId != -5) && (bottomKey.keyId != -10) && (bottomKey.keyId != -8))
        bottomKey.setContentDescription(XorStringDecoder.decode(""));
      // In a compact layout the -5, -10 and -8 keys are built but never added, so they do not
      // appear.
      if (this.compactLayout)
      {
        if ((bottomKey.keyId != -5) && (bottomKey.keyId != -10) && (bottomKey.keyId != -8))
          bottomLayout.addView(bottomKey);
      }
      else
        bottomLayout.addView(bottomKey);
      // Only -8 keys accept long clicks. No long-click listener is set here.
      if (bottomRow[controlKeyCount][1] == -8)
        bottomKey.setLongClickable(true);
      if (this.silent)
      {
        if (LogConfig.logging)
          Log.d(LogLabelLookup.lookup(""), XorStringDecoder.decode(""));
        bottomKey.setSoundEffectsEnabled(false);
      }
    }
  }

  /**
   * Maps a one-character label to its accessibility text. Labels in the first group get a full
   * replacement; labels in the second group, often matched in pairs, get prefix plus a suffix. Any
   * other label is returned unchanged.
   */
  private static String describeKeyLabel(String label)
  {
    if (label.equals(LogLabelLookup.lookup("")))
      return XorStringDecoder.decode("");
    if (label.equals(LogLabelLookup.lookup("")))
      return XorStringDecoder.decode("");
    if (label.equals(LogLabelLookup.lookup("")))
      return XorStringDecoder.decode("");
    if (label.equals(LogLabelLookup.lookup("")))
      return XorStringDecoder.decode("");
    if (label.equals(LogLabelLookup.lookup("")))
      return XorStringDecoder.decode("");
    if (label.equals(LogLabelLookup.lookup("")))
      return XorStringDecoder.decode("");
    if (label.equals(LogLabelLookup.lookup("")))
      return XorStringDecoder.decode("");
    if (label.equals(LogLabelLookup.lookup("")))
      return XorStringDecoder.decode("");
    if (label.equals(LogLabelLookup.lookup("")))
      return XorStringDecoder.decode("");
    if (label.equals(LogLabelLookup.lookup("")))
      return XorStringDecoder.decode("");
    if (label.equals(LogLabelLookup.lookup("")))
      return XorStringDecoder.decode("");
    if (label.equals(LogLabelLookup.lookup("")))
      return XorStringDecoder.decode("");
    if (label.equals(LogLabelLookup.lookup("")))
      return XorStringDecoder.decode("");
    if (label.equals(LogLabelLookup.lookup("")))
      return XorStringDecoder.decode("");
    if (label.equals(LogLabelLookup.lookup("")))
      return XorStringDecoder.decode("");
    if (label.equals(LogLabelLookup.lookup("")))
      return XorStringDecoder.decode("");
    if (label.equals(LogLabelLookup.lookup("")))
      return XorStringDecoder.decode("");
    if (label.equals(LogLabelLookup.lookup("")))
      return XorStringDecoder.decode("");
    if (label.equals(LogLabelLookup.lookup("")))
      return XorStringDecoder.decode("");
    if (label.equals(LogLabelLookup.lookup("")))
      return XorStringDecoder.decode("");
    if (label.equals(LogLabelLookup.lookup("")))
      return XorStringDecoder.decode("");
    if (label.equals(LogLabelLookup.lookup("")))
      return XorStringDecoder.decode("");
    if (label.equals(LogLabelLookup.lookup("")))
      return XorStringDecoder.decode("");
    if (label.equals(LogLabelLookup.lookup("")))
      return XorStringDecoder.decode("");
    if (label.equals(LogLabelLookup.lookup("")))
      return XorStringDecoder.decode("");
    if (label.equals(LogLabelLookup.lookup("")))
      return XorStringDecoder.decode("");
    if (label.equals(LogLabelLookup.lookup("")))
      return XorStringDecoder.decode("");
    if (label.equals(LogLabelLookup.lookup("")))
      return XorStringDecoder.decode("");
    if (label.equals(LogLabelLookup.lookup("")))
      return XorStringDecoder.decode("");
    if (label.equals(LogLabelLookup.lookup("")))
      return XorStringDecoder.decode("");
    if (label.equals(LogLabelLookup.lookup("")))
      return XorStringDecoder.decode("");
    if (label.equals(LogLabelLookup.lookup("")))
      return XorStringDecoder.decode("");
    if (label.equals(LogLabelLookup.lookup("")))
      return XorStringDecoder.decode("");
    String prefix = label + LogLabelLookup.lookup("");
    if (label.equals(XorStringDecoder.decode("")))
      return prefix + LogLabelLookup.lookup("");
    if (label.equals(XorStringDecoder.decode("")))
      return prefix + LogLabelLookup.lookup("");
    if (label.equals(XorStringDecoder.decode("")))
      return prefix + LogLabelLookup.lookup("");
    if (label.equals(XorStringDecoder.decode("")))
      return prefix + LogLabelLookup.lookup("");
    if (label.equals(XorStringDecoder.decode("")))
      return prefix + LogLabelLookup.lookup("");
    if (label.equals(XorStringDecoder.decode("")) || label.equals(LogLabelLookup.lookup("")))
      return prefix + XorStringDecoder.decode("");
    if (label.equals(LogLabelLookup.lookup("")) || label.equals(XorStringDecoder.decode("")))
      return prefix + LogLabelLookup.lookup("");
    if (label.equals(XorStringDecoder.decode("")) || label.equals(LogLabelLookup.lookup("")))
      return prefix + XorStringDecoder.decode("");
    if (label.equals(LogLabelLookup.lookup("")) || label.equals(XorStringDecoder.decode("")))
      return prefix + LogLabelLookup.lookup("");
    if (label.equals(XorStringDecoder.decode("")) || label.equals(LogLabelLookup.lookup("")))
      return prefix + XorStringDecoder.decode("");
    if (label.equals(LogLabelLookup.lookup("")) || label.equals(XorStringDecoder.decode("")))
      return prefix + LogLabelLookup.lookup("");
    if (label.equals(XorStringDecoder.decode("")) || label.equals(LogLabelLookup.lookup("")))
      return prefix + XorStringDecoder.decode("");
    if (label.equals(LogLabelLookup.lookup("")) || label.equals(XorStringDecoder.decode("")))
      return prefix + LogLabelLookup.lookup("");
    if (label.equals(XorStringDecoder.decode("")) || label.equals(LogLabelLookup.lookup("")))
      return prefix + XorStringDecoder.decode("");
    if (label.equals(LogLabelLookup.lookup("")) || label.equals(XorStringDecoder.decode("")))
      return prefix + LogLabelLookup.lookup("");
    if (label.equals(XorStringDecoder.decode("")) || label.equals(LogLabelLookup.lookup("")))
      return prefix + XorStringDecoder.decode("");
    if (label.equals(LogLabelLookup.lookup("")) || label.equals(XorStringDecoder.decode("")))
      return prefix + LogLabelLookup.lookup("");
    if (label.equals(XorStringDecoder.decode("")) || label.equals(LogLabelLookup.lookup("")))
      return prefix + XorStringDecoder.decode("");
    if (label.equals(LogLabelLookup.lookup("")) || label.equals(XorStringDecoder.decode("")))
      return prefix + LogLabelLookup.lookup("");
    if (label.equals(XorStringDecoder.decode("")) || label.equals(LogLabelLookup.lookup("")))
      return prefix + XorStringDecoder.decode("");
    if (label.equals(LogLabelLookup.lookup("")) || label.equals(XorStringDecoder.decode("")))
      return prefix + LogLabelLookup.lookup("");
    if (label.equals(XorStringDecoder.decode("")) || label.equals(LogLabelLookup.lookup("")))
      return prefix + XorStringDecoder.decode("");
    if (label.equals(LogLabelLookup.lookup("")) || label.equals(XorStringDecoder.decode("")))
      return prefix + LogLabelLookup.lookup("");
    if (label.equals(XorStringDecoder.decode("")) || label.equals(LogLabelLookup.lookup("")))
      return prefix + XorStringDecoder.decode("");
    if (label.equals(LogLabelLookup.lookup("")) || label.equals(XorStringDecoder.decode("")))
      return prefix + LogLabelLookup.lookup("");
    if (label.equals(XorStringDecoder.decode("")) || label.equals(LogLabelLookup.lookup("")))
      return prefix + XorStringDecoder.decode("");
    if (label.equals(LogLabelLookup.lookup("")))
      return prefix + XorStringDecoder.decode("");
    if (label.equals(LogLabelLookup.lookup("")))
      return prefix + XorStringDecoder.decode("");
    if (label.equals(LogLabelLookup.lookup("")))
      return prefix + XorStringDecoder.decode("");
    if (label.equals(LogLabelLookup.lookup("")))
      return prefix + XorStringDecoder.decode("");
    if (label.equals(LogLabelLookup.lookup("")))
      return prefix + XorStringDecoder.decode("");
    return label;
  }

  /**
   * Loads the resource ids of the five key backgrounds once per layout. loadKeyDrawable chooses
   * among them by mode, keyId and touchMode.
   */
  private void loadKeyIds()
  {
    this.normalKeyBgId = this.resources.getIdentifier(XorStringDecoder.decode(""), LogLabelLookup.lookup(""), this.packageName);
    this.specialKeyBgId = this.resources.getIdentifier(XorStringDecoder.decode(""), LogLabelLookup.lookup(""), this.packageName);
    this.pressedKeyBgId = this.resources.getIdentifier(XorStringDecoder.decode(""), LogLabelLookup.lookup(""), this.packageName);
    this.numericKeyBgId = this.resources.getIdentifier(XorStringDecoder.decode(""), LogLabelLookup.lookup(""), this.packageName);
    this.pressedNumericKeyBgId = this.resources.getIdentifier(XorStringDecoder.decode(""), LogLabelLookup.lookup(""), this.packageName);
  }

  // inserts blank keys at random positions and stores the chosen positions
  private void addRandomSpaces()
  {
    // targetLength is the key count plus extraLength. The loops stop once the buffer reaches it,
    // so the default branch inserts exactly extraLength blanks.
    int length = this.keySequence.length();
    int targetLength = this.extraLength + length;
    ArrayList<Integer> positions = new ArrayList<>();
    try
    {
      SecureRandom random = SecureRandom.getInstance(LogLabelLookup.lookup(""));
      switch (this.keypadMode)
      {
        case 5:
        case 6:
        {
          // Each offset is stored relative to a fixed base of 0, 11, 22, 22 or 33 and drawn from
          // 11, 11, 10, 11 or 8 choices. For example, second = 5 is inserted at index 16.
          // applyShuffle must add the same bases in the same order.
          int first = random.nextInt(11);
          this.keySequence.insert(first + 0, ' ');
          positions.add(Integer.valueOf(first));
          int second = random.nextInt(11);
          this.keySequence.insert(second + 11, ' ');
          positions.add(Integer.valueOf(second));
          int third = random.nextInt(10);
          this.keySequence.insert(third + 22, ' ');
          positions.add(Integer.valueOf(third));
          int fourth = random.nextInt(11);
          this.keySequence.insert(fourth + 22, ' ');
          positions.add(Integer.valueOf(fourth));
          int fifth = random.nextInt(8);
          this.keySequence.insert(fifth + 33, ' ');
          positions.add(Integer.valueOf(fifth));
          break;
        }
        case 7:
        case 8:
        {
          // One blank is always placed in the first 11 slots. Later offsets are drawn from the
          // original key count minus 11 and placed after index 11, so a key count of 11 or fewer
          // makes nextInt throw.
          int first = random.nextInt(11);
          this.keySequence.insert(first + 0, ' ');
          positions.add(Integer.valueOf(first));
          int range = length - 11;
          // The local length does not yet count the first blank, but newLength does. For
          // extraLength 2 or more, the total number of blanks is therefore exactly extraLength:
          // with 5, the loop runs four times after the first insert.
          while (length < targetLength)
          {
            int position = random.nextInt(range);
            this.keySequence.insert(position + 11, ' ');
            positions.add(Integer.valueOf(position));
            int newLength = this.keySequence.length();
            if (length < newLength)
              length = newLength;
          }
          break;
        }
        default:
          while (length < targetLength)
          {
            // The range grows with each insert, so a blank can land anywhere, including before the
            // previous blanks. An empty keySequence makes nextInt(0) throw.
            int position = random.nextInt(length);
            this.keySequence.insert(position, ' ');
            positions.add(Integer.valueOf(position));
            int newLength = this.keySequence.length();
            if (length < newLength)
              length = newLength;
          }
          break;
      }
    }
    catch (NoSuchAlgorithmException e)
    {
      // If the algorithm is missing, no blank has been inserted, and the empty list stored below
      // makes the next setup draw again.
      if (LogConfig.logging)
        Log.d(XorStringDecoder.decode(""), e.getStackTrace().toString());
    }
    // Mode 9 ends with a fixed string appended after the blanks. applyShuffle appends the same
    // string, so both paths give the same shape.
    if (this.keypadMode == 9)
      this.keySequence.append(LogLabelLookup.lookup(""));
    if (!SecurityChecker.check(this.context))
    {
      // The groups and storage keys match the load calls in setup. Offsets drawn for one mode
      // group can only be replayed for a mode in the same group.
      if ((this.keypadMode == 6) || (this.keypadMode == 5) || (this.keypadMode == 8) || (this.keypadMode == 7))
      {
        SecurityChecker.store(XorStringDecoder.decode(""), this.context, positions);
        return;
      }
      if ((this.keypadMode == 2) || (this.keypadMode == 3) || (this.keypadMode == 9))
      {
        SecurityChecker.store(XorStringDecoder.decode(""), this.context, positions);
        return;
      }
      SecurityChecker.store(XorStringDecoder.decode(""), this.context, positions);
    }
  }

  /**
   * Runs before the child views see the touch. It always returns super's result, so the key
   * buttons still get their own events. x and y are relative to this view and are compared with
   * the rectangles placeKey computed, not with the real bounds of the buttons.
   */
  @Override
  public boolean onInterceptTouchEvent(MotionEvent event)
  {
    if (this.touchMode == 1)
      return super.onInterceptTouchEvent(event);
    switch (event.getAction())
    {
      // Action 1 is ACTION_UP. The key under the release point, if any, is reported as clicked,
      // and the hover state is cleared so the next press starts fresh.
      case 1:
      {
        this.touchX = (int)event.getX();
        this.touchY = (int)event.getY();
        KeyButton releasedKey = findKeyAt(this.touchX, this.touchY);
        if (releasedKey != null)
          this.keyListener.onKeyClick(releasedKey);
        this.lastKeyId = 0;
        this.currentKeyId = 0;
        break;
      }
      // Actions 0 and 2 are ACTION_DOWN and ACTION_MOVE. A hover is reported only when the finger
      // moves onto a different key, so small moves within one key do not repeat the callback.
      case 0:
      case 2:
      {
        this.touchX = (int)event.getX();
        this.touchY = (int)event.getY();
        KeyButton touchedKey = findKeyAt(this.touchX, this.touchY);
        if (touchedKey != null)
        {
          this.currentKeyId = touchedKey.keyCode;
          if (this.lastKeyId != this.currentKeyId)
          {
            this.lastKeyId = this.currentKeyId;
            int[] location = new int[2];
            touchedKey.getLocationInWindow(location);
            int x = location[0];
            int y = location[1];
            // The popup anchor is the horizontal centre of the key's window position. For example,
            // x = 100 and keyWidth 62 give popupX 131.
            touchedKey.popupX = (x + touchedKey.keyWidth / 2);
            touchedKey.popupY = y;
            this.keyListener.onKeyHover(touchedKey);
          }
          break;
        }
        // Touching a blank key or empty space clears the hover state and sends null, which other
        // code can use to hide any popup.
        this.lastKeyId = 0;
        this.currentKeyId = 0;
        this.keyListener.onKeyHover(null);
        break;
      }
      default:
        break;
    }
    return super.onInterceptTouchEvent(event);
  }

  @Override
  public void onClick(View view)
  {
    // Clicks are ignored while no keyListener is set, and also when the clicked view is not a
    // KeyButton.
    if ((this.keyListener != null) && ((view instanceof KeyButton)))
    {
      KeyButton key = (KeyButton)view;
      this.keyListener.onKeyClick(key);
    }
  }

  /**
   * Returns a rectangle at the origin with the image's intrinsic size, and callers read right and
   * bottom as width and height. A keyId of 0 or more keeps the image as the foreground over a
   * chosen background; a negative keyId makes the image itself the background.
   */
  private Rect loadKeyDrawable(KeyButton key, String imageName, String pressedImageName)
  {
    int imageId = this.resources.getIdentifier(imageName, LogLabelLookup.lookup(""), this.packageName);
    Drawable image = this.resources.getDrawable(imageId);
    Drawable pressedImage = null;
    if (image == null)
      return null;
    if (key.keyId >= 0)
    {
      if (this.keypadMode == 4)
      {
        Drawable normalBackground = this.resources.getDrawable(this.numericKeyBgId);
        Drawable pressedBackground = this.resources.getDrawable(this.pressedNumericKeyBgId);
        StateListDrawable states = new StateListDrawable();
        // The negated state_pressed entry matches whenever the key is not pressed, so the two
        // entries never both apply.
        states.addState(new int[] { -android.R.attr.state_pressed }, normalBackground);
        states.addState(new int[] { android.R.attr.state_pressed }, pressedBackground);
        key.setBackgroundDrawable(states);
      }
      else
      {
        // Outside mode 9, keyIds below 10 get the normal background. Mode 9, and keyIds 10 or
        // higher, get the special one.
        int backgroundId = (this.keypadMode != 9) && (key.keyId < 10) ? this.normalKeyBgId : this.specialKeyBgId;
        Drawable background = this.resources.getDrawable(backgroundId);
        // A separate pressed background is used only in touchMode 1. In touchMode 0, key presses
        // are handled through onInterceptTouchEvent instead.
        if (this.touchMode == 1)
        {
          Drawable pressedBackground = this.resources.getDrawable(this.pressedKeyBgId);
          StateListDrawable states = new StateListDrawable();
          states.addState(new int[] { -android.R.attr.state_pressed }, background);
          states.addState(new int[] { android.R.attr.state_pressed }, pressedBackground);
          key.setBackgroundDrawable(states);
        }
        else
        {
          key.setBackgroundDrawable(background);
        }
      }
      key.setImageDrawable(image);
    }
    else
    {
      StateListDrawable states = new StateListDrawable();
      int pressedId = this.resources.getIdentifier(pressedImageName, XorStringDecoder.decode(""), this.packageName);
      image = this.resources.getDrawable(imageId);
      if (pressedId != 0)
        pressedImage = this.resources.getDrawable(pressedId);
      if (image != null)
        states.addState(new int[] { -android.R.attr.state_pressed }, image);
      // When hasSecondState is set, the keyId -2 key gets no pressed image, so it looks the same
      // whether pressed or not.
      if (((!this.hasSecondState) || (key.keyId != -2)) && (pressedImage != null))
        states.addState(new int[] { android.R.attr.state_pressed }, pressedImage);
      key.setBackgroundDrawable(states);
    }
    return new Rect(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
  }

  // records the touch area of a character key for hit testing in onInterceptTouchEvent
  private void placeKey(KeyButton key, int keyCode, String imageName, int row, int column)
  {
    // The first key placed fixes keyWidth and keyHeight for the whole keypad, so every character
    // key's hit rectangle has the same size.
    if ((this.keyWidth == 0) || (this.keyHeight == 0))
    {
      Rect rect = measureKeyImage(imageName);
      this.keyWidth = (rect.right - rect.left);
      this.keyHeight = (rect.bottom - rect.top);
      this.keyWidth = Math.round(this.keyWidth * this.keyScale);
      this.keyHeight = Math.round(this.keyHeight * this.keyScale);
    }
    // Row 3 shifts right past its control key by one column, or by two when that key is wider than
    // 1.5 key widths. For example, keyWidth 62 and firstKeyWidth 100 give a shift of 2, since 100
    // > 93.
    if (row == 3)
    {
      float firstWidth = this.firstKeyWidth;
      column++;
      if (firstWidth > this.keyWidth * 1.5F)
        column++;
    }
    // Example: leftOffset 4, keyWidth 62, gap 3 and column 2 give 4 + 124 + 6 = 134.
    int left;
    if (this.keypadMode == 4)
      left = this.leftOffset + this.keyWidth * column + this.keyGapMode4 * column;
    else
      left = this.leftOffset + this.keyWidth * column + this.keyGap * column;
    // Matches the layout margins: one rowGap above row 0, then one key height plus one rowGap per
    // row. In portrait, rowSpacing is also added once for each row up to and including this one.
    int top = this.topOffset + this.rowGap + this.keyHeight * row + this.rowGap * row;
    if (this.screenInfo.portrait)
      top += this.rowSpacing * (row + 1);
    int adjustedTop = ((this.screenInfo.portrait) && (row > 3) ? top + this.bottomOffsetExtra : top) + this.topInset;
    int width = this.keyWidth;
    int height = this.keyHeight;
    // keyCode is the mapped character, not the keyId. findKeyAt reports it, and it is the key
    // under which the key is stored in keyViews.
    key.keyCode = keyCode;
    key.keyWidth = width;
    key.keyHeight = height;
    key.hitLeft = left;
    key.hitTop = adjustedTop;
    key.hitRight = (left + width);
    key.hitBottom = (height + adjustedTop);
    key.popupX = (left + width / 2);
    key.popupY = adjustedTop;
    key.row = row;
    key.column = column;
    this.keyViews.put(keyCode, key);
  }

  // re-inserts blank keys at previously stored positions
  private void applyShuffle(ArrayList<Integer> positions)
  {
    this.keySequence.length();
    try
    {
      // When the algorithm is missing this throws before any insert, so no stored offset is
      // replayed.
      SecureRandom.getInstance(LogLabelLookup.lookup(""));
      switch (this.keypadMode)
      {
        case 5:
        case 6:
        {
          // Modes 5 and 6 need at least five stored offsets, which are added to the bases 0, 11,
          // 22, 22 and 33 used when they were drawn. Fewer offsets make get throw.
          int first = positions.get(0).intValue();
          this.keySequence.insert(first + 0, ' ');
          int second = positions.get(1).intValue();
          this.keySequence.insert(second + 11, ' ');
          int third = positions.get(2).intValue();
          this.keySequence.insert(third + 22, ' ');
          int fourth = positions.get(3).intValue();
          this.keySequence.insert(fourth + 22, ' ');
          int fifth = positions.get(4).intValue();
          this.keySequence.insert(fifth + 33, ' ');
          break;
        }
        case 7:
        case 8:
        {
          int first = positions.get(0).intValue();
          this.keySequence.insert(first + 0, ' ');
          // Offsets are replayed in list order. Each was drawn against the buffer after the
          // earlier inserts, so replaying in any other order would put the blanks in different
          // slots.
          for (int index = 1; index < positions.size(); index++)
          {
            int position = positions.get(index).intValue();
            this.keySequence.insert(position + 11, ' ');
          }
          break;
        }
        default:
        {
          for (int index = 0; index < positions.size(); index++)
          {
            int position = positions.get(index).intValue();
            this.keySequence.insert(position, ' ');
          }
          break;
        }
      }
    }
    catch (NoSuchAlgorithmException e)
    {
      if (LogConfig.logging)
        Log.d(XorStringDecoder.decode(""), e.getStackTrace().toString());
    }
    if (this.keypadMode == 9)
      this.keySequence.append(LogLabelLookup.lookup(""));
  }

  private KeyButton findKeyAt(int x, int y)
  {
    // Bounds are inclusive on all four sides. If two rectangles touch, for example with a zero
    // gap, the HashMap's iteration order decides which key wins.
    for (Map.Entry<Integer, Object> entry : this.keyViews.entrySet())
    {
      KeyButton key = (KeyButton)entry.getValue();
      if ((x < key.hitLeft) || (x > key.hitRight) || (y < key.hitTop) || (y > key.hitBottom))
        continue;
      if (LogConfig.logging)
        Log.i("", new StringBuilder().insert(0, LogLabelLookup.lookup("")).append(key.keyCode).append(XorStringDecoder.decode("")).append((char)key.keyCode).append(LogLabelLookup.lookup("")).append(XorStringDecoder.decode("")).append(key.row).append(LogLabelLookup.lookup("")).append(key.column).toString());
      if (LogConfig.logging)
        Log.i("", new StringBuilder().insert(0, XorStringDecoder.decode("")).append(key.hitLeft).append(LogLabelLookup.lookup("")).append(key.hitTop).append(XorStringDecoder.decode("")).append(key.hitRight).append(LogLabelLookup.lookup("")).append(key.hitBottom).toString());
      return key;
    }
    return null;
  }

  /**
   * Returns the first bottom-row key with keyId -4, or null. Every child of the bottom layout is
   * cast to KeyButton, so only KeyButtons may be added there.
   */
  protected final KeyButton findSpecialKey()
  {
    LinearLayout bottomLayout = (LinearLayout)findViewById(this.resources.getIdentifier(rowLayoutIds[4], XorStringDecoder.decode(""), this.packageName));
    int childCount = bottomLayout.getChildCount();
    for (int i = 0; i < childCount; i++)
    {
      KeyButton key = (KeyButton)bottomLayout.getChildAt(i);
      if (key.keyId == -4)
        return key;
    }
    return null;
  }

  // rounds a width to the nearest column edge
  private int snapToColumn(int width)
  {
    // Before layoutKeys has built columnOffsets, widths pass through unchanged.
    if (this.columnOffsets == null)
      return width;
    // Checks column edges 1 to size - 1 and picks the nearer of the first edge at or above the
    // width and the edge below it; ties go to the lower edge. Example with edges 62, 127, 192: a
    // width of 130 gives 127 and a width of 50 gives 62. Wider widths are returned unchanged.
    for (int column = 1; column < this.columnOffsets.size(); column++)
    {
      if ((this.columnOffsets.get(column) != null) && (this.columnOffsets.get(column).intValue() >= width))
      {
        if (column == 1)
          return this.columnOffsets.get(column).intValue();
        int distanceAbove = this.columnOffsets.get(column).intValue() - width;
        if (distanceAbove < width - this.columnOffsets.get(column - 1).intValue())
          return this.columnOffsets.get(column).intValue();
        return this.columnOffsets.get(column - 1).intValue();
      }
    }
    return width;
  }

  private Rect measureKeyImage(String imageName)
  {
    int imageId = this.resources.getIdentifier(imageName, XorStringDecoder.decode(""), getContext().getPackageName());
    // Returns null when no resource has that name, and also when no drawable loads for it.
    if (imageId == 0)
      return null;
    Drawable drawable = this.resources.getDrawable(imageId);
    if (drawable == null)
      return null;
    Rect rect = new Rect();
    rect.left = 0;
    rect.right = drawable.getIntrinsicWidth();
    rect.top = 0;
    rect.bottom = drawable.getIntrinsicHeight();
    return rect;
  }

  /**
   * Copies each blank's index from source into target, scanning left to right. Earlier inserts
   * have already moved target into the source's layout, so each blank lands at the same index it
   * has in source. For example, "a b" inserts one blank at index 1.
   */
  private static void copySpaces(StringBuffer source, StringBuffer target)
  {
    int length = source.length();
    for (int i = 0; i < length; i++)
      if (source.charAt(i) == ' ')
        target.insert(i, ' ');
  }

  /**
   * Returns 0 until layoutKeys has run. It keeps the value computed by the most recent layout.
   */
  public final float getKeyScale()
  {
    return this.keyScale;
  }

  /**
   * Returning false lets the key buttons handle their own press state. In touchMode 0, key
   * recognition happens in onInterceptTouchEvent, not here.
   */
  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    return false;
  }
}
