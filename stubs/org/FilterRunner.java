// Stand-in for the measurement audience-filter evaluator: holds its service.
package org;

public final class FilterRunner {
    public final MeasurementHost service;

    public FilterRunner(MeasurementHost service) {
        this.service = service;
    }
}
