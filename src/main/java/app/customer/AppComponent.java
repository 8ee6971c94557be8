/*
 * HTTP component for the main app module, built from an app holder.
 */
package app.customer;

import app.common.net.http.component.HttpComponent;

/**
 * @Description: app主模块
 *
 */
public class AppComponent implements HttpComponent {

    public AppComponent(AppHolder holder) {

    }
}
