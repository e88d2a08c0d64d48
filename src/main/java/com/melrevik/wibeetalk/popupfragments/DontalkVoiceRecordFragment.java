/*
 * Records microphone audio as 16-bit stereo PCM at 44100 Hz into a temporary raw file in the cache
 * directory, then wraps it in a WAV header and passes the result to a VoiceRecordListener.
 * startRecording starts the AudioRecord, a timer task and a background thread running
 * writeRawFile. The volatile recording flag tells that loop when to stop. releaseRecorder clears
 * the flag, joins the thread and releases the recorder, so finishRecording calls it before
 * converting. Because the AudioRecord is nulled on release, resetRecording must run before another
 * recording.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.chatmanage.ChatRoomManager;
import com.melrevik.wibeetalk.imagecache.ImageLoader;
import com.melrevik.wibeetalk.tools.ChatFileTask;
import com.cyritro.pot.smart.common.permission.PermissionHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class DontalkVoiceRecordFragment
		extends Fragment {

	ArrayList<String> pathList;
	View recordButton;
	private ImageView cancelButton;
	TextView remainTimeText;

	private Timer timer;

	AudioRecord audioRecord;

	private Thread recordThread;
	VoiceRecordListener listener;

	/**
	 * Set from AudioRecord.getMinBufferSize in onCreateView; it also sizes the read buffer in
	 * writeRawFile and the copy buffer in convertToWav.
	 */
	private int bufferSize = 0;

	private boolean permissionGranted = false;

	Handler handler;

	long startTime;

	/**
	 * Volatile because releaseRecorder writes it on the caller's thread while the writer thread
	 * reads it in writeRawFile's loop.
	 */
	volatile boolean recording = false;

	boolean stopped = false;
	private RelativeLayout bottomFrame;

	long elapsed = 0;

	boolean sendPending = true;


	public final void setListener(VoiceRecordListener listener) {
		this.listener = listener;
	}


	public DontalkVoiceRecordFragment() {

	}

	public DontalkVoiceRecordFragment(ArrayList<String> pathList) {
		this.pathList = pathList;
	}

	int state = VoiceRecordState.IDLE;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without microphone permission the fragment pops itself off the back stack and returns
		// before setRetainInstance, so it is never retained.
		if (getActivity() != null) {
			if (PermissionHelper.getInstance().hasUngrantedPermission(getActivity(), PermissionHelper.getInstance().getMicrophonePermissions(getActivity()))) {
				getFragmentManager().popBackStack();
				return;
			}
		}

		// A retained instance keeps its AudioRecord across configuration changes; onCreateView
		// then runs again and reuses the held recorder.
		setRetainInstance(true);
	}

	boolean destroyed = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.dontalk_voice_message_record_view, container, false);
		// Passing null still makes the view clickable, so touches on the popup are consumed rather
		// than reaching views underneath.
		v.setOnClickListener(null);
		destroyed = false;

		bottomFrame = (RelativeLayout) v.findViewById(R.id.rl_dontalk_voice_message_record_view_bottom_frame);

		recordButton = v.findViewById(R.id.view_dontalk_voice_message_record_view_rec_btn);
		remainTimeText = (TextView) v.findViewById(R.id.tv_dontalk_voice_message_record_view_remain_time);
		cancelButton = (ImageView) v.findViewById(R.id.iv_dontalk_voice_message_record_view_cancel_btn);

		bufferSize = AudioRecord.getMinBufferSize(44100,
				AudioFormat.CHANNEL_IN_STEREO,
				AudioFormat.ENCODING_PCM_16BIT);

		if (permissionGranted) {
			v.findViewById(R.id.rl_dontalk_voice_message_record_view).setOnClickListener(cancelClickListener);
		} else {
			v.findViewById(R.id.rl_dontalk_voice_message_record_view).setOnClickListener(null);
		}
		recordButton.setOnClickListener(recordClickListener);
		cancelButton.setOnClickListener(cancelClickListener);
		bottomFrame.setOnClickListener(null);
		// formatTime(60.0F) gives "1:00", the full remaining time shown before recording.
		remainTimeText.setText(formatTime(60.0F));
		remainTimeText.setTextColor(Color.parseColor("#515151"));
		// An AudioRecord is created on view creation when none is held; releaseRecorder sets the field to
		// null, so resetRecording must create another before recording again.
		if (audioRecord == null) {
			audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
					44100,
					AudioFormat.CHANNEL_IN_STEREO,
					AudioFormat.ENCODING_PCM_16BIT, bufferSize);
		}
		handler = new VoiceTimerHandler(this);

		return v;
	}


	/**
	 * Runs even after a finished recording, so the listener always receives onRecordCancelled when
	 * the fragment is destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		destroyed = true;
		deleteTempFile();
		releaseRecorder();
		if (listener != null)
			listener.onRecordCancelled();
	}

	/**
	 * Click listener for cancel button
	 */
	View.OnClickListener cancelClickListener = new StopRecordClickListener(DontalkVoiceRecordFragment.this);

	/**
	 * Click listener for record button
	 */
	View.OnClickListener recordClickListener = new RecordToggleClickListener(DontalkVoiceRecordFragment.this);
	/**
	 * Begins recording
	 */

	final void startRecording() {
		audioRecord.startRecording();
		// The flag is set before the writer thread starts, so writeRawFile's loop sees true on its
		// first check.
		recording = true;
		startTime = System.currentTimeMillis();
		timer = new Timer();
		TimerTask RecordAudio = new TickTimerTask(DontalkVoiceRecordFragment.this);
		// The tick task runs immediately and then every 500 ms until releaseRecorder cancels the
		// timer.
		timer.scheduleAtFixedRate(RecordAudio, 0, 500);
		recordThread = new Thread(new FileSaveRunnable(DontalkVoiceRecordFragment.this), "AudioRecorder Thread");
		recordThread.start();
		remainTimeText.setTextColor(Color.parseColor("#F37370"));
	}


	/**
	 * cancelRecording leaves audioRecord null, so a new recorder with the same parameters is built
	 * here. recordButton is used unchecked, so this needs the view to exist.
	 */
	public final void resetRecording() {
		cancelRecording();
		state = VoiceRecordState.IDLE;
		elapsed = 0;
		audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
				44100,
				AudioFormat.CHANNEL_IN_STEREO,
				AudioFormat.ENCODING_PCM_16BIT, bufferSize);
		handler = new VoiceTimerHandler(this);
		if(remainTimeText != null) {
			remainTimeText.setText(formatTime(60.0F));
			remainTimeText.setTextColor(Color.parseColor("#515151"));
		}

		recordButton.setBackgroundResource(R.drawable.dontalk_voice_rec_btn_selector);

	}

	/**
	 * Discards the raw data and returns to IDLE without notifying the listener.
	 */
	public final void cancelRecording() {
		deleteTempFile();
		releaseRecorder();
		state = VoiceRecordState.IDLE;
	}

	/**
	 * The timer is cancelled first. recording is then cleared before the join so the writer loop
	 * can exit. The join is skipped on the writer thread itself, which would otherwise wait on
	 * itself forever. stop is called only on an initialized recorder, because AudioRecord.stop
	 * throws on an uninitialized one.
	 */
	final void releaseRecorder() {
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
		if (audioRecord != null) {
			recording = false;
			if (recordThread != null && recordThread != Thread.currentThread()) {
				try {
					recordThread.join();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
			if (AudioRecord.STATE_UNINITIALIZED != audioRecord.getState()) {
				audioRecord.stop();
			}
			audioRecord.release();
			audioRecord = null;
			recordThread = null;
		}
	}

	/**
	 * Truncates to whole seconds, e.g. 75.9 becomes 75, which is 1 minute and 15 seconds, giving
	 * "1:15".
	 */
	static String formatTime(float sec) {
		int secInt = (int) sec;
		int min = secInt / 60;
		secInt = secInt % 60;

		return String.format("%d:%02d", min, secInt);
	}

	/**
	 * Opens the fixed temp path, so any earlier raw file is overwritten. Reads up to bufferSize
	 * bytes per pass until recording is cleared or the recorder is gone. On a write failure the
	 * stream is closed and the exception rethrown.
	 */
	final boolean writeRawFile() throws IOException {

		byte data[] = new byte[bufferSize];
		String filename = getTempRawPath();
		FileOutputStream os = null;

		try {
			os = new FileOutputStream(filename);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw e;
		}

		int read = 0;

		while (recording && audioRecord != null) {
			read = audioRecord.read(data, 0, bufferSize);

			// Only the bytes actually read are written.
			if (read > 0) {
				try {
					os.write(data, 0, read);

				} catch (IOException e) {
					e.printStackTrace();
					os.close();
					throw e;
				}
			}
		}

		try {
			os.close();
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		return true;

	}

	/**
	 * The directory is created on demand. The file name is fixed, so one raw file exists at a
	 * time.
	 */
	final String getTempRawPath() {
		File cacheDir = new File(ImageLoader.getCacheDirPath(getActivity()), "AudioRecorder");
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		return cacheDir.getAbsolutePath() + "/record_temp.raw";
	}

	final void deleteTempFile() {
		File file = new File(getTempRawPath());
		if (file.exists()) {
			file.delete();
		}
	}


	/**
	 * Builds a 44-byte little-endian RIFF/WAVE header from the raw file's length, then copies the
	 * raw bytes after it. For one second of audio (44100 samples × 2 channels × 2 bytes = 176400
	 * bytes), the data size is 176400 and the RIFF size is 176436.
	 */
	final String convertToWav(String input, String output) {
		FileInputStream in = null;
		FileOutputStream out = null;
		long totalAudioLen = 0;
		long totalDataLen = 0;

		int s;
		byte message[] = new byte[bufferSize];
		try {
			in = new FileInputStream(input);
			out = new FileOutputStream(output);
			// The length is taken before copying, so the header sizes assume the raw file is
			// complete. finishRecording ensures this by joining the writer first.
			totalAudioLen = in.getChannel().size();
			totalDataLen = totalAudioLen + 36;

			byte header[] = new byte[44];
			header[0] = 'R'; //riff/wave header start
			header[1] = 'I';
			header[2] = 'F';
			header[3] = 'F';
			header[4] = (byte) (totalDataLen & 0xff);
			header[5] = (byte) ((totalDataLen >> 8) & 0xff);
			header[6] = (byte) ((totalDataLen >> 16) & 0xff);
			header[7] = (byte) ((totalDataLen >> 24) & 0xff);
			header[8] = 'W';
			header[9] = 'A';
			header[10] = 'V';
			header[11] = 'E';
			header[12] = 'f'; //'fmt' chunk
			header[13] = 'm';
			header[14] = 't';
			header[15] = ' ';
			header[16] = 16; //4 byte: size of 'fmt' chunk
			header[17] = 0;
			header[18] = 0;
			header[19] = 0;
			header[20] = 1; //format = 1
			header[21] = 0;
			header[22] = 2; //channel
			header[23] = 0;
			header[24] = (byte) (44100 & 0xff);
			header[25] = (byte) ((44100 >> 8) & 0xff);
			header[26] = (byte) ((44100 >> 16) & 0xff);
			header[27] = (byte) ((44100 >> 24) & 0xff);
			// 44100 × 16 × 2 / 8 = 176400 bytes per second. This is below 2^24, so the top byte is
			// zero.
			header[28] = (byte) (44100 * 16 * 2 / 8); // byte rate
			header[29] = (byte) ((44100 * 16 * 2 / 8) >> 8);
			header[30] = (byte) ((44100 * 16 * 2 / 8) >> 16);
			header[31] = 0;
			// Block align is 2 channels × 2 bytes per sample.
			header[32] = 4; // block align
			header[33] = 0;
			header[34] = 16; //bits per sample
			header[35] = 0;
			header[36] = 'd';
			header[37] = 'a';
			header[38] = 't';
			header[39] = 'a';
			header[40] = (byte) (totalAudioLen & 0xff);
			header[41] = (byte) ((totalAudioLen >> 8) & 0xff);
			header[42] = (byte) ((totalAudioLen >> 16) & 0xff);
			header[43] = (byte) ((totalAudioLen >> 24) & 0xff);
			out.write(header, 0, 44);


			while ((s = in.read(message)) != -1) {
				// Only the bytes actually read are written.
				out.write(message, 0, s);
			}

			in.close();
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			new File(output).delete();
		} catch (IOException e) {
			e.printStackTrace();
			new File(output).delete();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// The output path is returned even when conversion failed; the partial output is then
		// deleted.
		return output;
	}

	/**
	 * Stops recording, converts the raw recording to a wav file and passes it to the listener
	 */
	static void finishRecording(DontalkVoiceRecordFragment fragment, long duration) {
		// releaseRecorder runs first so the writer thread has finished and closed the raw file
		// before it is converted.
		FragmentActivity activity = fragment.getActivity();
		fragment.releaseRecorder();
		fragment.sendPending = true;
		ChatRoomManager.getInstance(activity);
		String fileName = ChatRoomManager.createFileName(activity);
		File file = ChatFileTask.getFile(activity, fileName);
		fragment.convertToWav(fragment.getTempRawPath(), file.getAbsolutePath());
		fragment.deleteTempFile();
		fragment.state = VoiceRecordState.RECORDED;
		// releaseRecorder has cleared recording if a recorder was held. The real gate is therefore
		// whether the WAV exists, since convertToWav deletes its output on failure and no callback
		// fires then.
		if (!fragment.recording && file.exists()) {
			fragment.listener.onRecordFinished(fileName, file.getAbsolutePath(), duration, fragment.pathList);
		}
		fragment.remainTimeText.setTextColor(Color.parseColor("#515151"));
	}

}
