package com.melverio.talkshare.testing;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.lang.reflect.Method;

/**
 * android-all still ships a few org.apache.http classes older than HttpClient 4.5's; not acquiring the package
 * makes Robolectric's sandbox take HttpClient's copies from the test class path. The stub server (package
 * stubserver) is left outside the sandbox too, so one server and its state serve every test of the run. A test's old
 * screens' requests (HttpGetUtils threads) end before its state is reset, so none posts its answer or toast into the next test.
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

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && Thread.getAllStackTraces().keySet().stream()
                .anyMatch(t -> t.getClass().getName().equals("com.melverio.talkshare.utils.HttpGetUtils"))) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
        super.afterTest(method, bootstrappedMethod);
    }
}
