/*
 * Builds StateListDrawable selectors for buttons, rating items and menus. They use either fixed
 * colors or image files read through AssetsDrawableUtil from the assestFile folder on external
 * storage. A StateListDrawable uses the first added state set that matches the view's current
 * states. So each method adds specific states first and ends with an empty set, which matches
 * anything and acts as the default.
 */
package b.m.b.m;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Environment;

import b.comm.AssetsDrawableUtil;

public class DrawableUtil {
	/**
	 * Computed once, when the class loads, from the external storage directory. It is public and
	 * non-final, so any caller can repoint every later image lookup. Each file name is appended
	 * directly, so the value must end with "/" as it does here.
	 */
	public static  String assestFile = Environment.getExternalStorageDirectory().getPath() + "/dex/assets/";

	public static StateListDrawable getDetailButtonSelector() {
		StateListDrawable bg = new StateListDrawable();
		// Eight hex digits are read as alpha then RGB, so the leading "FF" makes each color
		// opaque.
		ColorDrawable normal = new ColorDrawable(Color.parseColor("#FF1d8522"));
		ColorDrawable pressed = new ColorDrawable(Color.parseColor("#FF768b24"));
		ColorDrawable focused = new ColorDrawable(Color.parseColor("#FF768b24"));
		ColorDrawable unable = new ColorDrawable(Color.parseColor("#FFF0E68C"));

		// The plain state_enabled entry matches every enabled view, so the focused-only and
		// window_focused entries after it are reached only by disabled views. A disabled, focused
		// view gets the focused color, a disabled view in a focused window gets the unable color,
		// and anything else gets normal.
		bg.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, pressed);
		bg.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_focused }, focused);
		bg.addState(new int[] { android.R.attr.state_enabled }, normal);
		bg.addState(new int[] { android.R.attr.state_focused }, focused);
		bg.addState(new int[] { android.R.attr.state_window_focused }, unable);
		bg.addState(new int[] {}, normal);

		return bg;
	}
	
	public static StateListDrawable getDetailRatingSelector(Context context,String normalFileName,String pressFileName) {
		StateListDrawable bg = new StateListDrawable();
		Drawable normal = AssetsDrawableUtil.getDrawableFromSdcardJar(context, assestFile+normalFileName);
		Drawable press = AssetsDrawableUtil.getDrawableFromSdcardJar(context, assestFile+pressFileName);

		// Selected is checked before pressed, but both map to press, so either state shows the
		// pressed image and every other state shows the normal one.
		bg.addState(new int[] { android.R.attr.state_selected }, press);
		bg.addState(new int[] { android.R.attr.state_pressed }, press);
		bg.addState(new int[] {}, normal);

		return bg;
	}

	public static StateListDrawable getSelector(Context context,String normalFileName,String pressFileName) {
		StateListDrawable bg = new StateListDrawable();
		// Uses the same states as the rating selector, but the files are loaded as nine-patch
		// drawables so they stretch with the view.
		NinePatchDrawable normal = AssetsDrawableUtil.getNineDrawableFromSdcardJar(context, assestFile+normalFileName);
		NinePatchDrawable press = AssetsDrawableUtil.getNineDrawableFromSdcardJar(context, assestFile+pressFileName);

		bg.addState(new int[] { android.R.attr.state_selected }, press); 
		bg.addState(new int[] { android.R.attr.state_pressed }, press);
		bg.addState(new int[] {}, normal);

		return bg;
	}
	
	/**
	 * 菜单选择工具
	 * 
	 * @return
	 */
	public static StateListDrawable getSelectorNormal(Context context,String normalFileName,String pressFileName) {
		StateListDrawable bg = new StateListDrawable();
		Drawable normal = AssetsDrawableUtil.getDrawableFromSdcardJar(context, assestFile+normalFileName);
		Drawable press = AssetsDrawableUtil.getDrawableFromSdcardJar(context, assestFile+pressFileName);

		bg.addState(new int[] { android.R.attr.state_selected }, press);
		bg.addState(new int[] { android.R.attr.state_pressed }, press);
		bg.addState(new int[] {}, normal);

		return bg;
	}
	
	public static StateListDrawable getSelectorColor(Context context) {
		StateListDrawable bg = new StateListDrawable();
		// Six-digit colors are opaque; a selected or pressed item turns white against a light grey
		// default.
		ColorDrawable normal = new ColorDrawable(Color.parseColor("#F2F2F2"));
		ColorDrawable press = new ColorDrawable(Color.parseColor("#FFFFFF"));
		
		bg.addState(new int[] { android.R.attr.state_selected }, press);
		bg.addState(new int[] { android.R.attr.state_pressed }, press);
		bg.addState(new int[] {}, normal);
		
		return bg;
	}
}
