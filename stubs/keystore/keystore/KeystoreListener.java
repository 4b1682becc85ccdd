/*
 * Surefire run listener (app-pom.xml) that installs AndroidKeyStoreStandIn before the tests of a run.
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
