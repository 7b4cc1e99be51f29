package app.request.builder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * 自定义的请求管理器实现
 */
public class AppRequestManager extends o00O0OO.o00O0O0.o00O0O00.o00OO000 {

    public AppRequestManager(o00O0OO.o00O0O0.o00O0O00.o00O0O0O glide, o00O0OO.o00O0O0.o00O0O00.o00OO0O.oo0oOO0_2 lifecycle, o00O0OO.o00O0O0.o00O0O00.o00OO0O.o00OO0 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * 重写该方法，替换默认的参数，使用自定义的参数
     */
    @Override
    public void o00O0oo(o00O0OO.o00O0O0.o00O0O00.o00OO0o0.o00OOO0 requestOptions) {
        // Options already of the custom type pass through unchanged. Anything else is merged into
        // a new AppRequestOptions, so every options object passed up from here has that type.
        if (requestOptions instanceof AppRequestOptions) {
            super.o00O0oo(requestOptions);
        } else {
            // 替换默认的参数，使用自定义的参数
            super.o00O0oo(new AppRequestOptions().o00O0O0(requestOptions));
        }
    }

    /**
     * The downcasts in this class hold only if the parent returns builders created by the override
     * of o00O0Oo below; otherwise they throw ClassCastException.
     */
    @Override
    public AppRequestBuilder<Bitmap> o00O0OoO() {
        return (AppRequestBuilder<Bitmap>) super.o00O0OoO();
    }

    /**
     * 使用自定义的 AppRequestBuilder
     */
    @Override
    public <ResourceType> AppRequestBuilder<ResourceType> o00O0Oo(Class<ResourceType> resourceClass) {
        // Every builder this manager creates is an AppRequestBuilder, sharing this manager's first
        // and last constructor values.
        return new AppRequestBuilder<>(this.oo0o0O0, this, resourceClass, this.o00O0OO_4);
    }

    public AppRequestBuilder<Drawable> loadUri(Uri uri) {
        return (AppRequestBuilder<Drawable>) super.o00O0o0o(uri);
    }

    /**
     * 转换为 Drawable
     */
    @Override
    public AppRequestBuilder<Drawable> o00O0Ooo() {
        return (AppRequestBuilder<Drawable>) super.o00O0Ooo();
    }

    /**
     * 加载一个字符串
     */
    public AppRequestBuilder<Drawable> loadString(String string) {
        return (AppRequestBuilder<Drawable>) super.o00O0o(string);
    }
}
