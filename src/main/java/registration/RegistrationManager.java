package registration;

import repository.InstallationService;

/** Runs the queued registration tasks against the backend. */
public final class RegistrationManager {
    public final InstallationService service;
    public final TaskQueue taskQueue = new TaskQueue();

    public RegistrationManager(InstallationService service) {
        this.service = service;
    }

    public final class TaskQueue {
        /** A queued task is sent at once; it reports its own result. */
        public void add(AppRegistrationTask task) {
            service.registerInstallation(task);
        }
    }
}
