/*
 * Sniffs image headers and decodes image files into size-limited bitmaps. isGif compares the first
 * three bytes of a content or file Uri with signature_GIF. decodeSampledBitmap runs a bounds-only
 * decode, gets a downsampling factor from calculateInSampleSize, lets getImageFormat pick the
 * pixel config, decodes, and optionally rotates. ImageWorker.decodeFile calls it with a descriptor
 * and the EXIF rotation, and these decoding helpers are static and keep no state.
 */
package com.melrevik.wibeetalk.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import com.melrevik.wibeetalk.tools.ImageUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class AnimatedImageChecker extends ImageWorker {

	protected int mMaxWidth = 0;
	protected int mMaxHeight = 0;
	

	public AnimatedImageChecker(Context context) {
		super(context);
	}

	
	public static boolean isGif(Context context, Uri uri) {
		
		FileInputStream input = null;
		InputStream inputStream = null;
		boolean result = false;
		int signature_GIF[] = {0x47, 0x49, 0x46};
		byte[] header = new byte[3];
		
		try {
						
			if (uri == null) {
				return result;
			}

			if (uri.toString().startsWith("content://")) {
				inputStream = context.getContentResolver().openInputStream(uri);
			}
			else if (uri.getPath() != null){
				input = new FileInputStream(uri.getPath());
				inputStream = new FileInputStream(input.getFD());
			} 
			else {
				return result;
			}
			
			inputStream.read(header, 0, header.length);
			
			// Masking with 0xff turns signed bytes into 0 to 255, so they can equal the int table
			// entries.
			if (signature_GIF[0] == (header[0] &(0xff))&&
				signature_GIF[1] == (header[1] &(0xff))&&
				signature_GIF[2] == (header[2] &(0xff))) {
				result = true;
			}
			
			
		} 
		catch (FileNotFoundException e) {
		} 
		catch (IOException e) {
		} 
		finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (input != null) {
					input.close();
				}
			} 
			catch (IOException e) {
			}
		}
		
		return result;
	}
	
	/**
	 * Returns PNG when the four header bytes match the first four entries of signature_PNG, and
	 * JPEG otherwise, even after a read failure. Only a null descriptor gives null.
	 */
	private static CompressFormat getImageFormat(FileDescriptor fd) {
		
		if (fd == null) {
            return null;
        }
		
        int signature_JPG[] = {0xff, 0xd8};
        int signature_PNG[] = {0x89, 0x50, 0x4e, 0x47, 0x0d, 0x0a, 0x1a, 0x0a};
        
        CompressFormat imageFormat = CompressFormat.JPEG;
        FileInputStream input = new FileInputStream(fd);

        try {

           byte[] header = new byte[4];

           input.read(header, 0, header.length);

           if (signature_PNG[0] == (header[0] &(0xff))&&
        	        signature_PNG[1] == (header[1] &(0xff))&&
        	        signature_PNG[2] == (header[2] &(0xff))&&
        	        signature_PNG[3] == (header[3] &(0xff))) {
        	   
        	   imageFormat = CompressFormat.PNG;
           }
           else if (signature_JPG[0] == (header[0] &(0xff))&&
        		    signature_JPG[1] == (header[1] &(0xff))) {
        	   
        	   imageFormat = CompressFormat.JPEG;
           }

       } catch (IOException e) {
           e.printStackTrace();
       } finally {

           try {
               // Sets the file position back to zero, so a later read through the same descriptor
               // starts at the header.
               input.getChannel().position(0);
               input.close();
           } catch (IOException e) {
           }
       }        

       return imageFormat;
    }
	
	/**
	 * The bounds-only pass fills outWidth and outHeight, which calculateInSampleSize needs before
	 * the pixel decode.
	 */
	public static ImageResult decodeSampledBitmap(FileDescriptor fd, int reqWidth, int reqHeight, int rotation) {
	        BitmapFactory.Options options = new BitmapFactory.Options();
	        options.inJustDecodeBounds = true;
	        BitmapFactory.decodeFileDescriptor(fd, null, options);
	        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
	        options.inJustDecodeBounds = false;
	        
	        CompressFormat format = getImageFormat(fd);
	        
	        // A JPEG or null format decodes as RGB_565, two bytes per pixel without alpha, while
	        // PNG keeps ARGB_8888.
	        if (format == null || format == CompressFormat.JPEG) {
	            options.inPreferredConfig = Config.RGB_565;
            }
	        else {
	            options.inPreferredConfig = Config.ARGB_8888;    
	        }
	        
	        Bitmap bitmap = null;
	        Matrix matrix;
	        
	        try {
	        	bitmap = BitmapFactory.decodeFileDescriptor(fd, null, options);
	        } 
	        catch (OutOfMemoryError e) {
	        	// There is one retry at double the sample size, so 4 becomes 8 and the pixel count
	        	// drops to a quarter. A second failure leaves bitmap null, and the result still
	        	// carries the format.
	        	System.gc();
				options.inSampleSize = options.inSampleSize * 2;
				try {
					bitmap = BitmapFactory.decodeFileDescriptor(fd, null, options);
				}
				catch (OutOfMemoryError error) {
					error.printStackTrace();
					System.gc();
				}			
			}
	        
	        
	        
	        // Rotates around the bitmap centre and passes the matrix to ImageUtils.scaleAndCrop
	        // with 2048 for both limits. A null bitmap or a zero rotation skips this.
	        if (bitmap != null && rotation != 0) {
	            matrix = new Matrix();
	            matrix.setRotate(rotation, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
	            bitmap = ImageUtils.scaleAndCrop(bitmap, 2048f, 2048f, matrix);
	        }
	        ImageResult imageResult = new ImageResult();
	        imageResult.bitmap = bitmap;
	        imageResult.format = format;
	        
	        return imageResult;
	    }

	    /**
	     * When both requests are 0, or either one is -1, the else branch caps each side at 2048.
	     * For 5000x3000 it tries 2, which is 2500 wide and still over, then 3, which gives
	     * 1666x1000, so it returns 3.
	     */
	    private static int calculateInSampleSize(BitmapFactory.Options options,
	            int reqWidth, int reqHeight) {
	        final int height = options.outHeight;
	        final int width = options.outWidth;
	        int inSampleSize = 1;

	        // Starts at the smaller rounded ratio, with a zero side counting as 1, then raises it
	        // until the sampled pixels are at most twice the requested area. 1600x1200 into
	        // 400x300 gives 4, since 1,920,000/16 = 120,000 is under 240,000.
	        if ((reqWidth != 0 || reqHeight != 0) && reqWidth != -1 && reqHeight != -1) {
	            if (height > reqHeight || width > reqWidth) {
	                final int heightRatio = reqHeight != 0 ? Math.round((float) height / (float) reqHeight) : 1;
	                final int widthRatio = reqWidth != 0 ? Math.round((float) width / (float) reqWidth) : 1;
	                inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;

	                final float totalPixels = width * height;
	                float maxPixels = reqWidth*reqHeight*2;

	                // A zero side makes the area zero, so the other side squared stands in.
	                // reqHeight 500 gives 500,000, and 2000x3000 starting at 1 climbs to 4, since
	                // 6,000,000/9 still exceeds it but 6,000,000/16 does not.
	                if (maxPixels == 0f) {
						if (reqWidth == 0) {
							maxPixels = reqHeight*reqHeight*2;
						}
						else if (reqHeight == 0) {
							maxPixels = reqWidth*reqWidth*2;
						}
	                }

	                while((totalPixels/(inSampleSize*inSampleSize)) > maxPixels) {
	                    inSampleSize++;
	                }
	            }
	        }
	        else {
	            final int MAX_RESOLUTION = 2048;

	            int totalPixelCount = width / inSampleSize;
	            int heightCount = height / inSampleSize;

	            while (totalPixelCount > MAX_RESOLUTION || heightCount > MAX_RESOLUTION) {
	                inSampleSize++;
	                totalPixelCount = width / inSampleSize;
	                heightCount = height / inSampleSize;
	            }
	        }

	        return inSampleSize;
	    }
	
	@Override
	protected int processBitmap(String data, String thumbUrl, String altUrl,
			File tempFile) {
		return 0;
	}
	

}
