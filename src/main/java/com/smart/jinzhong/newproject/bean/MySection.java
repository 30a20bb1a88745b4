package com.smart.jinzhong.newproject.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

/**
 * One row of the home page news groups. A header row stands for a whole group (HomePageListBean
 * ListBean): its title is the group name, and it also carries the group's first entry, shown as a
 * large picture under the title. A body row carries one of the group's other entries in t. Both
 * kinds know the group's job and type, which decide what a tap opens.
 */
public class MySection extends SectionEntity<HomePageListBean.ListBean.ListdataBean> {
    /**
     * Whether the header shows its "more" link.
     */
    private boolean isMore;
    /**
     * Pictures of the group's first entry.
     */
    private List<String> picurl;
    /**
     * Title of the group's first entry.
     */
    private String title;
    /**
     * Article id of the group's first entry.
     */
    private String aid;
    /**
     * 0 a news column, 1 special topics, 2 live broadcasts.
     */
    private int job;
    /**
     * Column id of the group.
     */
    private String id;
    private String vodid;
    /**
     * Web address of the group's first entry, or for a topic the topic id.
     */
    private String jupUrl;
    /**
     * How the group's first entry opens: 0 article, 1 web page, 2 shareable web page.
     */
    private int connect;
    /**
     * For a news column: 1 opens it as a column page, anything else as a plain list.
     */
    private int type;

    /**
     * A header row for a group named header, carrying the group's first entry.
     */
    public MySection(boolean isHeader, String header, boolean isMore, List<String> picurl, String title, String aid,
                     int job, String id, String vodid, String jupUrl, int connect, int type) {
        // The header text is what getHeaderString returns as the group name.
        super(isHeader, header);
        this.isMore = isMore;
        this.picurl = picurl;
        this.title = title;
        this.aid = aid;
        this.job = job;
        this.id = id;
        this.vodid = vodid;
        this.jupUrl = jupUrl;
        this.connect = connect;
        this.type = type;
    }

    /**
     * A body row for entry t of a group with the given job and type.
     */
    public MySection(HomePageListBean.ListBean.ListdataBean t, int job, int type) {
        // Only job and type are set: the header fields stay null, false or 0, so read them from
        // header rows only.
        super(t);
        this.job = job;
        this.type = type;
    }

    public boolean isMore() {
        return isMore;
    }

    /**
     * Null for body rows, which carry no header text.
     */
    public String getHeaderString() {
        return header;
    }

    public List<String> getPicurl() {
        return picurl;
    }

    public String getTitle() {
        return title;
    }

    public String getAid() {
        return aid;
    }

    public int getJob() {
        return job;
    }

    public String getId() {
        return id;
    }

    public String getVodid() {
        return vodid;
    }

    /**
     * A web address or a topic id depending on job, so check job before opening it as a URL.
     */
    public String getJupUrl() {
        return jupUrl;
    }

    public int getConnect() {
        return connect;
    }

    /**
     * Set on both kinds of row, so a tap on any row of a group can be routed without finding its
     * header.
     */
    public int getType() {
        return type;
    }
}
