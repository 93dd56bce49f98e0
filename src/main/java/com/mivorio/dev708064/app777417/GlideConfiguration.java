package com.mivorio.dev708064.app777417;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Makes Glide prefer ARGB_8888 when decoding images.
 */
public class GlideConfiguration implements com.bumptech.glide.d.a {
    @Override
    public final void a(f_2 builder) {
        // ARGB_8888 takes 4 bytes per pixel, e.g. about 4 MB for a 1000x1000 image.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
