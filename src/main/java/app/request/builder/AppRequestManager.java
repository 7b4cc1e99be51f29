/*
 * Glide RequestManager subclass that makes each builder it creates an AppRequestBuilder and stores
 * its default options as an AppRequestOptions. as() is where builders are created. asBitmap,
 * asDrawable, loadUri and loadString call the parent and downcast the builder it returns.
 */
package app.request.builder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * 自定义的请求管理器实现
 */
public class AppRequestManager extends com.bumptech.glide.RequestManager {

    public AppRequestManager(com.bumptech.glide.Glide glide, com.bumptech.glide.manager.Lifecycle lifecycle, com.bumptech.glide.manager.RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * 重写该方法，替换默认的参数，使用自定义的参数
     */
    @Override
    public void setRequestOptions(com.bumptech.glide.request.RequestOptions requestOptions) {
        // Options already of the custom type are kept as given. A plain RequestOptions with a
        // placeholder set is copied onto a fresh AppRequestOptions that carries the same
        // placeholder.
        if (requestOptions instanceof AppRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            // 替换默认的参数，使用自定义的参数
            super.setRequestOptions(new AppRequestOptions().apply(requestOptions));
        }
    }

    /**
     * The downcasts in this class hold only if the parent returns builders created by the override
     * of as() below; otherwise they throw ClassCastException.
     */
    @Override
    public AppRequestBuilder<Bitmap> asBitmap() {
        return (AppRequestBuilder<Bitmap>) super.asBitmap();
    }

    /**
     * 使用自定义的 AppRequestBuilder
     */
    @Override
    public <ResourceType> AppRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Passes this manager as the owner, so requests built here follow this manager's
        // lifecycle.
        return new AppRequestBuilder<>(this.glide, this, resourceClass, this.context);
    }

    public AppRequestBuilder<Drawable> loadUri(Uri uri) {
        return (AppRequestBuilder<Drawable>) super.load(uri);
    }

    /**
     * 转换为 Drawable
     */
    @Override
    public AppRequestBuilder<Drawable> asDrawable() {
        return (AppRequestBuilder<Drawable>) super.asDrawable();
    }

    /**
     * 加载一个字符串
     */
    public AppRequestBuilder<Drawable> loadString(String string) {
        // The parent's load(String) starts from a Drawable builder, hence the Drawable type.
        return (AppRequestBuilder<Drawable>) super.load(string);
    }
}
