/*
 * Waits for the given time, then has the call activity's callClass send a register message built
 * from connectObject(); ticks do nothing.
 */
package com.milafen.sns.Talk.appRtc.call;

import android.os.CountDownTimer;

class RegisterCountDownTimer extends CountDownTimer {
    final CallActivityNew callActivity;

    RegisterCountDownTimer(CallActivityNew callActivityNew, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.callActivity = callActivityNew;
    }

    public final void onFinish() {
        this.callActivity.callClass.sendRegister(this.callActivity.connectObject());
    }

    public final void onTick(long millisUntilFinished) {
    }
}
