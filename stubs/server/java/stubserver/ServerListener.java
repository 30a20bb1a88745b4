package stubserver;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/** Brings the stub server up before the first test of a surefire run. */
public class ServerListener extends RunListener {

    @Override
    public void testRunStarted(Description description) throws Exception {
        StubServer.start();
    }
}
