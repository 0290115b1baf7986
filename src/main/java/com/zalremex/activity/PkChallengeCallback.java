/*
 * Receives the result code of a PK challenge request made from TiaoZhanPKSelectPictureActivity and
 * drives that activity's dialogs through the activity it was built with.
 */
package com.zalremex.activity;

import com.zalremex.model.ResultCode;
import com.zalremex.interfaces.NoOpConsumer;

final class PkChallengeCallback extends NoOpConsumer<ResultCode> {
    final TiaoZhanPKSelectPictureActivity activity;

    PkChallengeCallback(TiaoZhanPKSelectPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(ResultCode resultCode) {
        // The dialog closes on any result. The challenge-sent dialog appears only on
        // ResultCode.NONE.
        activity.dismissDialog();
        if (resultCode == ResultCode.NONE) {
            activity.showChallengeSentDialog();
        }
    }
}
