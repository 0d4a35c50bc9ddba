package org.belvodor.core;

/** Result of an asynchronous framework call: retcode 1 is success (0 failure), with a message and the data. */
public interface BLCallback {
    void run(int retcode, String retmsg, Object data);
}
