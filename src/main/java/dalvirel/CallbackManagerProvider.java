/*
 * Lets callers obtain a Facebook SDK CallbackManagerImpl without knowing the implementing class.
 */
package dalvirel;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManagerProvider {
    CallbackManagerImpl getCallbackManager();
}
