/*
 * Registers one shared handler as the process-wide default for uncaught exceptions, so init must
 * run with a context before any crash. On a crash it first fills a map with the app's version name
 * and code and every readable static field of android.os.Build. It then writes those key=value
 * lines and the stack traces to a timestamped text file under external storage, and last kills its
 * own process. The writer only reads the map, so collection must come first.
 */
package cn.galvizo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * crash handler
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

  /** default handler */
  private Thread.UncaughtExceptionHandler defaultHandler;

  /** the context of the application */
  private Context context;

  /** device infos */
  private Map<String, String> deviceInfo = new HashMap<String, String>();

  /** time format */
  private DateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

  /**
   * Created eagerly when the class loads, so getInstance needs no locking and every caller gets
   * this same object.
   */
  private static CrashHandler instance = new CrashHandler();
  

  /**
   * Computed once at class load from the external storage root; saveCrashLog appends the package
   * name and an errorLog folder to it.
   */
  public static final String logDir =
      Environment.getExternalStorageDirectory().getAbsolutePath() + "/eStock/";

  /** no construction */
  private CrashHandler() {
  }

  public static CrashHandler getInstance() {
    return instance;
  }

  /** crash listener interface */
  public interface CrashListener {
  }

  /** listener */
  private CrashListener listener;

  /**
   * initialize and register this crash handler
   * 
   * @param context the application context
   */
  public void init(Context context) {
    this.context = context;
    // The previous default handler is captured before this object replaces it for all threads.
    defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler(this);
  }

  @Override
  public void uncaughtException(Thread thread, Throwable ex) {
    if (null != listener) {
      CrashListener crashListener = listener;
    }
    collectDeviceInformation(context);
    saveCrashLog(ex);
    android.os.Process.killProcess(android.os.Process.myPid());
  }

  /**
   * collect the info of the device
   */
  private void collectDeviceInformation(Context context) {
    try {
      PackageManager pm = context.getPackageManager();
      PackageInfo pi =
          pm.getPackageInfo(context.getPackageName(),
              PackageManager.GET_ACTIVITIES);
      if (pi != null) {
        // A missing versionName is stored as the text null; the integer versionCode is turned into
        // its decimal string.
        String versionName =
            pi.versionName == null ? "null" : pi.versionName;
        String versionCode = pi.versionCode + "";
        deviceInfo.put("versionName", versionName);
        deviceInfo.put("versionCode", versionCode);
      }
    } catch (PackageManager.NameNotFoundException e) {
    }
    // Reads every declared field of Build by reflection with a null receiver, which works for
    // static fields; any field whose read or toString throws is skipped by the empty catch.
    Field[] fields = Build.class.getDeclaredFields();
    for (Field field : fields) {
      try {
        field.setAccessible(true);
        deviceInfo.put(field.getName(), field.get(null).toString());
        Log.d("CrashHandler", field.getName() + " : " + field.get(null));
      } catch (Exception e) {
      }
    }
  }

  /**
   * 保存错误日志到本地
   * 
   * @return 错误日志名称
   */
  private String saveCrashLog(Throwable ex) {
    StringBuffer sb = new StringBuffer();
    // One key=value line per collected entry, in HashMap iteration order, which is not fixed.
    for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
      sb.append(entry.getKey() + "=" + entry.getValue() + "\n");
    }
    StringWriter writer = new StringWriter();
    PrintWriter printWriter = new PrintWriter(writer);
    ex.printStackTrace(printWriter);
    Throwable cause = ex.getCause();
    while (cause != null) {
      cause.printStackTrace(printWriter);
      cause = cause.getCause();
    }
    // Closing flushes the PrintWriter into the StringWriter before its text is read.
    printWriter.close();
    String result = writer.toString();
    sb.append(result);
    try {
      long timestamp = System.currentTimeMillis();
      String time = format.format(new Date());
      // The name joins the formatted local time and the epoch milliseconds, as
      // crash-<yyyy-MM-dd-HH-mm-ss>-<millis>.txt.
      String fileName = "crash-" + time + "-" + timestamp + ".txt";
      // When storage is not mounted nothing is written, yet the file name is still returned.
      if (Environment.getExternalStorageState().equals(
          Environment.MEDIA_MOUNTED)) {
        String path = logDir;
        if (context != null)
          path += "/" + context.getPackageName() + "/errorLog";
        File dir = new File(path);
        if (!dir.exists()) {
          // If the folder cannot be created, opening the stream below throws and the catch ends
          // the method with null.
          dir.mkdirs();
        }
        FileOutputStream fos = new FileOutputStream(path + "/" + fileName);
        try {
          fos.write(sb.toString().getBytes());
        } finally {
          fos.close();
        }
      }
      return fileName;
    } catch (Exception e) {
      Log.e("CrashHandler", "an error occured while writing file...", e);
    }
    return null;
  }
}
