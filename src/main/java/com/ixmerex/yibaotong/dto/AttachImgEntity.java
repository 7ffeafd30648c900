package com.ixmerex.yibaotong.dto;

/**
 * One attachment photo; ThumbnailUrl is a URL once uploaded, else a local path.
 */
public class AttachImgEntity {
    private String GID;
    private String ThumbnailUrl;
    private String DocumentName;

    /**
     * GID has no setter here; it is only read.
     */
    public String getGID() {
        return GID;
    }

    public String getThumbnailUrl() {
        return ThumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        ThumbnailUrl = thumbnailUrl;
    }

    /**
     * DocumentName can be set but has no getter in this class.
     */
    public void setDocumentName(String documentName) {
        DocumentName = documentName;
    }
}
