/*
 * Creates one CounterController for the whole process when this class first loads.
 */
package app.counter;

public abstract class CounterHolder {
    public static final CounterController counters = new CounterController();

}
