package com.brabetix.pull;

import com.brabetix.protocol.model.ConnectionMode;

import rx.functions.Action1;

final class PullSignalHandler implements Action1<PullSignal> {
    final DeviceClient owner;
    PullSignalHandler(final DeviceClient owner) {
        this.owner = owner;
    }

    /**
     * Sees at most the last signal of each 2-second burst. DO_NOTHING matters only because it
     * displaces a queued CONNECT_PULL upstream.
     */
    @Override
    public final void call(final PullSignal type) {
        if (type == PullSignal.CONNECT_PULL) {
            // pull right away only while the connection is in push mode
            if (owner.session.networkState == ConnectionMode.PUSH) {
                owner.controller.pullNow();
            }
        } else if (type == PullSignal.DO_NOTHING) {
            // nothing to do
        }
    }
}
