/*
 * A no-argument callback with no result, run on completion.
 */
package common;

public interface Action {
    void run();
}
