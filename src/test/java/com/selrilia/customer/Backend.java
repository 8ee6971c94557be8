package com.selrilia.customer;

import java.lang.reflect.Field;

import stubs.server.CustomerServer;

/**
 * The backend replacement shared by the tests of one JVM, and a fresh logic registry per test:
 * Robolectric gives each test a new Application while the app keeps its logics in statics.
 */
public final class Backend {

    public static final CustomerServer server = new CustomerServer();

    static {
        try {
            System.setProperty("app.base.url", server.start());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Backend() {
    }

    public static CustomerServer fresh() {
        clear("app.common.base.BaseHelper", "instance");
        clear("base.ui.BaseLogicActivity", "builder");
        return server;
    }

    private static void clear(String className, String fieldName) {
        try {
            Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
