/*
 * Plain holder for one more-apps entry; both fields start null and are set and read only through
 * the accessors.
 */
package com.dj.phto.frme.in.ltst.anp2.stle.pstr;

/**
 * One entry of the more-apps list: the logo file name on the server and the app's link.
 */
public class MoreAppData {
    private String logo;
    private String link;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
