/*
 * Static helpers for theme drawables and manifest meta-data, with no shared state.
 */
package his.nntms.vccibh11706.activitywandoujia.alret;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;

public final class ThemeUtils {

    public static StateListDrawable createSelectorDrawable(String color,
            String colorPress) {
        // Colors are strings for Color.parseColor, which throws on a malformed value such as a
        // missing "#".
        StateListDrawable states = new StateListDrawable();
        ColorDrawable normal = new ColorDrawable(Color.parseColor(color));
        ColorDrawable pressed = new ColorDrawable(Color.parseColor(colorPress));
        // StateListDrawable uses the first entry that matches, so the empty state set must come
        // last. Placed first, it would hide the pressed color.
        states.addState(new int[] { android.R.attr.state_selected }, pressed);
        states.addState(new int[] { android.R.attr.state_pressed }, pressed);
        states.addState(new int[] {}, normal);
        return states;
    }

    /**
     * 读取应用meta-data中的值
     * 
     * @param ctx
     * @param key
     * @param defaultValue 未找到时返回的值
     * @return
     */
    public static String getMetaDataString(Context ctx, String key,
            String defaultValue) {
        // Any failure, including a package that cannot be found, is printed and leaves
        // defaultValue as the result.
        String value = defaultValue;
        try {
            ApplicationInfo appInfo = ctx.getPackageManager()
                    .getApplicationInfo(ctx.getPackageName(),
                            PackageManager.GET_META_DATA);
            // If the app declares no meta-data, metaData is null, and the exception falls into the
            // catch below. A non-string value is returned through toString.
            Object o = appInfo.metaData.get(key);
            if (o != null) {
                value = o.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
