/*
 * Test classes opt in with @RunWith(AgencyTestRunner.class). For each method, the default
 * Robolectric class-loader configuration gets a single exclusion by class name; every other class
 * stays instrumented.
 */
package com.ralvano.agency;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/** Loads the JNI holder SecurityCrypt once, outside Robolectric's per-sandbox class loaders. */
public class AgencyTestRunner extends RobolectricTestRunner {
    public AgencyTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass("com.ralvano.agency.util.SecurityCrypt")
                .build();
    }
}
