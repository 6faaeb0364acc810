package b.m.b.m;

import android.os.Handler;
import android.os.Message;

/**
 * Carries the offer wall's events to its OfferListView on the main thread.
 */
public class OfferListViewHandler extends Handler {
	private final OfferListView offerListView;

	public OfferListViewHandler(OfferListView offerListView) {
		this.offerListView = offerListView;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 99: // an offer was tapped
			offerListView.showOfferDetailDialog((OfferAd) msg.obj);
			break;
		case 104: // its download finished
			offerListView.installApk(msg.getData().getString("adId"), msg.getData().getString("fileName"));
			break;
		case 106: // its detail was closed
			offerListView.closeDialog();
			break;
		case 101: // an offer was opened
		case 111: // an offer was installed
			offerListView.refreshData();
			break;
		default:
			super.handleMessage(msg);
		}
	}
}
