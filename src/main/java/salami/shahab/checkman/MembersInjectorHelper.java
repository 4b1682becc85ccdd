/*
 * Holds a static helper that assigns the application's bankDataUpdater field directly.
 */
package salami.shahab.checkman;

import dagger.MembersInjector;

import app.bank.BankDataUpdater;

public abstract class MembersInjectorHelper implements MembersInjector {

    /**
     * Replaces any earlier value, and stores a null argument as it is.
     */
    public static void injectBankDataUpdater(BaseApplication baseApplication, BankDataUpdater bankDataUpdater) {
        baseApplication.bankDataUpdater = bankDataUpdater;
    }
}
