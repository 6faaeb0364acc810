/*
 * Checks that ContainerUtil.getManifestChildActivity searches the activities declared for the
 * package and returns one that directly extends the given class. Deeper, a grandchild, and a
 * declared name with no class behind it are both passed over, so the result is null until Direct
 * is declared.
 */
package b.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import a.AbstractContainerActivity;

import android.content.ComponentName;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContainerUtilTest {
	public static class Direct extends AbstractContainerActivity {
	}

	public static class Deeper extends Direct {
	}

	/**
	 * Registers className as an activity of this package in Robolectric's package manager.
	 */
	private void declare(Context context, String className) {
		shadowOf(context.getPackageManager()).addActivityIfNotPresent(new ComponentName(context.getPackageName(), className));
	}

	@Test
	public void findsOnlyTheDirectSubclassAmongTheDeclaredActivities() {
		Context context = RuntimeEnvironment.getApplication();
		declare(context, Deeper.class.getName());
		declare(context, "no.such.Activity");
		assertNull(ContainerUtil.getManifestChildActivity(context, AbstractContainerActivity.class));

		declare(context, Direct.class.getName());
		assertEquals(Direct.class, ContainerUtil.getManifestChildActivity(context, AbstractContainerActivity.class));
	}
}
