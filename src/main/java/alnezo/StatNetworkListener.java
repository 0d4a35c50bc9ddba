/*
 * Starts stat uploads when the network is available after a connectivity change or a screen-on
 * event; screen-off is ignored.
 */
package alnezo;

import android.content.Context;

final class StatNetworkListener implements NetworkMonitor.Listener {
	
	  final Context context;	
	  
      StatNetworkListener(Context context) {
		this.context = context;
	  }

	@Override
	public void onConnectivityChanged(boolean networkAvailable, int networkClass) {
		StatReporter.log("QHStatAgent", "onConnectivityChanged:networkIsAvailable="
				+ networkAvailable + ",networkClass=" + networkClass);
		if (networkAvailable) {
			sendStatIfDue();
		}
	}

	@Override
	public void onScreenOn(boolean networkAvailable, int networkClass) {
		StatReporter.log("QHStatAgent", "onScreenOn:networkIsAvailable=" + networkAvailable + ",networkClass=" + networkClass);
		if (networkAvailable) {
			sendStatIfDue();
		}
	}

	@Override
	public void onScreenOff(boolean networkAvailable, int networkClass) {
	}

	/**
	 * Nothing happens until a StartDate is stored. Without a LastSendDate, an immediate upload is
	 * posted only when that is enabled, and the uploading flag stops a second post before the
	 * first one clears it. Otherwise each event starts a new thread that runs DelayedSendRunnable.
	 */
	private void sendStatIfDue() {
		if (StatPrefs.hasValue(context,
				StatPrefs.Key.StartDate.name())) {
			if (!StatPrefs.hasValue(context,
					StatPrefs.Key.LastSendDate.name())) {
				if (StatState.immediateUploadEnabled) {
					StatReporter.log("QHStatAgent", "立即上报");
					if (!StatState.uploading) {
						StatState.uploading = true;
						Runnable sendTask = new SendStatRunnable(this);
						StatState.handler.post(sendTask);
					}

				}

			} else {
				Thread sendThread = new Thread(new DelayedSendRunnable(this));
				sendThread.start();
			}

		}
	}
}
