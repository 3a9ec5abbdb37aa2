/*
 * Holds one promoted app, filled by AppConfigLoader.parseApps: the name shown in the row, the link
 * opened on click, and the icon URL loaded into the row image.
 */
package app.model;

public class AppInfo {
    private String name;
    private String link;
    private String iconLink;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getIconLink() {
        return iconLink;
    }

    public void setIconLink(String iconLink) {
        this.iconLink = iconLink;
    }
}
