/*
 * Downloads one chat attachment in the background into a "chatFile" cache folder and keeps that
 * folder's size in check. The path's last segment names the local file. Bytes go first to a ".$$$"
 * temp file that is renamed only after the checks pass. download() returns an int code: -1 for
 * success, -2 for "expired", -3 for failure or cancel, -5 for no network, or a negative code from
 * the downloader. onPostExecute routes the code to the listener. ProgressReporter shares
 * progressPercent and expectedLength with this task while the download runs.
 */
package com.melrevik.wibeetalk.tools;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.imagecache.ImageLoader;
import com.melrevik.wibeetalk.prefs.PreferenceStore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

public final class ChatFileTask extends AsyncTask<String, Float, Integer> {
  /**
   * Last whole percent sent to the listener; ProgressReporter compares against it so each percent
   * is published once.
   */
  int progressPercent = 0;
  
  private static final int TYPE_AUDIO = 2;
  
  private Context context;
  
  private static final int TYPE_AYI = 4;
  
  private static final int TYPE_FAGENT = 3;
  
  private static final int TYPE_VIDEO = 1;
  
  /**
   * When set, the finished download is renamed to this path instead of into the chat folder, and
   * cache trimming is skipped.
   */
  private String overridePath = null;
  
  private ChatFileTaskListener listener;
  
  private boolean running = false;
  /**
   * -1 turns off the length check after the download; ProgressReporter overwrites it with the byte
   * count at each new percent.
   */
  long expectedLength = -1L;
  
  public static File getChatDir(Context context)
  {
    String cachePath;
    // The internal cache is chosen when external storage is unmounted and removable, or when
    // getExternalCacheDir() returns null.
    if (!"mounted".equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
      cachePath = context.getCacheDir().getPath();
    } else if (context.getExternalCacheDir() != null) {
      cachePath = context.getExternalCacheDir().getPath();
    } else {
      cachePath = context.getCacheDir().getPath();
    }
    File cacheDir = new File(cachePath + File.separator + "chatFile");
    if (!cacheDir.exists()) {
      cacheDir.mkdirs();
    }
    return cacheDir;
  }
  
  public static File getFile(Context context, String path)
  {
    return getChatFile(context, path);
  }

  public static File getChatFile(Context context, String path)
  {
    if (path == null) {
      return null;
    }
    File chatDir = getChatDir(context);
    // Only the final segment is kept, so "a/b/v_1.mp4" and "c/v_1.mp4" both resolve to
    // chatFile/v_1.mp4.
    String[] pathParts =  path.split(File.separator);
    String fileName = pathParts[(-1 + pathParts.length)];
    File chatFile = new File(chatDir, fileName);
    // Looking up an existing file refreshes its modification time.
    if (chatFile.exists()) {
      chatFile.setLastModified(System.currentTimeMillis());
    }
    return chatFile;
  }
  
  public final boolean isRunning()
  {
    return this.running;
  }
  
  public final void setOverridePath(String path)
  {
    this.overridePath = path;
  }

  public ChatFileTask(Context context, ChatFileTaskListener listener)
  {
    this.context = context;
    this.listener = listener;
  }
  
  // publishProgress is protected in AsyncTask, so ProgressReporter reports through here.
  final void reportProgress(float progress)
  {
    publishProgress(progress);
  }
  
  @Override
  protected final Integer doInBackground(String[] params)
  {
	  return Integer.valueOf(download(params));
  }
  
  @Override
  protected final void onCancelled(Integer result)
  {
    super.onCancelled(result);
    this.running = false;
    if(this.listener != null)this.listener.onCancel();
  }
  
  @Override
  protected final void onPostExecute(Integer result)
  {
    this.running = false;
    
    // Success also triggers size trimming of the chat folder, and onResult is not called for it.
    if (result.intValue() == -1) {
    	if (this.listener != null) { 
    		this.listener.onPrepareCleanup(true); }
    	if (this.overridePath != null) {return;}
    	File chatDir = getChatDir(this.context);
      
    	int index = 0;
    	long totalSize = 0L;
      
    	File[] dirFiles = chatDir.listFiles();
    	int fileCount = dirFiles.length; 
    	while (index<fileCount){
    	File dirFile = dirFiles[index];
    	if (dirFile.isFile()) totalSize += dirFile.length();
    	index++;
       }
      
    	// The limit is 150 × 1,048,576 = 157,286,400 bytes.
    	if (totalSize > 150L * 1048576L) {
        ArrayList fileList = new ArrayList();
        File[] currentFiles = chatDir.listFiles();
       int currentCount = currentFiles.length;
       int currentIndex = 0; 
       while(currentIndex<currentCount){
    	   File currentFile = currentFiles[currentIndex];
    	   if (currentFile.isFile()) {
             fileList.add(currentFile);
         }
    	   currentIndex++;
       }
       
         Collections.sort(fileList, new FileAgeComparator(this));
        
         // Files are removed from the front of the FileAgeComparator order, and the last two are
         // always kept. For example, 160 MiB with a 20 MiB first file drops to 140 MiB and the
         // loop stops.
         while ((totalSize > 150L * 1048576L) && (fileList.size() > 2))
         {
           File file = (File)fileList.get(0);
        
          long fileSize = file.length();
          // A failed delete ends trimming, leaving the folder over the limit.
          if (!file.delete())  return;
          totalSize -= fileSize;
          fileList.remove(file);
         }
       }
      
    } else {
    	 // Every code other than -1 reaches onResult, including -2, -3, -5 and downloader codes.
    	 if (this.listener != null) { this.listener.onResult(result.intValue());
      }
     }
   }
  
  @Override
  protected final void onPreExecute()
  {
    this.running = true;
    super.onPreExecute();
  }
  
  @Override
  protected final void onProgressUpdate(Float[] values)
  {
    if(this.listener != null)this.listener.onProgress(values[0].floatValue());
  }
  
  private int download(String... paths)
  {
	  // The network check comes first, so with no connection nothing is created on disk.
	  if (!Global.isNetworkAvailable(context)) return -5;
	  String path = paths[0];
	  if("expired".equals(path)) return -2;
  

	  String destPath;
	  String srcPath;
	  int type;
	  FileOutputStream fos = null;
	  try
	  {
	  File chatDir = getChatDir(context);
	  String[] pathParts = path.split(File.separator);
	  String uniqueName = pathParts[(-1 + pathParts.length)];
	  destPath = chatDir.getAbsolutePath() + File.separator + uniqueName;
	  // Data is written to "<name>.$$$" so a partial download never sits at the final name.
	  srcPath =  destPath + ".$$$";  
	  File tempFile = new File(srcPath);
	  if (!tempFile.exists()) { tempFile.createNewFile(); }
	  // Prefixes pick which server builds the URL; "f_o_" matches anywhere in the path, the others
	  // only at the start.
	  if (path.startsWith("v_")){type = TYPE_VIDEO;}
	  else if (path.startsWith("a_")){type = TYPE_AUDIO;}
	  else if (path.contains("f_o_")){type = TYPE_FAGENT;}
	  else if (path.startsWith("mp_")){type = TYPE_AYI;}
	  else {type = 0;}
	  
	  fos = new FileOutputStream(tempFile.getAbsolutePath());
	  String downUrl;
	  String host;
	  if (type == TYPE_FAGENT)
	  {downUrl = PreferenceStore.getFilePath(context, path);
	  host = PreferenceStore.getInstance().getFileBoxServerUrl(context);  }
	  else if (type == TYPE_AYI)
	  {downUrl = PreferenceStore.getMoimPostFilePath(context, path);
	  host = PreferenceStore.getInstance().getMoimPostsServerUrl(context);	}
	  else{downUrl = PreferenceStore.buildFilePath(context, path);
	  host = PreferenceStore.getInstance().getDownloadServerUrl(context);  }
	  // A host starting with "http" replaces the built URL with host + "/" + path.
	  if ((host != null) && (host.startsWith("http"))) {
	  	downUrl = host + File.separator + path;
	  } 
	  // downloadBitmap streams into fos and returns a byte length or a negative code.
	  long length = ImageLoader.getInstance(context).downloadBitmap(context, downUrl, path, fos, new ProgressReporter(this));
	  fos.close();
	  if (overridePath != null){destPath = overridePath;} 
	  
	  if (this.isCancelled())
	  {new File(destPath).delete(); tempFile.delete(); return -3;}
	  // Whenever expectedLength was set, it must equal the returned length, or both files are
	  // removed. The code is -5 if the network dropped, else -3.
	  if ((expectedLength > -1L) && (expectedLength != length))
	   {new File(destPath).delete(); tempFile.delete();
		   if (!Global.isNetworkAvailable(context)) return -5;
		   return -3;
	   }
	  
	  // A negative length is passed on unchanged as the task's result.
	  if (length < 0L)
	   {
	  		int resultCode = (int)length;
	  		if (tempFile.exists())tempFile.delete(); 
	  		File existingFile = new File(destPath);
	  		if (existingFile.exists()){existingFile.delete();}
	  		return resultCode;
	   }
	  
	  
	  File destFile = new File(destPath);
	  // An older copy is deleted first so the rename can take its place.
	  if (destFile.exists()) destFile.delete();
	  if (!tempFile.renameTo(destFile)) return -3;
	  tempFile.delete();
	  destFile.setLastModified(System.currentTimeMillis());
	  }
	  catch (Exception e)
	  {
		  if (fos != null) { try { fos.close(); } catch (Exception ignored) {} }
		  return -3;
	  }
	
	  return -1;
  }
  
  
}
