/*
 * Mutable holder for one WebAppInfo reference, exposed both as a public field and through
 * accessors.
 */
package app.holder;

import sway.liteapp.webapp.allinoneapp.twoaccounts.model.WebAppInfo;

public class WebAppHolder {

    public WebAppInfo webApp;

    public WebAppInfo getWebApp() {
        return webApp;
    }

    public void setWebApp(WebAppInfo webApp) {
        this.webApp = webApp;
    }
}
