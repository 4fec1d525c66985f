package com.melverio.talkshare.testing;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * android-all still ships a few org.apache.http classes older than HttpClient 4.5's; not acquiring the package
 * makes Robolectric's sandbox take HttpClient's copies from the test class path. The stub server (package
 * stubserver) is left outside the sandbox too, so one server and its state serve every test of the run.
 */
public class TalkShareTestRunner extends RobolectricTestRunner {
    public TalkShareTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.")
                .doNotAcquirePackage("stubserver.")
                .build();
    }
}
