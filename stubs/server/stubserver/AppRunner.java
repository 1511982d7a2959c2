/*
 * The Robolectric runner of every test and of the start command (Launch). It starts the servers'
 * stand-in (StubServer) and shares it with the sandbox, and it loads org.apache.http from
 * httpclient and httpcore: android-all holds a few org.apache.http classes of its own that don't
 * match them (an https call then fails with IncompatibleClassChangeError).
 */
package stubserver;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

public class AppRunner extends RobolectricTestRunner {

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        try {
            StubServer.start();
        } catch (Exception e) {
            throw new InitializationError(e);
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.")
                .doNotAcquireClass("org.apache.http.conn.ssl.SSLSocketFactory")
                .doNotAcquireClass(StubServer.class.getName())
                .build();
    }
}
