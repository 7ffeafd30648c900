/*
 * Holds a QR code URL and its ticket as two strings. The underscore in the field name carries into
 * the accessor names, giving getQrcode_url and setQrcode_url.
 */
package com.ixmerex.yibaotong.dto;

public class MyCodeEntity {
   private String qrcode_url;
   private String ticket;

    public String getQrcode_url() {
        return qrcode_url;
    }

    public void setQrcode_url(String qrcode_url) {
        this.qrcode_url = qrcode_url;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

}
