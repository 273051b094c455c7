package com.galdarex.granite.platform.archive;

/**
 * The Semaphore interface, from which all Semaphores must be derived.
 * <p>
 * A semaphore is an object that implements thread synchronization. A thread
 * acquires the semaphore, blocking until it is available, and releases it
 * when it is done.
 */
interface Semaphore {

	/**
     * This method blocks until the semaphore is available and then acquires the
     * semaphore.
     *
     * @param timeout The maximum amount of time that this method can block the
     * 	caller.
     *
     * @exception InterruptedException If the waiting thread is interrupted.
     * @exception Timed_out This is a run time exception that occurs when the
     *   semaphore acquisition times out.
     */
    void 
        acquire(long timeout) throws InterruptedException, Timed_out; 

    /**
     * Return the ID of this semaphore.
     *
     * @return The ID number.
     */
    int id();     

    /**
     * Releases the semaphore.
     */
    void release();

	//--------------------------------------------------
	// Nested classes
	//--------------------------------------------------
	
	/**
	 * <p>
	 * Timed_out is a run time exception that occurs when the
	 * semaphore acquisition times out.
	 *
	 */
	static class Timed_out extends RuntimeException {

        /**
         * Package-private, so only this package can raise Timed_out. It is unchecked, so acquire
         * callers need not declare it.
         */
        Timed_out() {
            super("Timed out while waiting to acquire semaphore");
        }


    }
}
