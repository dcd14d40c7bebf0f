package net;

import com.android.base.net.BaseResponse;
import com.android.base.net.exception.ApiException;

import io.reactivex.rxjava3.functions.Function;

/**
 * Unwraps the envelope to its data; a non-zero code becomes an ApiException with the server's code
 * and message.
 */
public class ResponseMapper<T> implements Function<BaseResponse<T>, T> {
    @Override
    public T apply(BaseResponse<T> response) {
        if (response.code != 0) throw new ApiException(response.code, response.message);
        return response.data;
    }
}
