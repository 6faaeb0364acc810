/*
 * URL string helpers for encoding, for resolving a resource reference against the page URL it
 * appears in, and for taking a file name from a URL. getAbsoluteUrl relies on isAbsoluteUrl to
 * leave full http and https URLs as they are. The other methods work independently.
 */
package b.comm;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL相关工具类
 */
public class UrlUtil {
	/**URL编码
	 * @param url 要进行编码的URL，不含参数
	 * @param encoded 编码方式
	 * @return
	 */
	public static String encodeUrl(String url,String encoded){
		StringBuilder sBuilder = new StringBuilder();
			
		StringBuilder tempSBuilder=new StringBuilder();
		// Characters above 255 are collected into runs and encoded a run at a time, so a surrogate
		// pair reaches URLEncoder together. Other characters are copied unchanged, except that a
		// space becomes "%20".
		for (int i=0; i<url.length(); i++)    
	    {    
			char c=url.charAt(i);
	        if (c >255)
	        {    
	        	tempSBuilder.append(c);
	        }    
	        else
	        {    
	        	if (tempSBuilder.length() !=0){
	        		try {
	        			sBuilder.append(URLEncoder.encode(tempSBuilder.toString(),encoded));
	        		} catch (UnsupportedEncodingException e) {
	        			e.printStackTrace();
	        			// On an unsupported charset, the original url is returned unencoded.
	        			return url;
	        		}
	        		tempSBuilder.delete(0, tempSBuilder.length());
	        	}
	        	
	        	// With UTF-8, "a 中b" becomes "a%20%E4%B8%ADb".
	        	if(c ==' '){
	        		sBuilder.append("%20");
	        	}else {
	        		sBuilder.append(c);
				}
	        }    
		}
		// A trailing run of wide characters has not been flushed by the loop, so it is encoded
		// here.
		if (tempSBuilder.length() !=0){
			try {
				sBuilder.append(URLEncoder.encode(tempSBuilder.toString(),encoded));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return url;
			}
			tempSBuilder.delete(0, tempSBuilder.length());
		}
		return sBuilder.toString();
	}
	/***
	 * 绝对URL地址判断
	 * @param url http://www.host.example/jsp/b.css
	 * @return
	 */
	public static boolean isAbsoluteUrl(String url){
		if (url == null){
			return false;
		}
		if (url.startsWith("http://") || url.startsWith("https://")){
			return true;
		}
		return false;
	}
	/***
	 * 根据当前页面URL和资源的URL，返回资源的完整URL
	 * @param parentUrl 
	 * @param fileName
	 * @return
	 */
	public static String getAbsoluteUrl(String parentUrl,String fileName){
		String abFile=fileName;
		// If either argument is null, fileName comes back untrimmed.
		if (fileName !=null && parentUrl !=null){
			abFile = fileName.trim();
			if (isAbsoluteUrl(abFile)){
				//绝对路径保持不变
			}else {
				String urlDomain="";//目录前缀
				if (abFile.startsWith("/")) {
					//和根路径连接
					int pathStart = parentUrl.indexOf("/", parentUrl.indexOf("//") + 2);
					urlDomain = pathStart == -1 ? parentUrl : parentUrl.substring(0, pathStart);
					abFile = urlDomain + abFile;
				}else {
					//文件和跟路径相连，会把当前目录做为根目录
					urlDomain=parentUrl.substring(0,parentUrl.lastIndexOf("/"));
					if (abFile.startsWith("./")) {
						//和根路径连接
						abFile = abFile.substring(2);
					}else if (abFile.startsWith("../")) {
						//和仅层路径连接
						while(abFile.startsWith("../")){
							if (urlDomain.indexOf("/", urlDomain.indexOf("//") + 2)!=-1){
								urlDomain=urlDomain.substring(0, urlDomain.lastIndexOf("/"));
							}
							abFile = abFile.substring(abFile.indexOf("/")+1);
						}
					}
					if (urlDomain.endsWith("/")){//以被解析URL的前辍接连
						abFile = urlDomain + abFile;
					}else {
						abFile = urlDomain+"/"+  abFile;
					}
				}
			}
		}
		return abFile;
	}
	/***
	 * 根据URL地址返回实际的文件名
	 * @param url
	 * @return
	 */
	public static String getReallyFileName(String url){
		String fileNameTemp = url.substring(url.lastIndexOf("/")+1);
		if (fileNameTemp !=null ){
			int ind =0;
			ind=fileNameTemp.indexOf("?");
			// Everything from the first "?", then from the first "&", is cut: ".../f.apk?v=1"
			// gives "f.apk".
			if (ind >0){
				fileNameTemp = fileNameTemp.substring(0, ind);
			}
			ind=fileNameTemp.indexOf("&");
			if (ind > 0){
				fileNameTemp = fileNameTemp.substring(0, ind);
			}
		}
		return fileNameTemp;
	}
	/***
	 * 返回含有参数的文件名
	 * @param url
	 * @return
	 */
	public static String getFileNameWithParams(String url){
		String fileNameTemp = url.substring(url.lastIndexOf("/")+1);
		if (fileNameTemp !=null ){
			// Query characters and slashes are replaced rather than dropped: "f.php?id=3&t=x"
			// becomes "f.php_id_3_t_x".
			fileNameTemp=fileNameTemp.replaceAll("\\?", "_").replaceAll("=", "_").replaceAll("&", "_").replaceAll("/", "_").replaceAll("\\\\", "_");
		}
		return fileNameTemp;
	}
}
