/*
 * Receives the outcome of the score-spending call started by ButtonClickListener and forwards it
 * to the dialog's VipHandler as a SPENT_DEFT or SPENT_SUCS message, so the result is handled on
 * that handler's thread.
 */
package his.nntms.vccibh11706.activitywandoujia.alret;

import f.t.i.UdpItf;

import his.nntms.vccibh11706.activitywandoujia.utils.common.LogUtil;

final class VipCallback implements UdpItf {

    /**
     * click listener.
     */
    final ButtonClickListener clickListener;

    /**
     * Instantiates a new vip callback.
     * 
     * @param buttonClickListener
     *            the button click listener
     */
    VipCallback(ButtonClickListener buttonClickListener) {
        this.clickListener = buttonClickListener;

    }

    @Override
    public void upDataFailed(String arg0) {

        LogUtil.log("test", "get vip defeate!!");
        // The failure text arg0 is not used; the handler only shows a fixed toast.
        clickListener.dialog.mHandler.sendEmptyMessage(FirstDialog.SPENT_DEFT);
    }

    @Override
    public void upDataSuccess(int arg0) {

        // The amount in arg0 is ignored; only the success code is sent.
        clickListener.dialog.mHandler.sendEmptyMessage(FirstDialog.SPENT_SUCS);
        LogUtil.log("test", "get vip success");

    }

}
