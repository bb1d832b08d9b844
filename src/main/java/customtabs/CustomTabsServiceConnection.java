package customtabs;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Service connection that wraps the bound custom tabs service binder and hands it on
 * together with the connected component.
 **/
public abstract class CustomTabsServiceConnection implements ServiceConnection {
    /**
     * Called once the custom tabs service has been connected.
     */
    public abstract void onCustomTabsConnected(o.c_2$a session);

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        a.b_2 ICustomTabsService;
        // A null binder still reaches the callback, with a null service.
        if (iBinder == null) {
            ICustomTabsService = null;
        } else {
            // In-process binders expose the interface directly, remote ones get a proxy
            IInterface localInterface = iBinder.queryLocalInterface("android.support.customtabs.ICustomTabsService");
            // If the descriptor does not match the binder's interface, the query yields no local
            // object and the binder gets wrapped instead.
            ICustomTabsService = localInterface instanceof a.b_2
                    ? (a.b_2) localInterface
                    : new a.b_2.a_2.a_3(iBinder);
        }

        onCustomTabsConnected(new o.c_2$a(ICustomTabsService, componentName));
    }
}
