/*
 * Writes level-filtered debug lines either to a dated log file or to the console, using settings
 * from a properties file named _JCAOS_DO_LOG. init finds that file, loads LOG_LEVEL, LOG_TYPE and
 * LOG_PATH into static fields and sets enabled. The log overloads build a "[Name.java][method]"
 * location and hand it to the synchronized write. write drops entries above the configured level,
 * adds a time, level and thread prefix, hex-encodes byte payloads and emits a version banner once
 * before the first entry. All state is static and shared by every caller; until init sets a level,
 * logLevel is 0 and every write returns at once.
 */
package com.soltato.jcaos;

import com.soltato.jcaos.util.encoders.Hex;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.AccessController;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

/**
 * JCAOS debugging logger
 *
 *	- _JCAOS_DO_LOG 파일에서 LOG_LEVEL, LOG_TYPE, LOG_PATH 설정을 읽음
 *	- LOG_TYPE이 FILE이면 LOG_PATH 경로의 jcaos_yyyyMMdd.log 파일에, 아니면 콘솔에 기록
 */
public class DebugLogger {
    
	/**
	 * Set once the banner has been emitted; from then on init returns the stored enabled flag
	 * instead of rereading the settings.
	 */
	static boolean headerWritten = false;
	/**
	 * True once logPath has been extended with the dated file name; init clears it so a newly read
	 * LOG_PATH gets the name appended again.
	 */
	private static boolean logPathResolved = false;
    static boolean enabled = false;
    static String logPath="";
    static String logType=""; // FILE, CONSOLE
    
    /**
     * Highest level value that is still written; 0 (the default, or an unknown level name)
     * suppresses every entry, since each level constant is at least 1.
     */
    static int logLevel = 0;
    
    /**
     * A larger value means more verbose: an entry passes when its level is <= logLevel, so WARN
     * (4) lets WARN, ERROR and FATAL through but drops INFO (8) and DEBUG (16).
     */
    public static int debugLevel = 0x10;    
    public static int infoLevel = 0x08;    
    public static int warnLevel = 0x04;
    public static int errorLevel = 0x02;
    public static int fatalLevel = 0x01;
    
    
    /**
     * Cache for the Version class, filled by LocationAction on first use.
     */
    static Class versionClass=null;
    
    private DebugLogger(){}    
    
    /**
     * Matching is exact and case-sensitive, so "debug" yields 0 and turns all output off.
     */
    private static int parseLevel(String level) {
    	if(level.equals("DEBUG")) return debugLevel;
    	else if(level.equals("INFO")) return infoLevel;
    	else if(level.equals("WARN")) return warnLevel;
    	else if(level.equals("ERROR")) return errorLevel;
    	else if(level.equals("FATAL")) return fatalLevel;
    	
    	return 0;
    }
    
    static String levelName(int level) {
    	if(level == debugLevel) return "DEBUG";
    	else if(level == infoLevel) return "INFO";
    	else if(level == warnLevel) return "WARN";
    	else if(level == errorLevel) return "ERROR";
    	else if(level == fatalLevel) return "FATAL";
    	
    	return "";
    }
    
    /**
     * Gives e.g. "[yyyy-MM-dd HH:mm:ss][INFO][Foo.java][run][pid:main]msg(3) : ". The "(len) : "
     * part appears only for a non-empty msg, so logStart and logFinish lines have none.
     */
    private static String formatPrefix(int level, String loc, String msg, int dataLen) {
    	SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
    	StringBuffer sb = new StringBuffer();
    	
    	sb.append(new StringBuffer("[").append(formatter.format(new Date())).append("]").toString());
    	sb.append(new StringBuffer("[").append(levelName(level)).append("]").toString());
    	sb.append(loc);
    	sb.append(new StringBuffer("[").append(getProcessInfo()).toString());
    	sb.append(new StringBuffer(":").append(Thread.currentThread().getName()).append("]").toString());
    	sb.append(msg);
    	if(msg.length()>0)
    		sb.append(new StringBuffer("(").append(dataLen).append(") : ").toString());
    	return sb.toString();
    }
    
    /**
     * Strips the package: for "a.b.Foo" lastIndexOf gives 3, pos 4, sname "Foo". A class with no
     * package gives -1, pos 0, and the whole name is kept.
     */
    public static String formatSource(Class _class, String methodname){
    	String fname = _class.getName();
    	
    	int pos =fname.lastIndexOf('.');pos++;
    	String sname = pos>0?fname.substring(pos):fname;
    	
    	return new StringBuffer().append("[").append(sname).append(".java][").append(methodname).append("]").toString();
    	
    }
    
    /**
     * obj must be a Class or a String; any other type fails the cast. msg2 is written as plain
     * text, not hex.
     */
    public static void log(int level, Object obj, String method, String msg, String msg2) {
    	String loc = " ";
    	if(obj instanceof Class)
    		loc = formatSource((Class)obj, method);
    	else
        	loc = new StringBuffer().append((String)obj).append("[").append(method).append("]").toString();
            
    	write(level, loc, msg, msg2.getBytes(), false);    	
    }
    
    /**
     * The payload is hex-encoded, while the length in the prefix counts the raw bytes.
     */
    public static void log(int level, Object obj, String method, String msg, byte[] data) {
    	String loc = " ";
    	if(obj instanceof Class)
    		loc = formatSource((Class)obj, method);
    	else
        	loc = new StringBuffer().append((String)obj).append("[").append(method).append("]").toString();
            
    	write(level, loc, msg, data, true);    	
    }
    
    
    /**
     * Synchronized so that whole lines, the one-time path resolution and the banner are not
     * interleaved between threads.
     */
    static synchronized void write(int level, String loc, String msg, byte[] data, boolean encode) {
    	int s = Environment.mode;
    	
    	if(logLevel<level) return;
    	
    	int dataLen = 0;
    	boolean isNull = data == null;
    	if(isNull)
    		data = new String("null").getBytes();
    	// with mode 0 a null payload is written as plain "null" with length 0
    	if(!isNull || s != 0){
    		// The length is taken before hex encoding so it reports raw bytes.
    		dataLen = data.length;
    		if(encode) data = Hex.encode(data);
    	}
    	
    	
    	String prefix = formatPrefix(level, loc, msg, dataLen);
    	try {
    		// Only the exact value "FILE" selects file output; any other LOG_TYPE goes to the
    		// console.
    		if(logType.equals("FILE")) {
    			// On the first file write "jcaos_yyyyMMdd.log" is appended to LOG_PATH, e.g.
    			// "/var/log" becomes "/var/log/jcaos_yyyyMMdd.log". The date is fixed at that
    			// point for all later calls.
    			if(!logPathResolved){
    				String logFile = getLogFileName();
    				
    				if(!logPath.endsWith("/"))
    					logPath = new StringBuffer().append(logPath).append("/").toString();
    				logPath = new StringBuffer().append(logPath).append(logFile).toString();
    				logPathResolved = true;
    			}
    			
    			// Opened in append mode for each entry and closed in the finally block, so no
    			// handle stays open between calls.
    			FileOutputStream fos = new FileOutputStream(logPath, true);
    			try {
                if (headerWritten == false) {
                    fos.write(getBanner().getBytes());
                    headerWritten = true;
                }
                
    			fos.write(prefix.getBytes());
    			fos.write(data);
    			fos.write("\r\n".getBytes());
    			} finally {
    			fos.close();
    			}
    			// With mode 0 file output ends here; otherwise the entry is echoed to the console
    			// too.
    			if(s == 0)return;
    		}
    		
                if (headerWritten == false) {
                    System.out.println(getBanner());
                    headerWritten = true;
                }
    			// ERROR entries go to stderr and, with mode 0, not also to stdout.
    			if(level == errorLevel) {
    				System.err.println(new StringBuffer().append(prefix).append(new String(data)).toString());
    				if(s == 0)return;
    			}
    			System.out.println(new StringBuffer().append(prefix).append(new String(data)).toString());
    	}catch(FileNotFoundException e) {
    		e.printStackTrace();
    	}catch (IOException e) {
    		e.printStackTrace();
    	}    	
    }
    
    
    public static void logStart(Object obj, String method) {
    	log(debugLevel, obj, method, "", "<<< START ... ");
    }
    
    public static boolean init(){
    	int s = Environment.mode;

        // Don't reread with already loaded configurations.
        if (headerWritten)
            if (enabled)
                return true;
            else
                return false;
    	
    	String parent="";

    	
    	// Uses the directory part of the configured path up to its last "/", e.g. "/opt/app/x.lic"
    	// gives "/opt/app/". A path without "/" gives an empty parent, the current directory.
    	if(Environment.getPath() != null && Environment.getPath().length()>0 && s == 0) {
    		String path = Environment.getPath();
    		parent = path.substring(0, path.lastIndexOf("/")+1);
		}else{
			String location = "";
	    	try {
	    		// Outside Android the Version class's code-source path is percent-decoded, e.g.
	    		// "/opt/my%20app/jcaos.jar" gives parent "/opt/my app/". On Android, or with a
	    		// nonzero mode, "/sdcard/" is used.
	    		if(System.getProperty("java.vendor").toLowerCase().indexOf("android")<0) {
                    LocationAction locationAction = new LocationAction();
                    location = (String)AccessController.doPrivileged(locationAction);
        	 		location = URLDecoder.decode(location, "UTF-8");
        	 		if(s != 0)
        	 			location = "/sdcard/";
	    		}else{
	    			location = "/sdcard/";
	    		}
	    	}catch(UnsupportedEncodingException e) {e.printStackTrace();}
	    	parent = location.substring(0, location.lastIndexOf("/")+1);

		}

    	String logFile = new StringBuffer().append(parent).append("_JCAOS_DO_LOG").toString();
    	
        FileExistsAction fileCheckAction = new FileExistsAction(logFile);
    	Boolean exist = (Boolean)AccessController.doPrivileged(fileCheckAction);
    	
    	File file = new File(logFile);
    	
    	try {    		
    		if(exist.booleanValue()){
                int readed;
    			FileInputStream fis = new FileInputStream(file);
    			byte[] props;
    			try {
    			// The buffer is sized by available() and filled by a single read call.
    			props = new byte[fis.available()];

                readed = fis.read(props);
    			} finally {
    			fis.close();
    			}
                if (readed < 0)
                    return false;
                
    			Properties p = new Properties();
    			p.load(new ByteArrayInputStream(props));

    			String level = p.getProperty ("LOG_LEVEL");
    			logType = p.getProperty("LOG_TYPE");
    			logPath = p.getProperty("LOG_PATH");
    			logPathResolved = false;

    			// A missing or empty LOG_LEVEL or LOG_TYPE disables logging, although logType and
    			// logPath have already been overwritten.
    			if(level == null || level.length() == 0 || logType == null || logType.length() == 0) {
    			    DebugLogger.enabled = false;
    	    		return false;
    			}
    			else {
    				logLevel = parseLevel(level);
    	    		if(logType.equals("FILE")) {
    	    			// FILE without LOG_PATH logs into the directory that holds _JCAOS_DO_LOG.
    	    			if(logPath == null) logPath = file.getAbsoluteFile().getParent(); // default
    	    		}
    	    		DebugLogger.enabled = true;
    			}
    			
    			
    		}
    		// True for an existing file with both settings present, even if the level name is
    		// unknown and logLevel became 0.
    		return exist.booleanValue();            
    	}catch(Exception e){e.printStackTrace();}
    	return exist.booleanValue();
    	
    }
    
    /**
     * Turns ClassNotFoundException into the unchecked NoClassDefFoundError, so LocationAction.run
     * needs no throws clause.
     */
    static Class loadClass(String className) {
    	try{
    		return Class.forName (className);
    	}
    	catch (ClassNotFoundException ce){
    		throw new NoClassDefFoundError (ce.getMessage());
    	}
    }
    
    private static String getProcessInfo() {
        try {
            String ver = System.getProperty("java.version");
            if (!ver.startsWith("1.3") && !ver.startsWith("1.4")) {
            }
        } catch (Exception e) {
        }

        // Every prefix shows this fixed text in its process field.
        return "pid";
    }
    
    public static void logFinish(Object obj, String method) {
        log(debugLevel, obj, method, "", "<<< FINISH ... ");
    	
    }

    private static String getBanner() {
        StringBuffer buf = new StringBuffer();
        
        buf.append("------------------------------------------------------------------------------\n");
        buf.append("\t\t JCAOS Version "+com.soltato.jcaos.Version.version+" (last update : "+com.soltato.jcaos.Version.lastUpdate+")\n");
        buf.append("------------------------------------------------------------------------------\n");

        return buf.toString();
    }
    
    /**
     * Gives "jcaos_" plus the current date as yyyyMMdd plus ".log".
     */
    private static String getLogFileName() {
    	SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMdd");    	    	
    	return new StringBuffer().append("jcaos_").append(formatter.format(new Date())).append(".log").toString();
    }
    
}
