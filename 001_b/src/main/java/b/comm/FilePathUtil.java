/*
 * Path and file-name helpers used around java.io.File and Android storage. The deleting methods
 * recurse through delDirOrFile, which empties a directory before removing it. The string methods
 * convert between web-style paths and paths under a root directory: getAbPathFileNameByWebPath
 * resolves "/", "./" and "../" forms against the root, and getRelativePathFileName calls
 * getWebPathFileName to cut shared prefixes. getNewApkFileNamePath builds on
 * getAbPathFileNameByWebPath to find a free name. The asset and private-file checks report
 * existence by trying to open the file.
 */
package b.comm;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * java.io.File API
 */
public class FilePathUtil {
	/**根据目录，删除子目录或文件（递归），只删除多级目录,最高层为目录
	 * @param dirPath 目录路径
	 * @return void
	 */
	public static void delDirChildDirOrFile(String dirPath){
		// Only the children are removed and dirPath itself is kept; nothing happens if the path is
		// missing or is a plain file.
		File file = new File(dirPath);
		// 判断文件存在
		if (file.exists()) {
			if (file.isDirectory()) {
				File[] listFiles = file.listFiles();
				if (null == listFiles || listFiles.length == 0) {
					return;
				} else {
					for (int i = 0; i < listFiles.length; i++) {
						// Each child is handed to delDirOrFile, which deletes subdirectories
						// depth-first.
						delDirOrFile(listFiles[i].getAbsolutePath());
                    }
				}
            }
		}
	}
	
	
	/**根据文件或目录路径，删除子目录或文件，递归
	 * @param filePath 文件或目录路径
	 * @return void
	 */
	public static void delDirOrFile(String filePath) {
		File file = new File(filePath);
		// 判断文件存在
		if (file.exists()) {
			// The boolean results of delete() are ignored, so a file that cannot be removed is
			// skipped silently.
			if (file.isFile()){
				file.delete();
				return;
			} else {
				//目录
				File[] listFiles = file.listFiles();
				if (null == listFiles || listFiles.length == 0) {
					file.delete();
					return;
				} else {
					// Children go first because File.delete() removes a directory only when it is
					// empty.
					for (int i = 0; i < listFiles.length; i++) {
						delDirOrFile(listFiles[i].getAbsolutePath());
					}
					// Reached after every child has been processed; the directory is removed only
					// if all of them were actually deleted.
					file.delete();
				}
			}
		}
	}
	
	/**创建目录
	 * @param dirPath 文件或目录路径
	 * @return void
	 */
	public static void makeDir(String dirPath) {
		File dir = new File(dirPath);
		if (dir != null && !dir.exists()){
			// mkdirs also creates any missing intermediate directories.
			dir.mkdirs();
		}
	}

	/**创建文件的父目录 
	 * @param fileNamePath 文件路径
	 * @return void 
	 */
	public static void makeFatherDir(String fileNamePath) {
		File file = new File(fileNamePath);
		if (file != null) {
			// getParentFile is null for a bare name such as "a.txt", and then nothing is created.
			File fatherDir = file.getParentFile();
			if (fatherDir != null && !fatherDir.exists()){
				fatherDir.mkdirs();
			}
		}
	}
	
	/**获取文件父目录路径 
	 * @param abPathFileName 文件路径
	 * @return String
	 */
	public static String getFatherDir(String abPathFileName) {
		if (abPathFileName == null || abPathFileName.length() ==0){
			return null;
		}
		// The separator is a literal "/" whatever the platform: "/a/b/c.txt" gives "/a/b", and a
		// name with no slash is returned unchanged.
		String separator="/";
		int ind=abPathFileName.lastIndexOf(separator);
		if (ind != -1){
			return abPathFileName.substring(0,ind);
		}
		return abPathFileName;
	}
	/***
	 * 根据网络文件名，得到文件相对路径名
	 * @param rootDir 相对根目录
	 * @param webPathFileName 网络路径文件名
	 * @return
	 */
	public static String getAbPathFileNameByWebPath(String rootDir,String webPathFileName) {
		// rootDir must be non-null, since startsWith and endsWith are called on it; a null
		// webPathFileName just returns rootDir.
		String abFile=rootDir;
		if (webPathFileName ==null){
			return abFile;
		}
		abFile = webPathFileName.trim();
		if (abFile.startsWith(rootDir)){
			//绝对路径保持不变
		}else {
			if (abFile.startsWith("/")) {
				//和根路径连接
				if (rootDir.endsWith("/")) {
					abFile = rootDir + abFile.substring(1);
				} else {
					abFile = rootDir + abFile;
				}
			}else if (abFile.startsWith("./")) {
				//和根路径连接
				if (rootDir.endsWith("/")) {
					abFile = rootDir + abFile.substring(2);
				} else {
					// With rootDir "/r" and "./x.js", substring(1) keeps the slash, giving
					// "/r/x.js".
					abFile = rootDir+abFile.substring(1);
				}
			}else if (abFile.startsWith("../")) {
				//和仅层路径连接
				String topDir=rootDir;
				if (topDir.endsWith("/")) {
					// The trailing slash is dropped so that each lastIndexOf("/") below removes a
					// whole segment.
					topDir=topDir.substring(0, topDir.length()-1);
				}
				// Each "../" removes one segment from the root and one prefix from the file. For
				// root "/a/b/c" and "../../x.js", topDir goes "/a/b" then "/a", giving "/a/x.js".
				while(abFile.startsWith("../")){
					// Once topDir has no slash left, further "../" prefixes are consumed without
					// climbing any higher.
					if (topDir.indexOf("/")!=-1){
						topDir=topDir.substring(0, topDir.lastIndexOf("/"));
					}
					abFile = abFile.substring(abFile.indexOf("/")+1);
				}
				if (topDir.endsWith("/")) {
					abFile = topDir + abFile;
				} else {
					abFile = topDir+"/"+abFile;
				}
			}else {
				//文件和跟路径相连，会把当前目录做为根目录
				if (rootDir.endsWith("/")){	
					abFile = rootDir + abFile;
				}else {
					abFile = rootDir+"/" + abFile;
				}
			}
		}
		return abFile;
	}
	/***
	 * 根据 绝对文件名全路径，得到文件相对(根路径)的网络路径
	 * @param rootDir 相对(根路径)
	 * @param absolutePathFileName 绝对文件名全路径
	 * @return 返回 /xx01jsp/abc.js 形式
	 */
	public static String getWebPathFileName(String rootDir,String absolutePathFileName){
		// Null is returned when the absolute path is not under rootDir. Under it, both "/sd/app"
		// and "/sd/app/" with "/sd/app/js/a.js" give "/js/a.js".
		String filePathNme=null;
		if (absolutePathFileName == null){
			return filePathNme;
		}
		
		if (absolutePathFileName.startsWith(rootDir)){
			//绝对路径保持不变
			filePathNme = absolutePathFileName.substring(rootDir.length());
			if (filePathNme.startsWith("/")){
				
			}else {
				filePathNme="/" + filePathNme;
			}
		}
		return filePathNme;
	}
	/***
	 * 根据根目录路径和文件绝对路径，返回文件相对根目录路径
	 * @param rootDir 相对根目录路径
	 * @param abFileNamePath 文件绝对路径
	 * @return
	 */
	public static String getRelativePathFileName(String rootDir,String abFileNamePath){
		String resFileNameAb=null;//返回的文件名
		if (rootDir == null || abFileNamePath == null){
			return resFileNameAb;
		}
		// Inside rootDir the result is the remainder without a leading slash: "/a/b" and
		// "/a/b/c.txt" give "c.txt"; "/a/bc/f.txt" is not inside "/a/b".
		String rootPrefix = rootDir.endsWith("/") ? rootDir : rootDir + "/";
		if (abFileNamePath.startsWith(rootPrefix) || abFileNamePath.equals(rootDir)){//文件名中包含了根目录的路径
			//绝对路径保持不变
			resFileNameAb = abFileNamePath.substring(rootDir.length());
			if (resFileNameAb.startsWith("/")){//表示当前目录和根目录合一
				resFileNameAb = resFileNameAb.substring(1);
			}
			return resFileNameAb;
		}
		//不保护根目录
		
		String orginBasePath=rootDir;
		// Outside the root, the loop below finds the longest leading run of rootDir segments that
		// the file path also starts with. For example, rootDir "/a/b/c" and "/a/x/y.txt" share
		// "/a".
		String currFilePath ="";
		String abFileNamePathPer="";

		String[] currFilePaths=rootDir.split("/");//现有路径名组合数组
		for(int i=0;i<currFilePaths.length;i++){
			//每个文件名组合，用于判断新文件名是否包含在其中，如果是文件已经包含在里面，那么就不需要加上
			if (i==0){ //不能全部拼接，不需要开头的 “/”
				currFilePath=currFilePaths[i];
			}else {
				currFilePath = currFilePath+"/"+currFilePaths[i];
			}
			// The empty first element from a leading "/" is skipped.
			if (currFilePath.length() >0){
				if (abFileNamePath.startsWith(currFilePath)){//找到现有路径中有一段已经包含在文件路径中了，那么这段可以去掉
					abFileNamePathPer=currFilePath;
				}
			}
		}
		//容错
		rootDir = getWebPathFileName(abFileNamePathPer,orginBasePath);
		if (rootDir.startsWith("/")) {
			//去掉起始的“/”，否则用在循环中不对了
			rootDir = rootDir.substring(1);
		}
		currFilePaths=rootDir.split("/");//现有路径

		String addPath="";//要加的路径

		// One "../" is added for each leftover segment but the last, so the last segment acts like
		// a page name. "b/c" gives a single "../" and the result "../x/y.txt".
		for(int i=0;i<currFilePaths.length-1;i++){
			//比路径多一级
			addPath = "../"+addPath;
		}
		//用于判断是否包含目录
		rootDir = getWebPathFileName(abFileNamePathPer,abFileNamePath);
		if (rootDir.startsWith("/")) {
			//去掉起始的“/”，否则用在循环中不对了
			rootDir = rootDir.substring(1);
		}
		if (addPath.length() >0){
			resFileNameAb =addPath+rootDir;
		}else {
			resFileNameAb = rootDir;
		}
		return resFileNameAb;
	}
	
	/**返回文件的全名(带扩展)
	 * @param absolutePathFileName 文件绝对路径
	 * @return
	 */
	public static String getFileNameWithExt(String absolutePathFileName){
		String fileName=absolutePathFileName;
		if (absolutePathFileName == null || absolutePathFileName.length() ==0){
			return null;
		}
		// Unlike getFatherDir, this uses the platform separator. Input without one is returned
		// whole.
		int ind=absolutePathFileName.lastIndexOf(File.separator);
		if (ind != -1){
			fileName=absolutePathFileName.substring(ind+1);
		}
		return fileName;
	}

	/**返回绝对文件名全路径的无扩展文件名
	 * @param absolutePathFileName 文件绝对路径
	 * @return
	 */
	public static String getFileNameNoExt(String absolutePathFileName){
		String fileName="";
		if (absolutePathFileName == null || absolutePathFileName.length() ==0){
			return null;
		}
		fileName=getFileNameWithExt(absolutePathFileName);
		// The last dot is used, so "a.tar.gz" gives "a.tar".
		int ind=fileName.lastIndexOf(".");
		if (ind != -1){
			fileName=fileName.substring(0,ind);
		}
		return fileName;
	}
	
	/**返回绝对文件名全路径的无扩展文件名
	 * @param absolutePathFileName 文件绝对路径
	 * @return
	 */
	public static String getFileNameAbNoExt(String absolutePathFileName){
		String fileName="";
		if (absolutePathFileName == null || absolutePathFileName.length() ==0){
			return null;
		}
		fileName=getFileNameWithExt(absolutePathFileName);
		// The first dot is used, so "a.tar.gz" gives "a", in contrast to getFileNameNoExt.
		int ind=fileName.indexOf(".");
		if (ind != -1){
			fileName=fileName.substring(0,ind);
		}
		return fileName;
	}

	/***
	 *  目录排在文件前面
	 */
	public static File[] fileSort(File[] list) {
		// Arrays.asList is backed by list, so the sort reorders the caller's array in place. The
		// returned array is a separate copy in that order.
		List<File> fileList=Arrays.asList(list);
	    Collections.sort(fileList, new Comparator<File>() {
	        @Override
	        public int compare(File o1, File o2) {
	            if (o1.isDirectory() && o2.isFile()){
	                return -1;
	            }
	            if (o1.isFile() && o2.isDirectory()){
	                return 1;
	            }
	            // Entries of the same kind are ordered by case-insensitive name.
	            return o1.getName().toLowerCase().compareTo(o2.getName().toLowerCase());
	        }
	    });
	    return fileList.toArray(new File[list.length]);
	}
	
	/**返回一个新的文件名（在已有的文件名后面增加-1，-2等）
	 * @param absolutePath 根目录绝对路径
	 * @param fileName 相对根目录的文件名（可能有目录路径）
	 * @return
	 */
	public static String getNewApkFileNamePath(String absolutePath,String fileName){
		String abFileNamePath=getAbPathFileNameByWebPath(absolutePath,fileName);
		// Each candidate is resolved with getAbPathFileNameByWebPath and checked with
		// FileUtil.exits, counting up from 1 until a free name is found.
		if (!FileUtil.exits(abFileNamePath)){
			return abFileNamePath;
		}else {
			//在已有的文件名后面增加-1，-2等
			boolean b=false;
			String startPath=fileName;
			String endExt="";
			int ind=0;
			int i=1;
			ind=fileName.lastIndexOf(".");
			// The counter goes before the last dot, so "app.apk" tries "app-1.apk", "app-2.apk"
			// and so on. A name whose only dot is at index 0, such as ".cfg", is treated as having
			// no extension.
			if (ind > 0){
				startPath=fileName.substring(0,ind);
				endExt=fileName.substring(ind);
				while(!b){
					abFileNamePath=startPath+"-"+i+endExt;
					abFileNamePath=getAbPathFileNameByWebPath(absolutePath,abFileNamePath);
					if (!FileUtil.exits(abFileNamePath)){//文件不存在为止
						b=true;
					}else{
						i++;
					}
				}
			}else {
				while(!b){
					abFileNamePath=fileName+"-"+i;
					abFileNamePath=getAbPathFileNameByWebPath(absolutePath,abFileNamePath);
					if (!FileUtil.exits(abFileNamePath)){//文件不存在为止
						b=true;
					}else{
						i++;
					}
				}
			}
			return abFileNamePath;
		}
	}
	/**
	 * 判断包内文件是否存在
	 */
  public static boolean isExistsAssetsFile(AssetManager assetManager,String fileName) {
	  boolean b=true;
	  try { 
		  // A missing asset makes open throw, and the catch turns that into false after printing
		  // the stack trace.
		  InputStream in = assetManager.open(fileName); 
		  if (in == null){
			  b=false;
		  }else {
			  in.close();
		  }
	  } catch (Exception e) { 
		  b=false;
		  e.printStackTrace(); 
	  } 
	  return b;
  }
  
  /**
   * 判断应用私有目录内文件是否存在
   */
  public static boolean isExistsContextFile(Context context,String fileName) {
	  boolean b=true;
	  try { 
		  // openFileInput looks only in the app's private files directory and throws when the file
		  // is absent.
		  FileInputStream in = context.openFileInput(fileName);
		  if (in == null){
			  b=false;
		  }else {
			  in.close();
		  }
	  } catch (Exception e) { 
		  b=false;
		  e.printStackTrace(); 
	  } 
	  return b;
  }
}
