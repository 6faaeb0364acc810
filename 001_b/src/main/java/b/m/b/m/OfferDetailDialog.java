/*
 * Shows an offer's OfferDetailView in a light, titleless dialog theme, handing the view the list's
 * handler along with the offer.
 */
package b.m.b.m;

import android.app.Activity;
import android.app.Dialog;

/**
 * The dialog that shows an offer's OfferDetailView.
 */
public class OfferDetailDialog extends Dialog {

	public OfferDetailDialog(Activity activity, OfferListViewHandler offerListViewHandler, OfferAd offerAd) {
		super(activity, android.R.style.Theme_Light_NoTitleBar);
		setContentView(new OfferDetailView(activity, offerListViewHandler, offerAd));
	}
}
