/*
 * Returns the display options from ImageloaderConfigration.getOption for header images.
 */
package com.yx.fitness.dlfitmanager.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.yx.fitness.util.ImageloaderConfigration;

/**
 * 头像的显示选项
 */
public class ImageOptHelper {

    public static DisplayImageOptions getHeaderImgOptions() {
        return ImageloaderConfigration.getOption();
    }
}
