/*
 * Connects the six views of a wallet package row holder to views found by id in the row, and
 * unbinding sets them all back to null. The constructor is marked to run on the UI thread and is
 * reached through the ButterKnife.bind call in the holder's own constructor.
 */
package com.milafen.sns.Talk.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.util.ui.textView.BariolBold;
import com.milafen.sns.Talk.util.ui.textView.BariolRegular;

@SuppressWarnings("unchecked")
public class WalletAdapter$ViewHolder_ViewBinding implements Unbinder {
    private WalletAdapter.ViewHolder target;

    @UiThread
    public WalletAdapter$ViewHolder_ViewBinding(WalletAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has a different class, naming the
        // quoted field in the message; txtCoinsValue is the only bold text view.
        target.imgOfferStatus = Utils.findRequiredViewAsType(source, R.id.img_offer_status, "field 'imgOfferStatus'", ImageView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", BariolRegular.class);
        target.imgWallet = Utils.findRequiredViewAsType(source, R.id.img_wallet, "field 'imgWallet'", ImageView.class);
        target.tztCoins = Utils.findRequiredViewAsType(source, R.id.tzt_coins, "field 'tztCoins'", BariolRegular.class);
        target.txtCoinsValue = Utils.findRequiredViewAsType(source, R.id.txt_coins_value, "field 'txtCoinsValue'", BariolBold.class);
        target.buy = Utils.findRequiredViewAsType(source, R.id.buy, "field 'buy'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        WalletAdapter.ViewHolder target = this.target;
        // unbind may run once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgOfferStatus = null;
        target.txtTitle = null;
        target.imgWallet = null;
        target.tztCoins = null;
        target.txtCoinsValue = null;
        target.buy = null;
    }
}
