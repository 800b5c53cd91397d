/*
 * Turns a banner's config params into parallel lists of image URLs, background colours and links,
 * plus a style and an auto-play interval in seconds. The constructor reads the scalar values
 * through ConfigItems and hands the "items" value to setImgs, which rebuilds all three lists
 * together. Getters return the live lists. roundcorners is never read from params and keeps -1
 * until setRoundcorners is called.
 */
package com.by.yuquan.app.component.model;

import com.by.yuquan.base.ColorUtil;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Data of a banner (config "edit-slide"): params {style, autoTimes (seconds),
 * items: [{img, bgColor, link:{url,label,type}}]}. Images may also be given as plain URLs.
 */
public class BannerModel {
    private String style = "0";
    private List<String> imgs = new ArrayList<>();
    private ArrayList<Integer> bgcolor = new ArrayList<>();
    private List<Linked> link = new ArrayList<>();
    private int roundcorners = -1;
    private int autoTimes = 5;

    public BannerModel() {
    }

    public BannerModel(LinkedTreeMap params) {
        if (params == null) return;
        style = ConfigItems.str(params, "style");
        // The interval is read from "autoTimes" first, then from "interval", then defaults to 5.
        // Parsing goes through a double, so {"interval":"3.0"} gives 3.
        autoTimes = ConfigItems.num(params, "autoTimes", ConfigItems.num(params, "interval", 5));
        // A zero or negative value, such as "0" or "-2", would mean no interval, so it is reset to
        // 5 seconds.
        if (autoTimes <= 0) autoTimes = 5;
        // ConfigItems.items keeps only map entries, so through this constructor every entry
        // reaches the map branch of setImgs. The plain-URL branch is reached only by callers that
        // pass their own list.
        setImgs(ConfigItems.items(params.get("items")));
    }

    /** Entries are image URLs or maps {img, bgColor, link}. */
    public void setImgs(List list) {
        // New lists are built on each call, so a second call replaces the previous entries instead
        // of appending to them.
        imgs = new ArrayList<>();
        bgcolor = new ArrayList<>();
        link = new ArrayList<>();
        if (list == null) return;
        for (Object o : list) {
            if (o instanceof Map) {
                Map m = (Map) o;
                String img = ConfigItems.str(m, "img");
                // "image" is the fallback key when "img" is missing or empty. If both are absent,
                // an empty string is still added, so the entry keeps its position.
                if (img.isEmpty()) img = ConfigItems.str(m, "image");
                imgs.add(img);
                String color = ConfigItems.str(m, "bgColor");
                // A missing colour is stored as 0. Any other text is converted by
                // ColorUtil.formtColor.
                bgcolor.add(color.isEmpty() ? 0 : ColorUtil.formtColor(color));
                link.add(ConfigItems.link(m, "link"));
            } else if (o != null) {
                imgs.add(String.valueOf(o));
                // A plain entry gets an empty Linked with null fields, so link stays the same
                // length as imgs.
                link.add(new Linked());
            }
        }
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public ArrayList<Integer> getBgcolor() {
        return bgcolor;
    }

    public List<Linked> getLink() {
        return link;
    }

    public int getRoundcorners() {
        return roundcorners;
    }

    public void setRoundcorners(int roundcorners) {
        this.roundcorners = roundcorners;
    }

    public int getAutoTimes() {
        return autoTimes;
    }

    public void setAutoTimes(int autoTimes) {
        this.autoTimes = autoTimes;
    }
}
