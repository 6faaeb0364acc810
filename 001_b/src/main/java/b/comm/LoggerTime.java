/*
 * Measures elapsed time in milliseconds for log messages. startDate marks the start of the whole
 * run and lastDate the previous checkpoint. log and both end variants report the time since each
 * and then move lastDate forward, so consecutive calls give per-step times. begin resets both
 * fields.
 */
package b.comm;

import java.util.Date;

/**
 * 主要用于计算时间差
 */
public class LoggerTime {
	Date startDate = new Date();//总开始时间
	Date lastDate = startDate;//用于计算，最后一次计算的时间
	/**
	 * 重新开始计时
	 */
	public String begin() {
		startDate = new Date();//总开始时间
		lastDate = startDate;//用于计算，最后一次计算的时间
		return "-------------------------begin mark time";
	}
	/**
	 * 记录时间
	 * @return zoneTime 距离lastDate时间的毫秒；totalTime，距离总时间(startDate)的毫秒
	 */
	public String log(){
		Date newDate = new Date();
		// With start at 0 ms, a previous log at 300 ms and this call at 500 ms, the result is
		// "zoneTime=200,totalTime=500".
		String str="zoneTime="+getDiffMilliSeconds(lastDate, newDate)+",totalTime="+getDiffMilliSeconds(startDate, newDate);
		lastDate = newDate;
		return str;
	}
	/**
	 * 
	 * @return zoneTime 距离lastDate时间的毫秒；totalTime，距离总时间(startDate)的毫秒
	 */
	public String end(){
		Date newDate = new Date();
		String str="-------------------------zoneTime="+getDiffMilliSeconds(lastDate, newDate)+",totalTime="+getDiffMilliSeconds(startDate, newDate);
		lastDate = newDate;
		return str;
	}
	
	/**
	 * 
	 * @param xuHao 序号
	 * @return
	 */
	public String end(int xuHao){
		Date newDate = new Date();
		String str="--------------"+xuHao+"-----------zoneTime="+getDiffMilliSeconds(lastDate, newDate)+",totalTime="+getDiffMilliSeconds(startDate, newDate);
		lastDate = newDate;
		return str;
	}
	
	/**
	 * 返回两个时间的毫秒差
	 * @param begDate 
	 * @param endDate
	 * @return 返回两个时间的毫秒差
	 */
	public  long getDiffMilliSeconds(Date begDate, Date endDate) {
		long diff = 0;
		if (begDate != null && endDate != null) {
			// Math.abs makes the result independent of argument order.
			diff =  Math.abs(endDate.getTime() - begDate.getTime());
		}
		return diff;
	}
	
	public long getDiffMilliSeconds() {
		long diff = 0;
		// lastDate is moved to now as well, so the next log() measures from here.
		lastDate=new Date();//重新设置到当前时间
		diff = Math.abs(lastDate.getTime() - startDate.getTime());
		return diff;
	}
	
	/**
	 * 查询运行时间
	 * @return
	 */
	public String searchEndTime(){
		Date newDate = new Date();
		String str=getDiffSeconds(startDate, newDate)+" seconds";
		lastDate = newDate;
		return str;
	}
	
	/**
	 * 返回两个时间的秒差
	 * @param begDate 
	 * @param endDate
	 * @return 返回两个时间的秒差
	 */
	public  double getDiffSeconds(Date begDate, Date endDate) {
		double diff = 0;
		if (begDate != null && endDate != null) {
			// Unlike the millisecond version, this is signed and keeps fractions: 1500 ms gives
			// 1.5.
			diff =  ((double)(endDate.getTime() - begDate.getTime()))/1000.0;
		}
		return diff;
	}
	
}
