/*
 * Backs InstallationService with Parse: registration runs the registerInstallation cloud function
 * with deviceType android, and video records are saved as Vintom objects. Both calls run in the
 * background and report back through callbacks on completion or failure.
 */
package parse.callback;

import com.parse.ParseCloud;
import com.parse.ParseObject;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import registration.AppRegistrationTask;

import repository.InstallationService;

import support.SaveResultCallback;

import video.VideoSaveListener;

public final class InstallationRegistrar implements InstallationService {
  @Override // repository.InstallationService
  public final void registerInstallation(AppRegistrationTask appRegistrationTask) {
    // The task is the completion target; ParseCallback kind 0 calls its onComplete on success or
    // onError with the exception.
    ParseCloud.callFunctionInBackground(
        "registerInstallation",
        MapsKt.mapOf(new Pair("deviceType", "android")),
        new ParseCallback(appRegistrationTask, 0));
  }

  @Override // repository.InstallationService
  public final void saveVideoRecord(String userId, String videoCode, VideoSaveListener listener) {
    // A null argument throws here, before any object is created or saved.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(userId, "userId");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(videoCode, "videoCode");
    ParseObject parseObject = new ParseObject("Vintom");
    parseObject.put("oneSignalId", userId);
    parseObject.put("videoCode", videoCode);
    parseObject.saveInBackground(new SaveResultCallback(listener));
  }
}
