/*
 * Holds a type flag (TYPE_TITLE or TYPE_ITEM), a title and content in public fields; toString
 * renders them as, for example, InfoBean{type=2, title='a', content='b'}.
 */
package com.smart.jinzhong.entity;

public class InfoBean {
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_ITEM = 2;

    public int type;
    public String title;
    public String content;//内容

    @Override
    public String toString() {
        return "InfoBean{" +
                "type=" + type +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
