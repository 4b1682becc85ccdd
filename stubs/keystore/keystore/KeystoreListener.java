/*
 * Part of the Android Keystore stand-in (stubs/keystore): a surefire run listener (app-pom.xml) that
 * installs AndroidKeyStoreStandIn before the tests of a run, and before the start command (mvn -Pstart test).
 */
package keystore;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class KeystoreListener extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        AndroidKeyStoreStandIn.install();
    }
}
