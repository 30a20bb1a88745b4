/*
 * Returns the given text with the pin drawable, drawn at 130×65, in place of the first of two
 * leading spaces, so a TextView can show the text with that icon in front.
 */
package com.smart.jinzhong.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;

import com.smart.jinzhong.R;
import com.smart.jinzhong.views.MyImageSpan;

/**
 * @description TextView前添加置顶图标
 */
public class TextViewHelper {
    @SuppressWarnings("deprecation")
    public static SpannableString setLeftImage(Context context, String name) {
        // The first space is replaced by the image span; the second stays as text and keeps a gap
        // between icon and name.
        SpannableString spanString = new SpannableString("  " + name);
        //保证背景和文字的间距
        Drawable d = context.getResources().getDrawable(R.mipmap.zhiding);    //获取置顶图标
        // Bounds are raw pixels, so the icon's size does not change with screen density.
        d.setBounds(0, 0, 130, 65);    //将图片大小重定义
        MyImageSpan imageSpan = new MyImageSpan(d);
        spanString.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanString;
    }
}
