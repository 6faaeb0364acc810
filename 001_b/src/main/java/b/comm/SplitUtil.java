/*
 * Stores a list of values in one string by wrapping each value in parentheses and joining with
 * commas, as in "(3,4),(5)". A value that contains a comma therefore stays one entry. The merge
 * methods build such strings from arrays and lists, and the split methods use ENTRY_SEPARATOR to
 * cut them apart again. Each entry is then unwrapped with removePrefix. addStrToPrefixStr,
 * removeSubStrInPrefixStr and isExistsInPrefixStr add, remove and find a single value.
 */
package b.comm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 带括号的分隔符工具
 * 一字段，比如用户名一样，将数据库中的用逗号拼接的字符串处理成(zhangsan),(lisi)这种格式，以解决有些用户是诸如"3,4"这么个名字的问题
 */
public class SplitUtil {

	private static final String START_PREFIX = "(";
	private static final String END_PREFIX = ")";
	private static final String SEPARATOR = ",";
	/**
	 * Splits only at a comma that closes an entry, so "(3,4),(5)" gives "(3,4)" and "(5)".
	 */
	private static final String ENTRY_SEPARATOR = "(?<=\\)),";

	/***
	 * 往字符串在拼接上一个字符串
	 * 
	 * @param prefixStr
	 * @param str
	 * @return 拼接好的字符串
	 */
	public static String addStrToPrefixStr(String prefixStr, String str) {
		String strLast = str;
		// str must be non-null. It is wrapped first, so "a" is searched as "(a)" and does not
		// match inside "(ab)".
		strLast = addPrefix(strLast);
		if (prefixStr != null && prefixStr.length() != 0) {
			// "(a)" plus "b" gives "(a),(b)". Adding "a" again returns the string unchanged.
			if (prefixStr.indexOf(strLast) == -1) {
				// A trailing comma already in prefixStr is reused rather than doubled.
				if (prefixStr.endsWith(SEPARATOR)) {
					return prefixStr + strLast;
				} else {
					return prefixStr + SEPARATOR + strLast;
				}
			} else {
				return prefixStr;
			}
		} else {
			return strLast;
		}
	}

	/***
	 * 移除子串
	 * @param merge
	 * @param child
	 * @return
	 */
	public static String removeSubStrInPrefixStr(String merge, String child) {
		if (merge == null || "".equals(merge.trim())) {
			return null;
		}
        if (child == null) {
            return merge;
        } else {
            String[] array = merge.split(ENTRY_SEPARATOR);
            if (array != null) {
                String newMerge = "";
                for (int i = 0; i < array.length; i++) {
                	String strChild = removePrefix(array[i]);
                    // Entries are compared unwrapped, and every matching entry is dropped:
                    // "(a),(b),(a)" without "a" gives "(b)". If everything matches, the result is
                    // an empty string.
                    if (!child.equals(strChild)) {
                        if (newMerge.equals("")) {
                        	newMerge += array[i];
                        } else {
                        	newMerge += SEPARATOR + array[i];
                        }
                    }
                }
                return newMerge;
            } else {
                return null;
            }
        }
	}
	
	
	/***
	 * 字符串是否存在于拼接好的字符串中
	 * 
	 * @param prefixStr
	 * @param str
	 * @return
	 */
	public static boolean isExistsInPrefixStr(String prefixStr, String str) {
		if (prefixStr != null && prefixStr.length() != 0) {
			str = addPrefix(str);
			if (prefixStr.indexOf(str) == -1) {// 不存在
				return false;
			} else {
				return true;
			}
		} else {
			return false;
		}
	}

	/***
	 * 拆分字符串为字符串数组
	 * 
	 * @param str
	 * @return
	 */
	public static String[] splitPrefixStrToArray(String str) {
		if (str == null || "".equals(str.trim())) {
			return null;
		}
		// "(3,4),(5)" becomes ["3,4", "5"].
		String[] array = str.split(ENTRY_SEPARATOR);
		if (array != null) {
			String[] newArray = new String[array.length];
			for (int i = 0; i < array.length; i++) {
				newArray[i] = removePrefix(array[i]);
			}
			return newArray;
		} else {
			return null;
		}
	}

	/***
	 * 拆分字符串为字符串链表
	 * 
	 * @param str
	 * @return
	 */
	public static List<String> splitPrefixStrToList(String str) {
		if (str == null || "".equals(str.trim())) {
			return null;
		}
		List<String> newList = new ArrayList<String>();
		String[] array = str.split(ENTRY_SEPARATOR);
		if (array != null) {
			for (int i = 0; i < array.length; i++) {
				newList.add(removePrefix(array[i]));
			}
			return newList;
		} else {
			return null;
		}
	}

	/***
	 * 字符串数组拼接为字符串
	 * 
	 * @param array
	 * @return
	 */
	public static String mergeArrayToStr(String[] array) {
		if (array != null && array.length != 0) {
			String str = "";
			for (int i = 0; i < array.length; i++) {
				// Null and empty elements are skipped. If all are skipped, the result is an empty
				// string rather than null.
				if (array[i] != null && !"".equals(array[i])) {
					if (str.equals("")) {
						str += START_PREFIX+ array[i] +END_PREFIX;
					} else {
						str += SEPARATOR + START_PREFIX+ array[i] +END_PREFIX;
					}
				}
			}
			return str;
		} else {
			return null;
		}
	}
	
	/***
	 * @param list
	 * @return
	 */
	public static String mergeListToPrefixStr(List list) {
		if (list == null || list.size() <= 0) {
			return null;
		}
		String str = "";
		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			// Each element is cast, so a list holding non-String objects throws
			// ClassCastException.
			String string = (String) iterator.next();
			if (string != null && !"".equals(string)) {
				if (str.equals("")) {
					str += START_PREFIX+ string +END_PREFIX;
				} else {
					str += SEPARATOR +START_PREFIX+ string +END_PREFIX;
				}
			}
		}
		return str;
	}

	/***
	 * 字符串链表拼接为字符串
	 * 
	 * @param list
	 * @return
	 */
	public static String mergeListToStr(List list) {
		if (list == null || list.size() <= 0) {
			return null;
		}
		String str = "";
		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			String string = (String) iterator.next();
			if (string != null && !"".equals(string)) {
				if (str.equals("")) {
					// No parentheses are added here, so the result cannot be split back with
					// ENTRY_SEPARATOR.
					str += string;
				} else {
					str += SEPARATOR + string;
				}
			}
		}
		return str;
	}

	/***
	 * 去掉头尾标记
	 * @param str
	 * @return
	 */
	public static String removePrefix(String str) {
		// Each marker is removed at most once and only if present, so "(a" gives "a".
		if (str.startsWith(START_PREFIX)) {
			str = str.substring(START_PREFIX.length());
		}
		if (str.endsWith(END_PREFIX)) {
			str = str.substring(0, str.length() - END_PREFIX.length());
		}
		return str;
	}
	
	/***
	 * 去掉头尾标记
	 * @param str 待处理字符串
	 * @param startPrefix 起始标签符
	 * @param endPrefix 结束标签符
	 * @return
	 */
	public static String removePrefix(String str,String startPrefix,String endPrefix) {
		int sInd=str.indexOf(startPrefix);
		int eInd=str.indexOf(endPrefix);
		// The text before the first startPrefix is kept, together with everything after the
		// character at the first endPrefix. With "[" and "]", "ab[cd]ef" gives "abef".
		if (sInd >=0 && eInd >0){
			str=str.substring(0,sInd)+str.substring(eInd+1);
		}
		return str;
	}

	/***
	 * 加头尾标记
	 * @param str
	 * @return
	 */
	public static String addPrefix(String str) {
		// Only missing markers are added, so "(a)" stays "(a)" and "a)" becomes "(a)".
		if (!str.startsWith(START_PREFIX)) {
			str= START_PREFIX + str;
		}
		if (!str.endsWith(END_PREFIX)) {
			str+=END_PREFIX;
		}
		return str;
	}
	
}
