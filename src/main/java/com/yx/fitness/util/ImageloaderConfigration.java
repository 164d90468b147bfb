/*
 * Builds the image loader setup: a configuration with three worker threads whose default display
 * options are the ones getOption returns.
 */
package com.yx.fitness.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * universal-image-loader的配置和头像显示选项
 */
public class ImageloaderConfigration {

    public static ImageLoaderConfiguration getConfig(Context context) {
        return new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3)
                .defaultDisplayImageOptions(getOption())
                .build();
    }

    /**
     * Each call builds a new options object that caches images in memory and on disk, so repeated
     * loads of one address can be served from cache.
     */
    public static DisplayImageOptions getOption() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
