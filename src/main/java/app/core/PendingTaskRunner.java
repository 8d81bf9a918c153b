/*
 * Runnable that adds a task to the coordinator's pending list, creating the list on first use, and
 * then asks the coordinator to process pending work.
 */
package app.core;

import java.util.ArrayList;

public final class PendingTaskRunner implements Runnable {
    public final ServiceCoordinator service;
    public final Runnable task;

    public PendingTaskRunner(ServiceCoordinator service, Runnable task) {
        this.service = service;
        this.task = task;
    }

    @Override
    public final void run() {
        service.ensureReady();
        ServiceCoordinator coordinator = this.service;
        Runnable runnable = this.task;
        // The scheduler thread check runs after ensureReady and before the pending list is created
        // or changed.
        coordinator.scheduler().checkOnThread();
        if (coordinator.pendingTasks == null) {
            coordinator.pendingTasks = new ArrayList<>();
        }
        coordinator.pendingTasks.add(runnable);
        this.service.processPending();
    }
}
