package his.nntms.vccibh11706.activitywandoujia.ui;

import a.AbstractContainerActivity;

/**
 * The offer wall's container, which the plug-in finds in the manifest as the direct subclass of
 * AbstractContainerActivity.
 */
public class OfferContainerActivity extends AbstractContainerActivity {
}
