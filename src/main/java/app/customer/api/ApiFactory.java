/*
 * Builds client instances for three API interfaces through ApiClient.create, passing the same key
 * and base URL each time, so all three services share one host.
 */
package app.customer.api;

import app.common.net.http.ApiClient;

public class ApiFactory {

    public static CustomerApi createCustomerApi(){
        return ApiClient.create("customer_manager",
                "https://customer.example", CustomerApi.class);
    }

    public static MallApi createMallApi(){
        return ApiClient.create("customer_manager",
                "https://customer.example", MallApi.class);
    }

    public static UploadApi createUploadApi(){
        return ApiClient.create("customer_manager",
                "https://customer.example", UploadApi.class);
    }
}
