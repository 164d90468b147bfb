package com.yx.fitness.javabean.mine.myinformation;

import com.yx.fitness.javabean.UpdateImage;

/**
 * 上传头像 /login/uploadheader 的返回，与 UpdateImage 是同一个东西（resultcode、imgurl）
 */
public class UpHeaderIconBean extends UpdateImage {
}
