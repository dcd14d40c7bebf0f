package observer;

import com.android.base.net.BaseResponse;
import com.android.base.net.exception.ApiException;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import retrofit2.HttpException;
import util.Json;
import util.LogUtil;

/**
 * Delivers a request's result to onSuccess, or its error as an ApiException to onError, which
 * passes it to onFailure. An envelope with a non-zero code, and an HTTP error whose body is an
 * envelope, are errors with the server's code and message. With a CompositeDisposable, the request
 * is disposed with it.
 */
public abstract class ApiObserver<T> implements Observer<T> {
    private final CompositeDisposable disposables;

    public ApiObserver() {
        this(null);
    }

    public ApiObserver(CompositeDisposable disposables) {
        this.disposables = disposables;
    }

    public abstract void onSuccess(T t);

    public void onError(ApiException e) {
        onFailure(e);
    }

    public void onFailure(ApiException e) {
        LogUtil.log(e == null ? null : e.getCode() + " " + e.getMessage());
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (disposables != null) disposables.add(d);
    }

    @Override
    public void onNext(T t) {
        if (t instanceof BaseResponse && ((BaseResponse<?>) t).code != 0) {
            onError(new ApiException(((BaseResponse<?>) t).code, ((BaseResponse<?>) t).message));
        } else {
            onSuccess(t);
        }
    }

    @Override
    public void onError(Throwable t) {
        onError(toApiException(t));
    }

    @Override
    public void onComplete() {
    }

    private static ApiException toApiException(Throwable t) {
        if (t instanceof ApiException) return (ApiException) t;
        if (t instanceof HttpException) {
            try {
                BaseResponse<?> body = Json.gson().fromJson(
                        ((HttpException) t).response().errorBody().string(), BaseResponse.class);
                if (body != null) return new ApiException(body.code, body.message);
            } catch (Exception ignored) {
                // not an envelope: the HTTP status below
            }
            return new ApiException(((HttpException) t).code(), t.getMessage());
        }
        return new ApiException(-1, t.getMessage());
    }
}
