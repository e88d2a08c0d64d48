/*
 * Reads PNG and JSON files from the app's assets, looking first in the current theme folder and,
 * depending on assetLevel, falling back to the "default" folder. Themed bitmaps are decoded as if
 * drawn for 320 dpi and then scaled to the screen density. The profile-icon drawables this
 * produces are cached as constant states, so repeat loads share one bitmap. The view helpers all
 * go through loadDrawable and leave the target unchanged when nothing loads. loadTiledDrawable and
 * loadBitmapDrawable read from the asset root instead, and ignore themeFolder and assetLevel.
 */
package com.melrevik.wibeetalk.image;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.tools.ImageUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * 테마 폴더의 asset 이미지를 읽어 오는 클래스.
 */
public final class DrawableLoader {

	/**
	 * This is read on every themed load, so a change only affects later calls.
	 */
	public static int assetLevel;
	// assetLevel:
	// 0: 테마 폴더에 없으면 default 폴더에서 다시 찾지 않는다.
	// 0 이외: 테마 폴더에 없으면 default 폴더에서 찾는다.
	// 1000 이상: 이미지를 읽지 않는다.

	public static String themeFolder = "default";

	/**
	 * Keys are bare file names without the theme folder. An entry made under one theme is
	 * therefore still returned after themeFolder changes, until clearCache empties the map.
	 */
	static HashMap<String, Drawable.ConstantState> drawableCache = new HashMap<String, Drawable.ConstantState>();

	public static void clearCache() {
		drawableCache.clear();
	}

	public static Drawable loadDrawable(final Context context, final String fileName) {
		BitmapDrawable drawable = null;
		if (drawableCache.containsKey(fileName)) {
			final Drawable.ConstantState cd = drawableCache.get(fileName);
			if (cd != null) {
				// newDrawable gives each caller its own Drawable (its own bounds and state) while
				// sharing the cached bitmap.
				return cd.newDrawable();
			}
		}

		if (assetLevel < 1000) {

			InputStream stream = null;
			AssetManager assetManager;
			assetManager = context.getAssets();
			try {
				// The path is theme folder, separator, name and ".png". With themeFolder "dark"
				// and fileName "btn_ok", Android opens "dark/btn_ok.png".
				stream = assetManager.open(themeFolder + File.separator + fileName + ".png");
			} catch (final IOException e) {
				// The fallback runs only when the themed file fails to open. If it also fails,
				// stream stays null and the method returns null.
				if (assetLevel != 0) {
					try {
						stream = assetManager.open("default" + File.separator + fileName + ".png");
					} catch (final IOException e2) {
					}
				}
			}
			if (stream != null) {

				// 강제로 density를 320으로 정하고 화면 density에 맞춘다.
				final BitmapFactory.Options options = new BitmapFactory.Options();
				options.inDensity = DisplayMetrics.DENSITY_XHIGH;
				// Scaling is target/320. On a 480 dpi screen, a 100 px wide asset decodes 150 px
				// wide, and on a 160 dpi screen it decodes 50 px wide.
				options.inTargetDensity = Global.getScreenDensity(context);
				final Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);

				if (bitmap != null) {
					drawable = new BitmapDrawable(context.getResources(), bitmap);
					// 기본 프로필 아이콘들은 속도 향상을 위해 캐싱.
					if (fileName.startsWith("img_profile_default") || fileName.startsWith("img_profile_default_s_") || fileName.startsWith("img_profile_default_t_")) {
						// Only bitmaps that decoded successfully reach the cache, so a failed load
						// is retried on the next call.
						drawableCache.put(fileName, drawable.getConstantState());
					}

				}
				try {
					stream.close();
				} catch (final IOException e) {
				}
			}

		}

		// This is null when assetLevel is 1000 or more, when no file opened, or when decoding
		// failed.
		return drawable;
	}

	/**
	 * Uses the same theme-then-default lookup as loadDrawable, for "background_pattern.json". It
	 * returns the whole file as text, or null when nothing could be read.
	 */
	public static String loadBackgroundPattern(final Context context) {
		String returnValue = null;

		if (assetLevel < 1000) {

			InputStream stream = null;
			AssetManager assetManager;
			assetManager = context.getAssets();
			try {
				stream = assetManager.open(themeFolder + File.separator + "background_pattern.json");
			} catch (final IOException e) {
				if (assetLevel != 0) {
					try {
						stream = assetManager.open("default" + File.separator + "background_pattern.json");
					} catch (final IOException e2) {
					}
				}
			}
			if (stream != null) {
				returnValue = GeneralUtils.readStreamToString(stream);
				try {
					stream.close();
				} catch (final IOException e) {
				}
			}

		}
		return returnValue;
	}

	/**
	 * The name is relative to the asset root, with no density scaling skipped: the same 320 dpi
	 * rule applies. Setting REPEAT on both axes makes the bitmap tile across any larger bounds
	 * instead of stretching.
	 */
	public static BitmapDrawable loadTiledDrawable(final Context context, final String fileName) {
		InputStream stream = null;
		AssetManager assetManager;
		assetManager = context.getAssets();
		try {
			stream = assetManager.open(fileName + ".png");
		} catch (final IOException e) {
		}
		BitmapDrawable drawable = null;
		if (stream != null) {
			// 강제로 density를 320으로 정하고 화면 density에 맞춘다.
			final BitmapFactory.Options op = new BitmapFactory.Options();
			op.inDensity = DisplayMetrics.DENSITY_XHIGH;
			op.inTargetDensity = Global.getScreenDensity(context);
			final Bitmap bitmap = BitmapFactory.decodeStream(stream, null, op);
			if (bitmap != null) {
				drawable = new BitmapDrawable(context.getResources(), bitmap);
			}
			try {
				stream.close();
			} catch (final IOException e) {
			}
		}
		if (drawable != null) {
			drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			return drawable;
		} else {
			return null;
		}
	}

	/**
	 * Decodes without density options, so the bitmap keeps its pixel size. A missing file prints
	 * the stack trace and returns null. Results are not cached.
	 */
	public static BitmapDrawable loadBitmapDrawable(final Context context, final String fileName) {
		if (context == null) {
			return null;
		}
		InputStream stream = null;
		AssetManager assetManager;
		assetManager = context.getAssets();
		try {
			stream = assetManager.open(fileName + ".png");
		} catch (final IOException e) {
			e.printStackTrace();
			return null;
		}
		final Bitmap bitmap = BitmapFactory.decodeStream(stream);
		try {
			stream.close();
		} catch (final IOException e) {
		}

		return new BitmapDrawable(context.getResources(), bitmap);
	}

	public static void setViewBackground(final Context context, final View target, final String fileName) {
		final Drawable drawable = loadDrawable(context, fileName);
		if (drawable != null) {
			ImageUtils.setBackgroundCompat(target, drawable);
		}
	}

	/** The names the screens set a named picture by; each is setImageView. */
	public static void setDrawableByName(Context context, View target, String fileName) { setImageView(context, target, fileName); }
	public static void setImageByName(Context context, View target, String fileName) { setImageView(context, target, fileName); }
	public static void loadByName(Context context, View target, String fileName) { setImageView(context, target, fileName); }
	public static void applyDrawable(Context context, View target, String fileName) { setImageView(context, target, fileName); }
	/**
	 * These two delegate to loadBitmapDrawable, so they skip the theme lookup and density scaling.
	 */
	public static BitmapDrawable loadBackgroundDrawable(Context context, String fileName) { return loadBitmapDrawable(context, fileName); }
	public static BitmapDrawable loadThumbnailDrawable(Context context, String fileName) { return loadBitmapDrawable(context, fileName); }
	/**
	 * This returns the background-pattern JSON text through the themed lookup.
	 */
	public static String loadBackgroundListJson(Context context) { return loadBackgroundPattern(context); }

	/**
	 * Does nothing for a view that is not an ImageView, or when no drawable loads, so any earlier
	 * image stays.
	 */
	public static void setImageView(final Context context, final View target, final String fileName) {
		if (!(target instanceof ImageView)) {
			return;
		}
		final ImageView img = (ImageView) target;

		final Drawable drawable = loadDrawable(context, fileName);
		if (drawable != null) {
			img.setImageDrawable(drawable);
		}
	}

	/**
	 * Both images load before the check. If the normal image is missing, the target keeps its
	 * current background.
	 */
	public static void setPressableBackground(final Context context, final View target, final String normalFileName, final String pressedFileName) {

		final StateListDrawable d = new StateListDrawable();
		final Drawable norm = loadDrawable(context, normalFileName);
		final Drawable pre = loadDrawable(context, pressedFileName);
		if (norm == null) {
			return;
		}
		// 눌린 상태 이미지가 없으면 기본 이미지만 쓴다.
		if (pre != null) {
			d.addState(new int[] { android.R.attr.state_pressed }, pre);
		}
		// A StateListDrawable picks the first state that matches, so the pressed entry must come
		// first. The negated state matches any state that is not pressed.
		d.addState(new int[] { -android.R.attr.state_pressed }, norm);
		ImageUtils.setBackgroundCompat(target, d);
	}

}
