// Stand-in for the base library's response envelope (com.android.base, not served): code, message, data.
package com.android.base.net;

public class BaseResponse<T> {
    public int code;
    public String message;
    public T data;
}
