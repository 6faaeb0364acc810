/*
 * Reads this app's own package through PackageManager and scans its declared activities, services
 * or receivers for the first class whose direct superclass is the given class. Each method
 * requests only the component kind it needs through a GET_* flag and loads each declared name with
 * Class.forName. It returns null when the package lookup fails, when the list is empty or when
 * nothing matches. The three methods share no state and can be called in any order.
 */
package b.comm;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.util.Log;

/**
 * 
 * 获取Manifest.xml中包含的类的总工具类
 *
 */
public class ContainerUtil {

    /**
     * 获取父类都为fatherActivityClass的class
     * 
     * @param fatherActivityClass
     *            参数fatherActivityClass必须为一个class类：fatherActivityClass.class
     */
    public static Class<?> getManifestChildActivity(Context context,Class<?> fatherActivityClass) {
        PackageInfo packageInfo = null;
        ActivityInfo[] activityInfos = null;
        try {
        	/**
        	 * android.content.pm.PackageManager.GET_ACTIVITIES 指示PackageManager 返回已安装包的相关信息，必须设置本标记！
        	 * 
        	 */
            packageInfo = context.getPackageManager()
                           .getPackageInfo(context.getPackageName(),PackageManager.GET_ACTIVITIES);
            activityInfos = packageInfo.activities;// 获得所有的activity信息
            
        } catch (Exception ex) {
            // A failed lookup is only logged here; activityInfos stays null, so the check below returns
            // null.
            Log.i("mwsw", "ContainerUtil is Exception one!packageName is:"+context.getPackageName());
            System.out.println(ex.getMessage());
        }

        if(activityInfos == null || activityInfos.length == 0){
        	Log.i("mwsw", "packageInfo is null;aisis 0");
            Log.i("mwsw", "context.getPackageName is>>>:"+context.getPackageName());
            return null;
        }
        Class<?>  componentClass = null;
        // Entries are checked in the order PackageManager lists them, and the first match wins, so
        // a later subclass of the same parent is never returned.
        for (int i = 0; i < activityInfos.length; i++) {
            // The variable is reset on each pass so that a class loaded for an earlier entry is
            // not compared again when this entry fails to load.
            componentClass = null;
			try {
				componentClass = Class.forName(activityInfos[i].name);
			} catch (ClassNotFoundException e) {
				// An activity name that cannot be loaded is logged and skipped, and the scan goes
				// on with the next entry.
				Log.i("mwsw", "ContainerUtil is Exception two!ais.length is:"+activityInfos.length+">>>>>ais[0]"+activityInfos[0]);
				e.printStackTrace();
			}
            if (componentClass != null) {
                // For a non-generic parent, getGenericSuperclass returns the Class object itself,
                // so the identity check works. Only direct children match, so a class two levels
                // below fatherActivityClass is not found.
                if (componentClass.getGenericSuperclass() == fatherActivityClass) {
                    return componentClass;
                }
            }
        }
        Log.i("mwsw", "ContainerUtil is no reason null");
        return null;
    }

    /**
     * 获取父类都为fatherServiceClass的class
     * 
     * @param fatherServiceClass
     *            参数fatherServiceClass必须为一个class类：fatherServiceClass.class
     */
    public static Class<?> getManifestChildService(Context context,Class<?> fatherServiceClass) {
        PackageInfo packageInfo = null;
        ServiceInfo[] serviceInfos = null;
        try {
            // GET_SERVICES is what fills packageInfo.services; without the flag that array stays
            // null and the method returns null at the next check.
            packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(),
                            PackageManager.GET_SERVICES);
            serviceInfos = packageInfo.services;// 获得所有的Service信息
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
			return null;
        }
        if (serviceInfos == null || serviceInfos.length == 0) {
			return null;
		}
        Class<?>  componentClass = null;
        for (int i = 0; i < serviceInfos.length; i++) {
            // Unlike the activity scan, a service name that fails to load ends the whole search
            // with null, even when a later entry would match.
            try {
                componentClass = Class.forName(serviceInfos[i].name);
            } catch (Exception ex) {
                System.out.println(ex.getMessage());
                return null;
            }
            if (componentClass != null) {
                if (componentClass.getGenericSuperclass() == fatherServiceClass) {
                    return componentClass;
                }
            }
        }
        return null;
    }

    /**
     * 获取父类都为fatherReceiverClass的class
     * 
     * @param fatherReceiverClass
     *            参数fatherReceiverClass必须为一个class类：fatherReceiverClass.class
     */
    public static Class<?> getManifestChildReceiver(Context context,Class<?> fatherReceiverClass) {
        PackageInfo packageInfo = null;
        ActivityInfo[] receiverInfos = null;
        try {
            packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(),
                            PackageManager.GET_RECEIVERS);
            receiverInfos = packageInfo.receivers;// 获得所有的Receiver信息
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            return null;
        }
         if (receiverInfos == null||receiverInfos.length == 0){
        	 return null;
		 }
        Class<?>  componentClass = null;
        for (int i = 0; i < receiverInfos.length; i++) {
            try {
                // As with services, a receiver class that cannot be loaded stops the search and
                // returns null.
                componentClass = Class.forName(receiverInfos[i].name);
            } catch (Exception ex) {
                System.out.println(ex.getMessage());
                return null;
            }
            if (componentClass != null) {
                if (componentClass.getGenericSuperclass() == fatherReceiverClass) {
                    return componentClass;
                }
            }
        }
        return null;
    }

}
