/*
 * Background thread that fetches a remote INI build descriptor over HTTP, then reads the installed
 * package's version code, then notifies the reporter's listeners. Any exception is swallowed, so
 * the thread ends quietly.
 */
package com.telsarix.v3mobileplus.interfaces.update;

import android.content.Context;
import android.content.pm.PackageManager;

import com.telsarix.v3mobileplus.interfaces.network.HttpDownloader;
import com.telsarix.v3mobileplus.interfaces.parser.IniParser;

import java.io.InputStream;

final class ReportWorker extends Thread {
	private Context context = null;
	final EventReporter reporter;
	ReportWorker(EventReporter reporter, Context context) {
		this.reporter = reporter;
		this.context = context;
	}
	@Override
	public final void run() {
		try {
			this.fetchRemoteBuildNumber();
			this.getInstalledVersionCode();
			// An interrupt during the lookups skips the listener notification.
			if (Thread.currentThread().isInterrupted() == true) {
				return;
			}
			EventReporter.notifyListeners(this.reporter);
		} catch (Exception e) {
		}
	}
	private int fetchRemoteBuildNumber() {
		HttpDownloader downloader = null;
		downloader = new HttpDownloader();
	    if (downloader.open("https://update.example/mobile/BldInfo.ini", this.reporter.timeout) < 0) {
	    	return 0;
	    }
	    InputStream in = null;
        try {
			in = downloader.connect();
        } catch (Exception exception) {
        	return 0;
        }
        if (in == null) {
	    	return 0;
	    }
        IniParser iniParser = new IniParser();
        try {
			iniParser.load(in);
        } catch (Exception exception) {
        	return 0;
        } finally {
        	// The stream is closed whether parsing succeeds or throws.
        	try {
        		in.close();
        	} catch (Exception exception) {
        	}
        }
        String buildNumber = iniParser.getValue("Build", "BuildNumber");
        String[] suffix = null;
        if (buildNumber != null && buildNumber.length() > 0) {
        	suffix = buildNumber.split("\\.");
        }
		try {
			// With no build number, suffix stays null, and the resulting exception is caught
			// below.
			return Integer.valueOf(suffix[3]).intValue();
		} catch (Exception exception) {
		}
        return 0;
	}
	private int getInstalledVersionCode() {
		int versionCode = 0;
		try {
			// Stays 0 if the package isn't installed or the lookup throws.
			versionCode = this.context.getPackageManager().getPackageInfo("com.telsarix.v3mobileplus", PackageManager.GET_META_DATA).versionCode;
		} catch (Exception exception) {
		}
		return versionCode;
	}
}
