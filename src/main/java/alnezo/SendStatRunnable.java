/*
 * Posted to StatState.handler. After calling upload with true, it clears StatState.uploading so
 * that a later event can post another send.
 */
package alnezo;

class SendStatRunnable implements Runnable {
	
	final StatNetworkListener owner;
	
	SendStatRunnable(StatNetworkListener owner) {
		 this.owner = owner;
	}

	@Override
	public void run() {
	   StatReporter.upload(owner.context, true);
	   StatState.uploading = false;
	}
}
