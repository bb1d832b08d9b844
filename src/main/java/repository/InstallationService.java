package repository;

import registration.AppRegistrationTask;
import video.VideoSaveListener;

/** The backend calls for this installation. */
public interface InstallationService {
    void registerInstallation(AppRegistrationTask task);

    void saveVideoRecord(String userId, String videoCode, VideoSaveListener listener);
}
