/*
 * Waits one second on its own thread, then calls StatReporter.upload with false if the stat store
 * is not empty. Any exception, including an interrupt, is swallowed.
 */
package alnezo;

class DelayedSendRunnable implements Runnable {
	
	final StatNetworkListener owner;
	
	DelayedSendRunnable(StatNetworkListener owner) {
		 this.owner = owner;
	}

    public void run() {
      try {
	      Thread.sleep(1000L);
	      if (!StatStore.isEmpty(owner.context))
	      {
	        StatReporter.log("QHStatAgent", "has data, starting...");
	        StatReporter.upload(owner.context, false);
	      }
      }
      catch (Exception e)
      {
      }
     }

}
