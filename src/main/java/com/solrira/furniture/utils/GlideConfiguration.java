package com.solrira.furniture.utils;

import android.content.Context;

import com.a.a.d_2;
import com.a.a.i_2;

public class GlideConfiguration implements com.a.a.f.c_2 {

    @Override
    public void a(Context context, d_2 builder) {
        // Decode images as ARGB_8888 for full color quality
        builder.a(com.a.a.d.b_2.PREFER_ARGB_8888);
    }

    /**
     * Nothing is registered here, so Glide keeps its default components.
     */
    @Override
    public void a(Context context, com.a.a.c_2 glide, i_2 registry) {
    }

}
