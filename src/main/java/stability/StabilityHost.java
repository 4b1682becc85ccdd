/*
 * A Member and Container that also supplies settings, metrics, options and a Named state.
 */
package stability;

import core.Container;
import core.Member;

import data.Metrics;
import data.Settings;

import options.Options;

public interface StabilityHost extends Member, Container {
    Settings getSettings();
    Metrics getMetrics();
    Named getState();
    Options getOptions();
}
