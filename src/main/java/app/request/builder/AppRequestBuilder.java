package app.request.builder;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * 自定义的请求构建器实现
 */
public class AppRequestBuilder<TranscodeType> extends o00O0OO.o00O0O0.o00O0O00.o00O0o<TranscodeType> implements Cloneable {

    /**
     * Passes all arguments unchanged; AppRequestManager creates its builders through this
     * constructor.
     */
    public AppRequestBuilder(o00O0OO.o00O0O0.o00O0O00.o00O0O0O glide, o00O0OO.o00O0O0.o00O0O00.o00OO000 requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Overrides that return a cast only narrow the parent's return type, so a chain of calls keeps
     * the AppRequestBuilder methods. Each cast throws ClassCastException if the parent returns an
     * object of another class.
     */
    @Override
    public AppRequestBuilder<TranscodeType> oo00OOo0(o00O0OO.o00O0O0.o00O0O00.o00OO0O0.o00OO0<Bitmap> transformation) {
        return (AppRequestBuilder<TranscodeType>) super.oo00OOo0(transformation);
    }

    @Override
    public AppRequestBuilder<TranscodeType> o00OO0oo() {
        return (AppRequestBuilder<TranscodeType>) super.o00OO0oo();
    }

    @Override
    public AppRequestBuilder<TranscodeType> o00O0OO0(Class<?> transcodeClass) {
        return (AppRequestBuilder<TranscodeType>) super.o00O0OO0(transcodeClass);
    }

    @Override
    public AppRequestBuilder<TranscodeType> o00O0O0(o00O0OO.o00O0O0.o00O0O00.o00OO0o0.o00OO0O0<?> requestOptions) {
        return (AppRequestBuilder<TranscodeType>) super.o00O0O0(requestOptions);
    }

    @Override
    public AppRequestBuilder<TranscodeType> oo00OOoOO(o00O0OO.o00O0O0.o00O0O00.o00OO0o0.o00OOO00<TranscodeType> requestListener) {
        // Returns this instead of casting the parent's result, so the same builder instance always
        // comes back whatever the parent returns.
        super.oo00OOoOO(requestListener);
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> o00O0OO(o00O0OO.o00O0O0.o00O0O00.o00OO0O0.Oo00OO0Oo.o00O0O0o.o00OO00O key) {
        return (AppRequestBuilder<TranscodeType>) super.o00O0OO(key);
    }

    @Override
    public AppRequestBuilder<TranscodeType> oo0o0O0(o00O0OO.o00O0O0.o00O0O00.o00OO0O0.o00OO0O.o00O0o transitionOptions) {
        return (AppRequestBuilder<TranscodeType>) super.oo0o0O0(transitionOptions);
    }

    /**
     * Not an override: a named entry point that forwards to o00Oo0o0 and narrows the result.
     */
    public AppRequestBuilder<TranscodeType> thumbnail(o00O0OO.o00O0O0.o00O0O00.o00OO0o0.o00OOO00<TranscodeType> thumbnailRequest) {
        return (AppRequestBuilder<TranscodeType>) super.o00Oo0o0(thumbnailRequest);
    }

    @Override
    public AppRequestBuilder<TranscodeType> o00Oo0o(Uri uri) {
        // Same pattern: the parent's return value is ignored and this builder is returned for
        // chaining.
        super.o00Oo0o(uri);
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        // Narrowed so a cloned builder can still be configured through the subclass methods
        // without a cast at the call site.
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public AppRequestBuilder<TranscodeType> o00Oo0oO(Object model) {
        // Ignores the parent's return value and hands back this builder.
        super.o00Oo0oO(model);
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> o00Oo0oo(String model) {
        // Ignores the parent's return value and hands back this builder.
        super.o00Oo0oo(model);
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> o00OOO0() {
        return (AppRequestBuilder<TranscodeType>) super.o00OOO0();
    }

    @Override
    public AppRequestBuilder<TranscodeType> o00OOO00() {
        return (AppRequestBuilder<TranscodeType>) super.o00OOO00();
    }

    @Override
    public AppRequestBuilder<TranscodeType> o00OOO(int width, int height) {
        return (AppRequestBuilder<TranscodeType>) super.o00OOO(width, height);
    }

    @Override
    public AppRequestBuilder<TranscodeType> o00OOOO0(int resourceId) {
        return (AppRequestBuilder<TranscodeType>) super.o00OOOO0(resourceId);
    }

    @Override
    public <Y> AppRequestBuilder<TranscodeType> o00OOOo(o00O0OO.o00O0O0.o00O0O00.o00OO0O0.oo0oOO0_2<Y> option, Y value) {
        return (AppRequestBuilder<TranscodeType>) super.o00OOOo(option, value);
    }

    @Override
    public AppRequestBuilder<TranscodeType> o00OOOO(o00O0OO.o00O0O0.o00O0O00.o00O0OOO_2 options) {
        return (AppRequestBuilder<TranscodeType>) super.o00OOOO(options);
    }

    @Override
    public AppRequestBuilder<TranscodeType> o00OOOoO(o00O0OO.o00O0O0.o00O0O00.o00OO0O0.o00O0OOO_2 lazyFactory) {
        return (AppRequestBuilder<TranscodeType>) super.o00OOOoO(lazyFactory);
    }

    @Override
    public AppRequestBuilder<TranscodeType> o0o00OOOoo(float sizeMultiplier) {
        return (AppRequestBuilder<TranscodeType>) super.o0o00OOOoo(sizeMultiplier);
    }

    @Override
    public AppRequestBuilder<TranscodeType> oo00OOoO0(boolean skip) {
        return (AppRequestBuilder<TranscodeType>) super.oo00OOoO0(skip);
    }

    @Override
    public AppRequestBuilder<TranscodeType> oo00OOo00(boolean avoidAnimation) {
        return (AppRequestBuilder<TranscodeType>) super.oo00OOo00(avoidAnimation);
    }
}
