/*
 * Adapts the Matisse picker's ImageEngine to Glide, so every thumbnail and preview the picker
 * shows is loaded by one Glide request into the given ImageView. Thumbnail loads square-resize and
 * center-crop behind the supplied placeholder. Full-image loads resize to the given width and
 * height at high priority, with no placeholder. Each GIF method builds the same request as its
 * still-image counterpart, and supportAnimatedGif reports true.
 */
package com.elredor.goodbaby.comm;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.zhihu.matisse.engine.ImageEngine;

public class MyGlideEngine implements ImageEngine {

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // override(resize, resize) decodes to a square, e.g. resize 180 yields 180x180, and
        // centerCrop then fills that square by cropping the longer side.
        RequestOptions options = new RequestOptions()
                .placeholder(placeholder)
                .override(resize, resize)
                .centerCrop();

        //加载缩略图
        Glide.with(context)
                .load(uri)
                .apply(options)
                .into(imageView);
    }



    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        RequestOptions options = new RequestOptions()
                .placeholder(placeholder)
                .override(resize, resize)
                .centerCrop();

        //加载缩略图GIF
        Glide.with(context)
                .load(uri)
                .apply(options)
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // Priority.HIGH moves this request ahead of normal-priority ones waiting in Glide's queue.
        RequestOptions options = new RequestOptions()
                .override(resizeX, resizeY)
                .priority(Priority.HIGH);

        //加载原图
        Glide.with(context)
                .load(uri)
                .apply(options)
                .into(imageView);
    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        RequestOptions options = new RequestOptions()
                .override(resizeX, resizeY)
                .priority(Priority.HIGH);

        //加载GIF原图
        Glide.with(context)
                .load(uri)
                .apply(options)
                .into(imageView);
    }

    @Override
    public boolean supportAnimatedGif() {
        return true;
    }
}
