package his.nntms.vccibh11706.activitywandoujia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import b.m.b.m.MaliWapsConfig;

import his.nntms.vccibh11706.activitywandoujia.ui.LoadAct;
import his.nntms.vccibh11706.activitywandoujia.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Test helper: runs the app from its launcher activity, as a user starts it, and reads what it
 * shows.
 */
public class AppRun {

	/**
	 * The plug-in keeps its connection and points in static fields, which outlive a test inside
	 * Robolectric's sandbox; a run starts from a fresh install.
	 */
	public static MainActivity startMain() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Field instance = Class.forName("b.m.b.m.MaliWapsConnect").getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		MaliWapsConfig.totalScore = 0;
		MaliWapsConfig.offerAds = "";
		Activity cover = Robolectric.buildActivity(LoadAct.class).setup().get();
		idle(1500);
		Intent main = shadowOf(cover).getNextStartedActivity();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		idle(0);
		return activity;
	}

	/**
	 * Taps the bottom channel and answers the activity its tab shows.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T openTab(MainActivity main, int channelId, String tag) {
		main.findViewById(channelId).performClick();
		idle(0);
		return (T) main.getLocalActivityManager().getActivity(tag);
	}

	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	public static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	public static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Measures and lays out the window, which makes pagers build their pages.
	 */
	public static void layout(Activity activity) {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		idle(0);
	}

	/**
	 * The first visible view under root that shows the text.
	 */
	public static View withText(View root, String text) {
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = withText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * The first view of the class under root.
	 */
	public static <T extends View> T find(View root, Class<T> viewClass) {
		if (viewClass.isInstance(root)) {
			return viewClass.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), viewClass);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Keeps the points total in the plug-in's properties file, as earned points are kept.
	 */
	public static void storeTotal(Activity activity, int total) {
		MaliWapsConfig.init(activity);
		MaliWapsConfig.totalScore = total;
		MaliWapsConfig.save(activity);
	}

	public static int storedTotal(Activity activity) {
		MaliWapsConfig.init(activity);
		return MaliWapsConfig.totalScore;
	}
}
