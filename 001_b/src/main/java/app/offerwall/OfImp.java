/*
 * Bridges OfItf to the MaliWapsConnect singleton: io hands the ad, market and name identifiers to
 * getInstance, and the other methods call the one-argument getInstance with the activity. Point
 * queries and spends report back through a UdpItf. Each anonymous MaliWapsNotifier forwards only
 * the two callbacks that match its own request and leaves the other two empty.
 */
package app.offerwall;

import a.AbstractContainerActivity;

import android.app.Activity;
import android.widget.LinearLayout;

import b.m.b.m.MaliWapsConnect;
import b.m.b.m.MaliWapsNotifier;

import f.t.i.OfItf;
import f.t.i.UdpItf;

public class OfImp implements OfItf {

	@Override
	public void io(Activity activity, String adId, String marketCode, String currentName) {
		MaliWapsConnect.getInstance(activity, adId, marketCode, currentName);
	}

	@Override
	public void gp(final Activity activity, final UdpItf callBack) {
		// Only the get-points callbacks reach callBack: the current total goes to upDataSuccess
		// and the failure text to upDataFailed.
		MaliWapsConnect.getInstance(activity).getPoints(activity, new MaliWapsNotifier(){

			@Override
			public void spendAdPointsSuccess(int spendResult, int miliPoints) {
				
			}

			@Override
			public void spendAdPointsFailed(String result) {

			}

			@Override
			public void getAdPointsSuccess(int result) {
				callBack.upDataSuccess(result);
			}

			@Override
			public void getAdPointsFailed(String result) {
				callBack.upDataFailed(result);
			}
			
		});
	}

	@Override
	public void sp(final Activity activity, final UdpItf callBack, int v) {
		MaliWapsConnect.getInstance(activity).spendPoints(activity, v,new MaliWapsNotifier(){
			@Override
			public void spendAdPointsSuccess(final int spendResult, int miliPoints) {
				// miliPoints, not spendResult, is the value passed on as the success result.
				callBack.upDataSuccess(miliPoints);
			}

			@Override
			public void spendAdPointsFailed(String result) {
				callBack.upDataFailed(result);
			}

			@Override
			public void getAdPointsSuccess(final int result) {
				
			}

			@Override
			public void getAdPointsFailed(String result) {
				
			}
		});

	}

	@Override
	public void so(final Activity activity) {
		// AbstractContainerActivity is passed as the activity class argument when the offer list
		// is shown.
		MaliWapsConnect.getInstance(activity).showOffers(activity, AbstractContainerActivity.class);

	}

	@Override
	public LinearLayout gv(Activity activity) {
		// make sure the connection is initialised before reading the static offer view
		MaliWapsConnect.getInstance(activity);
		return MaliWapsConnect.getOfferView();
	}
	
}
