package app.request.builder;

import android.graphics.Bitmap;

/**
 * 自定义的请求参数
 */
public final class AppRequestOptions extends o00O0OO.o00O0O0.o00O0O00.o00OO0o0.o00OOO0 implements Cloneable {

    /**
     * Merges other into this options object. AppRequestManager relies on this to turn any options
     * it receives into an AppRequestOptions.
     */
    @Override
    public AppRequestOptions o00O0O0(o00O0OO.o00O0O0.o00O0O00.o00OO0o0.o00OO0O0<?> other) {
        return (AppRequestOptions) super.o00O0O0(other);
    }

    /**
     * Like the other cast-returning overrides here, this only narrows the return type so chained
     * calls stay AppRequestOptions. The cast throws ClassCastException if the parent returns an
     * object of another class.
     */
    @Override
    public AppRequestOptions o00O0O0O() {
        return (AppRequestOptions) super.o00O0O0O();
    }

    @Override
    public AppRequestOptions o00OOOoO(o00O0OO.o00O0O0.o00O0O00.o00OO0O0.o00O0OOO_2 factory) {
        return (AppRequestOptions) super.o00OOOoO(factory);
    }

    @Override
    public AppRequestOptions oo0o0O0(o00O0OO.o00O0O0.o00O0O00.o00OO0O0.o00OO0O.o00O0o transitionOptions) {
        return (AppRequestOptions) super.oo0o0O0(transitionOptions);
    }

    @Override
    public AppRequestOptions o00O0OO0(Class<?> resourceClass) {
        return (AppRequestOptions) super.o00O0OO0(resourceClass);
    }

    @Override
    public AppRequestOptions o00O0OO(o00O0OO.o00O0O0.o00O0O00.o00OO0O0.Oo00OO0Oo.o00O0O0o.o00OO00O signature) {
        return (AppRequestOptions) super.o00O0OO(signature);
    }

    @Override
    public AppRequestOptions o00OO0oo() {
        return (AppRequestOptions) super.o00OO0oo();
    }

    @Override
    public AppRequestOptions o00OO0oO() {
        // Returns this directly rather than casting the parent's result.
        super.o00OO0oO();
        return this;
    }

    @Override
    public AppRequestOptions o00OOO00() {
        return (AppRequestOptions) super.o00OOO00();
    }

    @Override
    public AppRequestOptions o00OOO(int width, int height) {
        return (AppRequestOptions) super.o00OOO(width, height);
    }

    @Override
    public AppRequestOptions o00OOO0() {
        return (AppRequestOptions) super.o00OOO0();
    }

    @Override
    public AppRequestOptions o00OOOO0(int resourceId) {
        return (AppRequestOptions) super.o00OOOO0(resourceId);
    }

    @Override
    public AppRequestOptions o00OOOO(o00O0OO.o00O0O0.o00O0O00.o00O0OOO_2 requestOptions) {
        return (AppRequestOptions) super.o00OOOO(requestOptions);
    }

    @Override
    public AppRequestOptions oo00OOoO0(boolean skip) {
        return (AppRequestOptions) super.oo00OOoO0(skip);
    }

    @Override
    public AppRequestOptions oo00OOo00(boolean avoidAnimation) {
        return (AppRequestOptions) super.oo00OOo00(avoidAnimation);
    }

    @Override
    public AppRequestOptions o0o00OOOoo(float sizeMultiplier) {
        return (AppRequestOptions) super.o0o00OOOoo(sizeMultiplier);
    }

    @Override
    public AppRequestOptions oo00OOo0(o00O0OO.o00O0O0.o00O0O00.o00OO0O0.o00OO0<Bitmap> transformation) {
        return (AppRequestOptions) super.oo00OOo0(transformation);
    }

    @Override
    public AppRequestOptions clone() {
        // Narrowed so copies can be configured through the subclass methods without a cast at the
        // call site.
        return (AppRequestOptions) super.clone();
    }

    @Override
    public <Y> AppRequestOptions o00OOOo(o00O0OO.o00O0O0.o00O0O00.o00OO0O0.oo0oOO0_2<Y> option, Y value) {
        return (AppRequestOptions) super.o00OOOo(option, value);
    }

}
