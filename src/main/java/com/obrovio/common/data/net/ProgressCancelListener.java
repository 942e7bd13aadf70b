/*
 * Callback invoked when a progress indicator is cancelled; ProgressObserver implements it to
 * dispose its own request.
 */
package com.obrovio.common.data.net;

public interface ProgressCancelListener {
    void onCancelProgress();
}
