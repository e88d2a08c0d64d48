/*
 * Downloads synthesized MP3 speech on a background thread and keeps it in a size-limited cache
 * directory. synthesize picks a provider by the voice's index, 0 for a Naver HTTP POST and 1 for
 * an Amazon Polly presigned URL. It streams a 200 response into a temporary file, renames that to
 * the cache key's name and then trims the cache. The absolute path is returned from doInBackground
 * and passed to the callback in onPostExecute on the UI thread. Failure or cancellation yields
 * null, and the callback is skipped. getCacheFile reads the same cache that SpeechPlayer checks
 * before synthesizing.
 */
package com.melrevik.wibeetalk.tts;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.amazonaws.services.polly.AmazonPollyPresigningClient;
import com.amazonaws.services.polly.model.OutputFormat;
import com.amazonaws.services.polly.model.SynthesizeSpeechPresignRequest;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;

public final class SynthesisTask extends AsyncTask<Object, Void, String> {
    String text = null;
    TtsVoice voice = null;
    String cacheKey = null;
    /**
     * Assigned by the creator after construction and before execute, and read only in
     * onPostExecute.
     */
    SynthesisCallback callback = null;
    Context context = null;

    public SynthesisTask(Context context, String text, TtsVoice voice, String cacheKey) {
        super();
        this.context = context;
        this.text = text;
        this.voice = voice;
        this.cacheKey = cacheKey;
    }

    @Override
    protected final String doInBackground(Object... objects) {
        // Runs on AsyncTask's worker thread. The execute arguments are ignored, and all inputs
        // come from the fields.
        return synthesize();
    }

    @Override
    protected final void onCancelled(String s) {
        // When a task is cancelled, AsyncTask calls this instead of onPostExecute, so a cancelled
        // task never reaches the callback.
        super.onCancelled(s);
    }

    @Override
    protected final void onPostExecute(String fileName) {
        super.onPostExecute(fileName);
        // A null path covers failure, cancellation and a failed rename alike. The callback only
        // ever sees a path to an existing file.
        if (fileName != null && callback != null) {
            callback.onSynthesized(fileName);
        }
    }

    private String synthesize() {
        String returnPath = null;
        HttpURLConnection con = null;

        // Any index other than 0 or 1 returns null without making a request.
        if (this.voice.getIndex() == 0){
            con = requestNaverSpeech(this.text, this.voice);
        } else if (this.voice.getIndex() == 1) {
            con = requestPollySpeech(this.context, this.text, this.voice);
        } else {
            return null;
        }

        if (con == null) {
            return null;
        }

        try {
            // Any status other than 200 returns null. The finally block below still disconnects.
            if (con.getResponseCode() == 200) {
                InputStream inputStream = con.getInputStream();

                String fileKey = this.cacheKey;
                // A missing or empty key falls back to the current time in milliseconds. For
                // example, a null key at time 12345 produces the file 12345.mp3.
                if (fileKey == null || fileKey.isEmpty()) {
                    fileKey = new String(String.valueOf(System.currentTimeMillis()));
                }

                // The download goes to a fixed temporary name first, so the key's final name only
                // appears once the copy has finished.
                File temp = new File(getCacheDir(this.context), "$$$.mp3");
                if (temp.exists()) {
                    temp.delete();
                }

                temp.createNewFile();

                int read = 0;
                byte[] bytes = new byte[1024];
                OutputStream outStream = new FileOutputStream(temp);

                try {
                    if (isCancelled()) {
                        inputStream.close();
                        outStream.close();
                    }

                    // Copies in 1 KB chunks until read returns -1 at end of stream, or until
                    // cancellation breaks out.
                    while ((read = inputStream.read(bytes)) != -1) {
                        if (isCancelled()) {
                            break;
                        }
                        outStream.write(bytes, 0, read);
                    }
                } finally {
                    inputStream.close();
                    outStream.close();
                }

                // A cancelled download is deleted and reported as null.
                if (isCancelled()) {
                    temp.delete();
                    return null;
                }

                File file = new File(getCacheDir(context), fileKey + ".mp3");
                if (temp.exists()) {
                    // If the rename fails, the temporary file is still deleted, and the exists
                    // check below leaves the result null.
                    temp.renameTo(file);
                    temp.delete();

                    // Marking the file as newest keeps it last in line for trimming.
                    file.setLastModified(System.currentTimeMillis());
                }

                trimCache(this.context);

                if (file.exists()) {
                    returnPath = file.getAbsolutePath();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path once a connection exists, including non-200 responses and
            // IOExceptions.
            con.disconnect();
        }

        return returnPath;
    }

    /**
     * Returns null for empty text or a null voice. Otherwise it returns the connection after
     * posting the form body, and synthesize reads the response from it.
     */
    private static HttpURLConnection requestNaverSpeech(String text, TtsVoice voice) {
        HttpURLConnection con = null;
        if (text == null || text.isEmpty()) {
            return null;
        }
        if (voice == null) {
            return null;
        }

        try {
            String apiURL = "https://openapi.naver.com/v1/voice/tts.bin";

            URL url = new URL(apiURL);
            con = (HttpURLConnection)url.openConnection();
            con.setRequestMethod("POST");
            con.setRequestProperty("X-Naver-Client-Id", "YOUR_NAVER_CLIENT_ID");
            con.setRequestProperty("X-Naver-Client-Secret", "YOUR_NAVER_CLIENT_SECRET");

            // The form body carries the voice id as speaker, speed 0, and the UTF-8 URL-encoded
            // text. For example, "hi there" is sent as text=hi+there.
            String postParams = "speaker=" + voice.getVoiceId() + "&speed=0&text=" + URLEncoder.encode(text, "UTF-8");

            // post request
            con.setDoOutput(true);
            DataOutputStream wr = new DataOutputStream(con.getOutputStream());
            wr.writeBytes(postParams);
            wr.flush();
            wr.close();
        } catch (Exception e) {

        }

        return con;
    }

    private static HttpURLConnection requestPollySpeech(Context context, String text, TtsVoice voice) {
        // initClient does nothing after its first call, so this only builds the client when it is
        // needed.
        SpeechPlayer.getInstance().initClient(context);

        AmazonPollyPresigningClient client = SpeechPlayer.getInstance().getClient();

        // create speech synthesis request
        SynthesizeSpeechPresignRequest synthesizeSpeechPresignRequest =
                new SynthesizeSpeechPresignRequest()
                        .withText(text)
                        .withVoiceId(voice.getVoiceId())
                        .withOutputFormat(OutputFormat.Mp3);

        HttpURLConnection con = null;

        try {
            // get a presigned URL for the request
            URL url = client.getPresignedSynthesizeSpeechUrl(synthesizeSpeechPresignRequest);
            con = (HttpURLConnection)url.openConnection();
        } catch (Exception e) {

        }

        return con;
    }

    private static File getCacheDir(Context context) {
        File cacheDir;
        // The external cache is used when storage is mounted or not removable and
        // getExternalCacheDir is non-null. Otherwise the internal cache is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            if (context.getExternalCacheDir() != null) {
                cacheDir = context.getExternalCacheDir();
            } else {
                cacheDir = context.getCacheDir();
            }

        } else {
            cacheDir = context.getCacheDir();
        }

        // Audio lives in a "tts" subdirectory, created on demand, so trimming only counts these
        // files.
        final String cacheDirPath = cacheDir.getPath() + File.separator + "tts";
        cacheDir = new File(cacheDirPath);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        return cacheDir;
    }

    private static void trimCache(Context context) {
        int maxVolume = 10;   // mb
        // 1024 * 1024 * 10 = 10485760 bytes.
        long maxByteSize = 1024 * 1024 * maxVolume; // byte
        long totalVolume = 0;

        File cacheDir = getCacheDir(context);

        File[] files = cacheDir.listFiles();
        for (File file : files) {
            if (file.isFile()) {
                totalVolume += file.length();
            }
        }

        // Nothing is deleted while the total is at or below the limit.
        if (totalVolume > maxByteSize) {
            ArrayList<File> fileList = new ArrayList<>();

            for (File file : cacheDir.listFiles()) {
                if (file.isFile()) {
                    fileList.add(file);
                }
            }

            // Sorting oldest first puts the least recently used file at index 0.
            Collections.sort(fileList, new LastModifiedComparator());

            File file;
            long fileSize;
            // Deletes the oldest files until the total fits, but always keeps at least two. For
            // example, files of 4, 3, 3, 1 and 1 MB total 12 MB, and deleting the 4 MB file leaves
            // 8 MB. Two 6 MB files stay untouched.
            while (totalVolume > maxByteSize && fileList.size() > 2) {
                file = fileList.get(0);
                fileSize = file.length();
                if (file.delete()) {
                    totalVolume -= fileSize;
                    fileList.remove(file);
                } else {
                    // Without this break, a file that cannot be deleted would stay at index 0 and
                    // the loop would never end.
                    break;
                }
            }
        }
    }

    /**
     * Returns a File whether or not it exists, and returns null only when the context or key is
     * null.
     */
    public static File getCacheFile(Context context, String fileKey) {
        if (context == null || fileKey == null) {
            return null;
        }

        if (fileKey == null) {
            return null;
        }

        File dir = getCacheDir(context);
        File file = new File(dir, fileKey + ".mp3");
        if (file.exists()) {
            // Touching a file on lookup counts a reuse as recent, so trimming removes files that
            // have gone longest unused.
            file.setLastModified(System.currentTimeMillis());
        }

        return file;
    }
}
