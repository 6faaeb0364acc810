/*
 * Thin level filter in front of android.util.Log. A message is written only when mylogLevel is at
 * or below that method's Log constant, and null messages are dropped. The shared static LoggerTime
 * lets t append step and total timings, and restartTime replaces it. m writes heap figures in
 * megabytes.
 */
package b.comm;

import android.os.Debug;
import android.util.Log;

import java.text.DecimalFormat;

/**
 * 自定义日志类，防止使用系统类进行了不用的复杂操作来提高效率
 */
public class Mylog {

	/**
	 * Defaults to DEBUG, so d, i, w and e print and nothing lower does. Raising it to WARN leaves
	 * only w and e.
	 */
	public static int mylogLevel=3;
	public static LoggerTime loggerTime;
	
	/**
	 * 初始化一些数据
	 * @param mLevel 日志级别(VERBOSE = 2;DEBUG = 3;INFO = 4;WARN = 5;ERROR = 6;
	 */
	public static void init(int mLevel){
		mylogLevel= mLevel;
	}
	
	/**
	 * WARN = 5;
	 * @param tag
	 * @param msg
	 */
	public static void w(String tag, String msg){
		// Each method prints when the level is at most its own, as init's levels say.
		if (mylogLevel<=android.util.Log.WARN){
			if (msg != null){
				android.util.Log.w(tag, msg);
			}
		}
	}
	
	/**
	 * ERROR = 6
	 * @param tag
	 * @param msg
	 */
	public static void e(String tag, String msg){
		if (mylogLevel<=android.util.Log.ERROR){
			if (msg != null){
				android.util.Log.e(tag, msg);
			}
		}
	}
	/**
	 * DEBUG = 3;
	 * @param tag
	 * @param msg
	 */
	public static void d(String tag, String msg){
		if (mylogLevel<=android.util.Log.DEBUG){
			if (msg != null){
				android.util.Log.d(tag, msg);
			}
		}
	}
	/**
	 * INFO = 4;
	 * @param tag
	 * @param msg
	 */
	public static void i(String tag, String msg){
		if (mylogLevel<=android.util.Log.INFO){
			if (msg != null){
				android.util.Log.i(tag, msg);
			}
		}
	}
	public static void d(String tag, String msg,Throwable tr){
		if (mylogLevel<=android.util.Log.DEBUG){
			if (msg != null){
				android.util.Log.d(tag, msg,tr);
			}
		}
	}
	public static void i(String tag, String msg,Throwable tr){
		if (mylogLevel<=android.util.Log.INFO){
			if (msg != null){
				android.util.Log.i(tag, msg,tr);
			}
		}
	}
	
	/**日志打印时间
	 * @param tag
	 * @param msg
	 */
	public static void t(String tag, String msg){
		if (mylogLevel<=android.util.Log.DEBUG){
			if (msg != null){
				// The timer is created lazily, so the first t call measures from the moment of
				// that call.
				if (loggerTime == null){
					loggerTime = new LoggerTime();
				}
				android.util.Log.d(tag, msg + loggerTime.log());
			}
		}
	}
	
	/**重新打标记时间
	 */
	public static void restartTime(){
		if (mylogLevel<=android.util.Log.DEBUG){
			// With logging above DEBUG the old timer is kept, though t would not print anyway.
			loggerTime = new LoggerTime();
		}
	}
	
	/**
	 * 打印内存信息
	 * @param msg 标记信息
	 */
	public static void m(String TAG,String msg) {
		if (mylogLevel<=android.util.Log.DEBUG){
			// Byte counts are divided by 1 << 20, which equals 1048576, to give megabytes.
			Double allocMemory = new Double((double) Debug.getNativeHeapAllocatedSize()) / new Double((double) (1 << 20));

			Double maxMemory = new Double((double) Debug.getNativeHeapSize()) / 1048576.0;
			Double finalMemory = new Double((double) Debug.getNativeHeapFreeSize()) / 1048576.0;
			DecimalFormat df = new DecimalFormat();
			
			// Exactly two decimals are shown, so 1.5 prints as "1.50".
			df.setMaximumFractionDigits(2);
			df.setMinimumFractionDigits(2);
			Log.d(TAG, msg);
			Log.i(TAG, "--1----" + "debug.heap native: allocated: " + df.format(allocMemory) + "MB of " + df.format(maxMemory) + "MB (" + df.format(finalMemory) + "MB free)");
			Log.i(TAG, "--2----" + "debug.memory: \t  allocated: " + df.format(new Double(Runtime.getRuntime().totalMemory() / (1 << 20))) + "MB of " + df.format(new Double(Runtime.getRuntime().maxMemory() / (1 << 20))) + "MB (" + df.format(new Double(Runtime.getRuntime().freeMemory() / (1 << 20))) + "MB free)");
	    }
	}
	
}
