// No-op stand-in for the location SDK's web-view client (SdkClient), not served anywhere: it attaches to nothing.
package location.client;

import android.content.Context;
import android.webkit.WebView;

public class SdkClient {

    public SdkClient delegate = this;

    public SdkClient(Context context) {
    }

    public void attachWebView(WebView webView) {
    }

    public void stop() {
    }

    public void release() {
    }
}
