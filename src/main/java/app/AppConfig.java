/*
 * Holds the app's shared addresses and status codes as static values, all computed once when the
 * class loads. The server base comes from the app.base.url system property when it is set, with
 * trailing slashes trimmed, so the download and thumbnail paths join cleanly. Portal pages use a
 * fixed base. isAppUrl tests an address against both bases.
 */
package app;

/**
 * Description : 应用配置：服务器地址、文件地址、协议页面地址和状态值.
 */
public class AppConfig {

    /**
     * 应用服务器地址，系统属性 app.base.url 可指向其它服务器.
     */
    private static final String SERVER_URL = trimEnd(System.getProperty("app.base.url", "https://customer.example"));

    /**
     * H5 门户地址.
     */
    private static final String PORTAL_URL = "https://portal.example";

    /**
     * 文件下载地址，后接文件 id.
     */
    public static String fileBaseUrl = SERVER_URL + "/file/download/";

    /**
     * PDF 签章的缩略图.
     */
    public static String pdfUrl = SERVER_URL + "/file/thumbnail/pdf.png";

    /**
     * 协议页面.
     */
    public static String privacyUrl = PORTAL_URL + "/oacust/index.html#/privacy";

    public static String serviceUrl = PORTAL_URL + "/oacust/index.html#/service";

    /**
     * 协议签署状态.
     */
    public static final Integer STATUS_UNSIGNED = 0;

    public static final Integer STATUS_SIGNED = 1;

    public static final Integer STATUS_CANCELED = 2;

    /**
     * 合同协议列表显示的协议状态.
     */
    public static final Integer protocolStatus = STATUS_SIGNED;

    /**
     * 协议通知待处理（未签署）的业务状态，通知列表显示红点.
     */
    public static final Integer businessStatusPassed = STATUS_UNSIGNED;

    /**
     * 订单支付状态.
     */
    public static final class PayState {

        public static final Integer UNPAID = 0;

        public static final Integer PAID = 1;

        public final Integer value;

        public PayState(Integer value) {
            this.value = value;
        }
    }

    public static final PayState payedState = new PayState(PayState.PAID);

    /**
     * 地址（或源）是否属于应用自己的门户或服务器.
     */
    public static boolean isAppUrl(String url) {
        // Appending a slash to both sides makes only whole host names match. The portal base
        // itself and anything under its path match. A host whose name merely begins with the same
        // text does not, because the character after the shared part is not a slash.
        return (url + "/").startsWith(PORTAL_URL + "/") || (url + "/").startsWith(SERVER_URL + "/");
    }

    /**
     * Strips every trailing slash, so a value ending in two slashes loses both. A value made only
     * of slashes becomes the empty string.
     */
    private static String trimEnd(String url) {
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }
}
