/*
 * Mutable menu entry holding a title, an icon int, a regId, and a news flag with a count. It
 * carries no Gson annotations, and each field keeps its default of false, 0 or null until a setter
 * runs.
 */
package com.hp.order.model;

public class ItemMeu {
    private boolean isNews;
    private int countNews;

    public boolean isNews() {
        return isNews;
    }

    public void setNews(boolean news) {
        isNews = news;
    }

    public int getCountNews() {
        return countNews;
    }

    public void setCountNews(int countNews) {
        this.countNews = countNews;
    }

    public void setRegId(int regId) {
        this.regId = regId;
    }

    public int getRegId() {
        return regId;
    }

    private int regId;
    private int icon;
    private String title;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
