/*
 * Debug logging that is gated by switches, writing to logcat and, if chosen, to a file per day.
 * Both switches start false, so log returns at once unless enabled is changed in code. With
 * fileLogging on, each call appends one timestamped line to a file in logDirectory whose name is
 * the current date followed by Log.txt.
 */
package cn.galvizo;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class Logger {
	private static Boolean enabled = false; // 开启日志功能
	private static Boolean fileLogging = false; // 输出log到文件
	private static char level = 'v'; // 输出等级
	private static String logDirectory = "/sdcard/eStock/cn.galvizo.newer"; // log输出的目录
	private static int counter = 0;
	private static String logFileName = "Log.txt";

	private static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	public static void log(String tag, String msg){
		if(!enabled) {return;}
		// Levels 'd' and 'v' both go to Log.d, and any other level goes to Log.v. Lines written to
		// the file are labelled 'd' whatever the level.
		if (('d' == level) || ('v' == level)) {
            Log.d(tag, msg);
        } else {
        	Log.v(tag, msg);
        }
		if (fileLogging) {
			writeLogToLocalFile(String.valueOf('d'), tag, msg);
		}
	}
	
	private static void writeLogToLocalFile(String level, String label, String msg) {
		Date nowTime = new Date();
		String dateForLogFileName = dateFormat.format(nowTime);
		String dateAndLabel = timeFormat.format(nowTime) + "    " + level + "    " + label + "    ";
		String snapshotLog = dateAndLabel + msg;
		File file = new File(logDirectory, dateForLogFileName + logFileName);
		FileWriter filerWriter = null;
		try {
			// The file is reopened for every message and appended to, so lines from earlier calls
			// on the same day are kept.
			filerWriter = new FileWriter(file, true);// 后面这个参数代表是不是要接上文件中原来的数据，不进行覆盖
			BufferedWriter bufWriter = new BufferedWriter(filerWriter);
			bufWriter.write(snapshotLog);
			bufWriter.newLine();
			bufWriter.close();
			filerWriter.close();
		} catch (IOException e) { /* ignored */
		} finally {
			if (filerWriter != null) {
				try {
					filerWriter.close();
				} catch (IOException e) { /* ignored */}
			}
		}
	}
	
}
