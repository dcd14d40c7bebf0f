/*
 * A one-argument callback that hands back a value of type T.
 */
package common;

public interface Callback<T> {
    void back(T t);
}
