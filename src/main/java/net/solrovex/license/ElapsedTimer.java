/*
 * Measures wall-clock time between start() and stop() using Calendar timestamps. getElapsedMillis
 * returns -1 until both have been called, and a start() after the last stop() can make the result
 * negative.
 */
package net.solrovex.license;

import java.util.Calendar;
import java.util.Date;

public final class ElapsedTimer {
    private Date fStartTime = null;
    private Date fStopTime = null;

    public final void start() {
        this.fStartTime = Calendar.getInstance().getTime();
    }

    public final void stop() {
        this.fStopTime = Calendar.getInstance().getTime();
    }

    public final long getElapsedMillis() {
        long milliseconds = -1;
        if (this.fStopTime != null && this.fStartTime != null) {
            milliseconds = this.fStopTime.getTime() - this.fStartTime.getTime();
        }
        return milliseconds;
    }
}
