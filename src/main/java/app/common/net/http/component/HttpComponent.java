package app.common.net.http.component;

/**
 * @Description: 网络模块组件,由app主模块实现后交给 ApiClient
 *
 */
public interface HttpComponent {
}
