/*
 * LitePal-persisted record of one web app: name, home URL, comma-separated types, icon bytes, add
 * time, home-screen flag and position, and an open count. It is exposed through plain getters and
 * setters, with no logic of its own.
 */
package sway.liteapp.webapp.allinoneapp.twoaccounts.model;

import org.litepal.crud.LitePalSupport;

public class WebAppInfo extends LitePalSupport {
    public long id;
    public String appName;
    public String webHome;
    /**
     * Comma-separated type names, possibly blank. MApp.setWebApps splits it and getWebAppsByType
     * matches by substring.
     */
    public String appType;
    public byte[] appIcon;
    /**
     * Stored as given; nothing shown sets it automatically.
     */
    public long addTime;
    /**
     * Selects entries for MApp.getHomeApps; its setter is setHome.
     */
    public boolean isHome;
    /**
     * Stored as given; nothing shown orders by it.
     */
    public int homePosition;
    public int openCount;

    public long getAddTime() {
        return addTime;
    }

    public byte[] getAppIcon() {
        return appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppType() {
        return appType;
    }

    public int getHomePosition() {
        return homePosition;
    }

    public long getId() {
        return id;
    }

    public int getOpenCount() {
        return openCount;
    }

    public String getWebHome() {
        return webHome;
    }

    public boolean isHome() {
        return isHome;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setAppIcon(byte[] appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setHome(boolean home) {
        isHome = home;
    }

    public void setHomePosition(int homePosition) {
        this.homePosition = homePosition;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOpenCount(int openCount) {
        this.openCount = openCount;
    }

    public void setWebHome(String webHome) {
        this.webHome = webHome;
    }
}
