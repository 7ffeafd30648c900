package com.ixmerex.yibaotong.dto;

/**
 * One home-page banner: Action "FUNC" opens a function by Key, "VIEW" a page.
 */
public class PageInfoEntity {
    private String Action;
    /**
     * Key matters only for "FUNC" banners.
     */
    private String Key;
    private String ImageUrl;

    public String getAction() {
        return Action;
    }

    public String getKey() {
        return Key;
    }

    public String getImageUrl() {
        return ImageUrl;
    }
}
