package b.a.d;

import android.content.Context;

import com.juyuan.sc.AdInfo;
import com.juyuan.sc.AppConnect;

import java.util.List;

public class WUtil {
	/**
	 * The ads that the third-party ad SDK holds.
	 */
	public static List<AdInfo> getAdInfoList(Context context) {
		return AppConnect.getInstance(context).getAdInfoList();
	}
}
